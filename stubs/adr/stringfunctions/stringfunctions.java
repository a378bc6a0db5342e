// Replacement for the stringfunctions library: the two trims that this app calls, under the names
// that the app's code uses for them.
package adr.stringfunctions;

public class stringfunctions {
    public String _vvvvvvv4(String text) {
        return text.trim();
    }

    public String _vvvv3(String text) {
        return text.trim();
    }
}
