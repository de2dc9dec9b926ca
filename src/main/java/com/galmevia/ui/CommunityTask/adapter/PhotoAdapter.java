/*
 * Fills each grid cell with one picture from a list of image address strings, loaded into the
 * cell's image view through ImageLoader.
 */
package com.galmevia.ui.CommunityTask.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyxk.galmevia.R;
import com.galmevia.APP;
import com.galmevia.utils.ImageLoader;

import java.util.List;

public class PhotoAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public PhotoAdapter(@Nullable List<String> datas) {
        super(R.layout.item_community_photo, datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView imageView = helper.getView(R.id.iv_photo);
        ImageLoader.loadImageWithTransform(APP.getContext(), item, imageView, 3);
    }
}
