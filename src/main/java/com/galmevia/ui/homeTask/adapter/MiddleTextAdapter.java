/*
 * List adapter over plain strings for the item_home_detail_fragment_middle row, using a holder
 * object. createViewHolder looks up the tv_show TextView once, and bindViewHolder writes each
 * string into it.
 */
package com.galmevia.ui.homeTask.adapter;

import android.view.View;
import android.widget.TextView;

import com.cyxk.galmevia.R;
import com.galmevia.base.BaseListAdapter;

import java.util.List;

public class MiddleTextAdapter extends BaseListAdapter<String> {

    public MiddleTextAdapter(List<String> list) {
        super(list);
    }

    @Override
    public int getItemLayout(int itemType) {
        return R.layout.item_home_detail_fragment_middle;
    }


    static class ViewHolder {
        TextView titleView;
    }

    @Override
    public Object createViewHolder(int position, View convertView) {
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.titleView=(TextView) convertView.findViewById(R.id.tv_show);
        return viewHolder;
    }

    @Override
    public void bindViewHolder(int position, Object viewHolder, String data, List payloads) {
        // The cast requires an object returned by createViewHolder. Payloads are not read, so
        // every bind sets the full text.
        ViewHolder holder=(ViewHolder)viewHolder;
        holder.titleView.setText(data);

    }
}
