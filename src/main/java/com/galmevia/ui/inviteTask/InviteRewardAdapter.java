/*
 * Lists invite-reward texts, each row showing a 1-based rank beside its text. createViewHolder
 * caches the row's two text views in a RewardViewHolder, and bindViewHolder casts it back and
 * fills it.
 */
package com.galmevia.ui.inviteTask;

import android.view.View;
import android.widget.TextView;

import com.cyxk.galmevia.R;
import com.galmevia.base.BaseListAdapter;

import java.util.List;

public class InviteRewardAdapter extends BaseListAdapter<String> {
    public InviteRewardAdapter(List<String> list) {
        super(list);
    }

    @Override
    public int getItemLayout(int position) {
        return R.layout.item_invite_reward;
    }

    @Override
    public Object createViewHolder(int position, View convertView) {
        RewardViewHolder holder = new RewardViewHolder();
        holder.positionView = (TextView) convertView.findViewById(R.id.tv_item_invite_position);
        holder.descView = (TextView) convertView.findViewById(R.id.tv_item_invite_desc);
        return holder;
    }

    @Override
    public void bindViewHolder(int position, Object viewHolder, String item, List list) {
        RewardViewHolder holder = (RewardViewHolder) viewHolder;
        holder.descView.setText(item);
        // Evaluation goes left to right, so the int addition happens before string concatenation;
        // position 0 shows "1", not "01".
        holder.positionView.setText(position + 1 + "");
    }

    static class  RewardViewHolder{
        TextView positionView;
        TextView descView;
    }
}
