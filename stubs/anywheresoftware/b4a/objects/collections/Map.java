// Replacement for the B4A runtime's Map: this app only declares one.
package anywheresoftware.b4a.objects.collections;

/**
 * This class is empty, without B4A's Map members such as Put and Get.
 */
public class Map {
}
