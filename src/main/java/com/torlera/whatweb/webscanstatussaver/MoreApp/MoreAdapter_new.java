package com.torlera.whatweb.webscanstatussaver.MoreApp;

import android.content.Context;

import com.torlera.whatweb.webscanstatussaver.R;

import java.util.List;

/**
 * The more-apps page's vertical list: the same rows as {@link MoreAdapter}, one app per line.
 */
public class MoreAdapter_new extends MoreAdapter {

    public MoreAdapter_new(Context context, List<AppList.DATum> apps) {
        // Only the row layout differs, and it must have the same two view ids.
        super(context, apps, R.layout.item_more_app_new);
    }
}
