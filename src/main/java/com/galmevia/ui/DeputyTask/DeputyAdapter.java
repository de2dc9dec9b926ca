/*
 * Adapter for the deputy page's RecyclerView, built on BaseQuickAdapter with one String per row
 * and the item_reputy layout. DeputyLevelFragment creates it over its own titles list and adds a
 * WebView as its footer.
 */
package com.galmevia.ui.DeputyTask;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyxk.galmevia.R;

import java.util.List;

public class DeputyAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * data may be null. It is handed straight to BaseQuickAdapter together with the row layout.
     */
    public DeputyAdapter(@Nullable List<String> data) {
        super(R.layout.item_reputy, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {

    }
}
