// Replacement for the B4A runtime's PanelWrapper: a panel that loads layouts and places views.
package anywheresoftware.b4a.objects;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

import java.lang.reflect.Field;

public class PanelWrapper extends ViewWrapper<ViewGroup> {
    public void Initialize(BA ba, String eventName) {
        setObject(new BALayout(ba.context));
        innerInitialize(ba, eventName.toLowerCase(BA.cul));
    }

    /**
     * Adds the layout resource of that name and sets each of the activity's "_<view id>" fields to
     * wrap the view with that id, its events raised under the id.
     */
    public void LoadLayout(String layoutFile, BA ba) throws Exception {
        int id = ba.context.getResources().getIdentifier(layoutFile.toLowerCase(BA.cul), "layout",
                ba.context.getPackageName());
        View root = LayoutInflater.from(ba.context).inflate(id, null);
        getObject().addView(root, new BALayout.LayoutParams(0, 0, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        bindViews(root, ba);
    }

    @SuppressWarnings("unchecked")
    private static void bindViews(View view, BA ba) throws Exception {
        if (view.getId() != View.NO_ID) {
            String name = view.getResources().getResourceEntryName(view.getId()).toLowerCase(BA.cul);
            try {
                Field field = ba.activity.getClass().getField("_" + name);
                ViewWrapper<View> wrapper = (ViewWrapper<View>) field.get(ba.activity);
                if (wrapper == null) {
                    wrapper = (ViewWrapper<View>) field.getType().getDeclaredConstructor().newInstance();
                    field.set(ba.activity, wrapper);
                }
                wrapper.setObject(view);
                wrapper.innerInitialize(ba, name);
            } catch (NoSuchFieldException e) {
                // a view that the activity does not name is only shown
            }
        }
        if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                bindViews(((ViewGroup) view).getChildAt(i), ba);
            }
        }
    }

    public void AddView(View view, int left, int top, int width, int height) {
        getObject().addView(view, new BALayout.LayoutParams(left, top, width, height));
    }
}
