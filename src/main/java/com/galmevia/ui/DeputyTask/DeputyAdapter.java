package com.galmevia.ui.DeputyTask;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.c_2;
import com.chad.library.adapter.base.e_2;
import com.cyxk.galmevia.R;

import java.util.List;

/**
 * Rows use item_reputy, and the bind step is empty, so each row shows the layout as inflated.
 */
public class DeputyAdapter extends c_2<String, e_2> {
    public DeputyAdapter(@Nullable List<String> data) {
        super(R.layout.item_reputy, data);
    }

    @Override
    protected void a(e_2 helper, String item) {

    }
}
