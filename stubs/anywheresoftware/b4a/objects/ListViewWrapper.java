// Replacement for the B4A runtime's ListViewWrapper: a list of two-line rows, drawn with the look
// that its TwoLinesLayout holds when the rows are drawn.
package anywheresoftware.b4a.objects;

import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import anywheresoftware.b4a.BA;

import java.util.ArrayList;

/**
 * Unlike B4A's ListView, which shows both lines of an AddTwoLines row, the row here is a single
 * TextView holding only the first line.
 */
public class ListViewWrapper extends ViewWrapper<ListView> {
    private final ArrayList<CharSequence> items = new ArrayList<>();
    private final TwoLinesLayout twoLinesLayout = new TwoLinesLayout();
    private final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView template = twoLinesLayout.Label.getObject();
            TextView row = new TextView(parent.getContext());
            row.setText(items.get(position));
            row.setTextSize(TypedValue.COMPLEX_UNIT_PX, template.getTextSize());
            row.setTextColor(template.getTextColors());
            row.setGravity(template.getGravity());
            row.setTypeface(template.getTypeface());
            if (twoLinesLayout.Background != null) {
                row.setBackground(twoLinesLayout.Background.getConstantState().newDrawable());
            }
            row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    twoLinesLayout.itemHeight));
            return row;
        }
    };

    @Override
    public void innerInitialize(BA ba, String eventName) {
        super.innerInitialize(ba, eventName);
        twoLinesLayout.itemHeight = (int) (60 * ba.context.getResources().getDisplayMetrics().density);
        twoLinesLayout.Label.setObject(new TextView(ba.context));
        twoLinesLayout.Label.getObject().setLayoutParams(
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, twoLinesLayout.itemHeight));
        getObject().setAdapter(adapter);
        getObject().setOnItemClickListener((parent, view, position, id) ->
                ba.raiseEvent(getObject(), eventName + "_itemclick", position, items.get(position)));
    }

    /** Adds a row; its first line is also its value. */
    public void AddTwoLines(CharSequence text1, CharSequence text2) {
        items.add(text1);
        adapter.notifyDataSetChanged();
    }

    public void Clear() {
        items.clear();
        adapter.notifyDataSetChanged();
    }

    public Object GetItem(int index) {
        return items.get(index);
    }

    public TwoLinesLayout getTwoLinesLayout() {
        return twoLinesLayout;
    }

    public static class TwoLinesLayout {
        public Drawable Background;
        public final LabelWrapper Label = new LabelWrapper();
        int itemHeight;

        public void setItemHeight(int height) {
            itemHeight = height;
        }
    }
}
