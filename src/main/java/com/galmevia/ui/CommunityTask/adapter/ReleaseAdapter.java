/*
 * Draws the post-composition grid, where each entry is either a picked photo or, in the last cell,
 * the add-photo drawable id. Both kinds are handed unchanged to ImageLoader.
 */
package com.galmevia.ui.CommunityTask.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyxk.galmevia.R;
import com.galmevia.APP;
import com.galmevia.utils.ImageLoader;

import java.util.List;

public class ReleaseAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {

    /**
     * The same list the adapter displays, kept so convert can tell which position is last.
     */
    private final List<Object> photos;

    public ReleaseAdapter(@Nullable List<Object> datas) {
        super(R.layout.item_community_release, datas);
        this.photos = datas;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        ImageView imageView = helper.getView(R.id.iv_photo);
        ImageLoader.loadImageWithTransform(APP.getContext(), item, imageView, 3);
        ImageView iv_delete = helper.getView(R.id.iv_delete);
        // the last item is the "add photo" button, which has no delete icon
        if (helper.getLayoutPosition() == photos.size() - 1) {
            // Visibility is set in both branches because a recycled holder may previously have
            // shown the other kind of cell.
            iv_delete.setVisibility(View.GONE);
        } else {
            iv_delete.setVisibility(View.VISIBLE);
        }
    }
}
