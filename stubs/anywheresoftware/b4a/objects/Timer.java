// Replacement for the B4A runtime's Timer: this app only declares its timers.
package anywheresoftware.b4a.objects;

/**
 * This class is empty, while B4A's Timer has Initialize, Interval and Enabled.
 */
public class Timer {
}
