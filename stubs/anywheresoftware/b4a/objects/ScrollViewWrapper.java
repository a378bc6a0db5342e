// Replacement for the B4A runtime's ScrollViewWrapper: a vertical scroll view over one panel.
package anywheresoftware.b4a.objects;

import android.view.ViewGroup;
import android.widget.ScrollView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

public class ScrollViewWrapper extends ViewWrapper<ScrollView> {
    @Override
    public void innerInitialize(BA ba, String eventName) {
        super.innerInitialize(ba, eventName);
        getObject().setOnScrollChangeListener(
                (view, x, y, oldX, oldY) -> ba.raiseEvent(view, eventName + "_scrollchanged", y));
    }

    /**
     * B4A makes the inner panel when the ScrollView is initialized; here it is made on the first
     * call, 0 pixels high.
     */
    public PanelWrapper getPanel() {
        if (getObject().getChildCount() == 0) {
            getObject().addView(new BALayout(getObject().getContext()),
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        }
        return (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), getObject().getChildAt(0));
    }
}
