// Stand-in for ExoPlayer 2.12: ExoDatabaseProvider; holds its context, opens no database.
package com.google.android.exoplayer2.database;

import android.content.Context;

public final class ExoDatabaseProvider implements DatabaseProvider {

    private final Context context;

    public ExoDatabaseProvider(Context context) {
        this.context = context;
    }
}
