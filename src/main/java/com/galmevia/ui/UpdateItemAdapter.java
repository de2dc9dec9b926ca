/*
 * Feeds a list of text lines to a list view, one TextView row per line, and reuses recycled rows.
 * A null list counts as empty.
 */
package com.galmevia.ui;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyxk.galmevia.R;

import java.util.List;

/**
 * The update notes of the update dialog, one row per line.
 */
public class UpdateItemAdapter extends BaseAdapter {

    private final Activity activity;
    private final List<String> lines;

    public UpdateItemAdapter(Activity activity, List<String> lines) {
        this.activity = activity;
        this.lines = lines;
    }

    @Override
    public int getCount() {
        return lines == null ? 0 : lines.size();
    }

    @Override
    public String getItem(int position) {
        // No null check is needed: getCount returns 0 for a null list, so the list view never asks
        // for a position then.
        return lines.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay stable if the lines change.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The row is cast straight to TextView, so item_update_msg must have a TextView as its
            // root.
            convertView = activity.getLayoutInflater().inflate(R.layout.item_update_msg, parent, false);
        }
        ((TextView) convertView).setText(getItem(position));
        return convertView;
    }
}
