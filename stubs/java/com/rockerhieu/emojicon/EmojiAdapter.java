// Stand-in for emojicon (not served by the Maven registry): grid adapter drawing each emoji as text in the system font.
package com.rockerhieu.emojicon;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.rockerhieu.emojicon.emoji.Emojicon;

import java.util.List;

public class EmojiAdapter extends ArrayAdapter<Emojicon> {

    /** The panel's delete key, an Emojicon of "del", is drawn as the erase-left sign. */
    private static final String DELETE_KEY = "del";
    private static final String DELETE_SIGN = "\u232B";

    /** Kept as given: there are no bundled emoji images here, so the system font always draws them. */
    private final boolean useSystemDefault;

    public EmojiAdapter(Context context, List<Emojicon> data, boolean useSystemDefault) {
        super(context, 0, data);
        this.useSystemDefault = useSystemDefault;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) convertView;
        if (view == null) {
            view = new TextView(getContext());
            view.setGravity(Gravity.CENTER);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40,
                    getContext().getResources().getDisplayMetrics());
            view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
        }
        String emoji = getItem(position).getEmoji();
        view.setText(DELETE_KEY.equals(emoji) ? DELETE_SIGN : emoji);
        return view;
    }
}
