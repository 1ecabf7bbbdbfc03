/*
 * Supplies a fixed list of strings to a spinner-style AdapterView, building every row as a
 * TextView. Both constructors only fill the names array, from a string-array resource or from a
 * passed array, and record the layout used for the closed view. getView and getDropDownView both
 * go through makeLayout, differing only in the layout inflated; getView also restyles the parent's
 * first child and shows the parent's selected entry instead of the requested position.
 */
package com.quavorio.eclaims.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quavorio.eclaims.R;

public class TitleSpinnerAdapter extends BaseAdapter {
    private Context context;
    private String[] names;
    /**
     * Layout resource inflated for the closed view; its root must be a TextView because makeLayout
     * casts it.
     */
    private int textViewResourceId;

    public TitleSpinnerAdapter(Context context, int arrayResId, int textView) {
        this.context = context;
        this.textViewResourceId = textView;
        Resources res = context.getResources();
        names = res.getStringArray(arrayResId);
    }

    public TitleSpinnerAdapter(Context context, String[] arrays, int textView) {
        this.context = context;
        this.textViewResourceId = textView;
        // Keeps the caller's array reference, so later edits to that array are what this adapter
        // reads next.
        names = arrays;
    }

    private View makeLayout(int position, View convertView, ViewGroup parent, int layout) {
        // A recycled convertView is reused as-is and cast, so it must come from a TextView-rooted
        // layout; colours are set on every call because a recycled view keeps its old styling.
        TextView tv = convertView != null ? (TextView) convertView : (TextView) LayoutInflater.from(context).inflate(layout, parent, false);
        tv.setText(names[position]);
        tv.setTextColor(Color.BLACK);
        tv.setBackgroundColor(Color.WHITE);
        return tv;
    }

    @Override
    public int getCount() {
        return names.length;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return makeLayout(position, convertView, parent, R.layout.category_spinner_item);
    }

    @Override
    public Object getItem(int position) {
        return names[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View gchild = parent.getChildAt(0);
        if (gchild != null) {
            ((TextView) gchild).setTextColor(Color.WHITE);
            ((TextView) gchild).setBackgroundColor(Color.TRANSPARENT);
            ((TextView) gchild).setTypeface(Typeface.DEFAULT_BOLD);
        }

        // The closed view always shows the currently selected entry
        int index = position;
        if (parent instanceof AdapterView) {
            index = ((AdapterView) parent).getSelectedItemPosition();
        }

        return makeLayout(index, convertView, parent, textViewResourceId);
    }
}
