/*
 * Shows each string of the list as the text of tv_item_page_top in an item_pagefg_top_header row.
 */
package com.galmevia.ui.homeTask.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyxk.galmevia.R;

import java.util.List;

public class TopHeaderAdapter extends BaseQuickAdapter<String,BaseViewHolder> {

    public TopHeaderAdapter(@Nullable List<String> data) {
        super(R.layout.item_pagefg_top_header, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_item_page_top, item);

    }
}
