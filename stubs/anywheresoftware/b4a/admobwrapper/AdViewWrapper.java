// Stand-in for the AdMob ad service, not a rebuild of it. This host has no ad network, so every
// LoadAd raises "<event>_failedtoreceivead" with a reason, as the SDK does without a network. The
// banner is a plain grey view; a shown interstitial is a plain view over the screen that a tap closes.
package anywheresoftware.b4a.admobwrapper;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class AdViewWrapper extends AbsObjectWrapper<View> {
    static final String NO_NETWORK = "No ad network on this host";
    private BA ba;
    private String eventName;

    /**
     * The adUnitId is ignored in this stub; the AdMob wrapper passes it to the SDK as the ad unit
     * to request ads for.
     */
    public void Initialize(BA ba, String eventName, String adUnitId) {
        this.ba = ba;
        this.eventName = eventName.toLowerCase(BA.cul);
        setObject(new View(ba.context));
        getObject().setBackgroundColor(Color.GRAY);
    }

    public void LoadAd() {
        ba.raiseEventFromUI(getObject(), eventName + "_failedtoreceivead", NO_NETWORK);
    }

    public static class InterstitialAdWrapper {
        private BA ba;
        private String eventName;
        private View ad;

        public void Initialize(BA ba, String eventName, String adUnitId) {
            this.ba = ba;
            this.eventName = eventName.toLowerCase(BA.cul);
            ad = new View(ba.context);
            ad.setBackgroundColor(Color.DKGRAY);
            ad.setOnClickListener(view -> ((ViewGroup) view.getParent()).removeView(view));
        }

        public void LoadAd() {
            ba.raiseEventFromUI(this, eventName + "_failedtoreceivead", NO_NETWORK);
        }

        public void Show(BA ba) {
            ba.vg.addView(ad, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }
}
