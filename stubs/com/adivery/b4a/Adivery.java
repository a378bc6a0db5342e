// Stand-in for the Adivery ad service, not a rebuild of it: this host has no ad network.
package com.adivery.b4a;

import anywheresoftware.b4a.BA;

public class Adivery {
    public static void Initialize(BA ba, String appId) {
    }

    public static void SetLoggingEnabled(BA ba, boolean enabled) {
    }
}
