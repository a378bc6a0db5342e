// Stand-in for the Adivery banner, not a rebuild of it: a plain light-grey view in the banner's place.
package com.adivery.b4a;

import android.graphics.Color;
import android.view.View;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class AdiveryBannerAd extends AbsObjectWrapper<View> {
    public static final int FLEX_BANNER = 4;

    /**
     * The event name, placement and size are ignored, so no ad is loaded and no ad events are
     * raised.
     */
    public void Initialize2(BA ba, String eventName, String placementId, int bannerSize) {
        setObject(new View(ba.context));
        getObject().setBackgroundColor(Color.LTGRAY);
    }
}
