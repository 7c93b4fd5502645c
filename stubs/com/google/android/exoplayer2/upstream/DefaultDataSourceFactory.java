// Stand-in for ExoPlayer 2.12: DefaultDataSourceFactory; holds its arguments.
package com.google.android.exoplayer2.upstream;

import android.content.Context;

/**
 * Lacks createDataSource, which ExoPlayer's factory provides.
 */
public final class DefaultDataSourceFactory implements DataSource.Factory {

    private final Context context;
    private final String userAgent;

    public DefaultDataSourceFactory(Context context, String userAgent) {
        this.context = context;
        this.userAgent = userAgent;
    }
}
