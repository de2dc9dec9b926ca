/*
 * Fills each item_friends_apprentice row from a FriendsBean. Name and time go into text views. The
 * level icon depends on the level value, and the text color alternates with the row's layout
 * position.
 */
package com.galmevia.ui.inviteTask;

import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyxk.galmevia.R;
import com.galmevia.APP;
import com.galmevia.bean.FriendsBean;
import com.galmevia.utils.ImageLoader;

import java.util.List;

/**
 * 列表适配器
 */
public class ApprenticeAdapter extends BaseQuickAdapter<FriendsBean, BaseViewHolder> {
    /**
     * The same list reference that is handed to the base adapter.
     */
    private final List<FriendsBean> friends;

    public ApprenticeAdapter(@Nullable List<FriendsBean> data) {
        super(R.layout.item_friends_apprentice, data);
        this.friends = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, FriendsBean item) {
        TextView tv_name= (TextView) helper.getView(R.id.tv_item_friends_name);
        TextView tv_time= (TextView) helper.getView(R.id.tv_item_friends_time);
        helper.getView(R.id.line_item);
        tv_name.setText(item.getName());
        tv_time.setText(item.getTime());
        ImageView img_level = (ImageView) helper.getView(R.id.iv_item_friends_level);
        // Only level "2" gets the top icon; any other value, including null, gets the default
        // icon, since equals is called on the literal.
        if ("2".equals(item.getLevel())){
            ImageLoader.loadImageWithTransform(APP.getContext(), R.drawable.leveltop,img_level,3);
        }else {
            ImageLoader.loadImageWithTransform(APP.getContext(), R.drawable.level_default,img_level,3);
        }

        // Even layout positions use status_color and odd ones tv_friends, giving striped rows;
        // both branches set the color because recycled rows keep their old color.
        if (helper.getLayoutPosition()%2==0){
            tv_name.setTextColor(mContext.getResources().getColor(R.color.status_color));
            tv_time.setTextColor(mContext.getResources().getColor(R.color.status_color));
        }else {
            tv_name.setTextColor(mContext.getResources().getColor(R.color.tv_friends));
            tv_time.setTextColor(mContext.getResources().getColor(R.color.tv_friends));
        }

    }
}
