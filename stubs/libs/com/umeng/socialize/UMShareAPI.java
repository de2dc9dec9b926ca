// Stands in for Umeng share com.umeng.socialize.UMShareAPI: this stand-in reports shares when they
// are handed on (see ShareAction), so activity results carry nothing for it.
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

public class UMShareAPI {
    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    /**
     * Does nothing here; Umeng passes QQ and Sina results on through it.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
