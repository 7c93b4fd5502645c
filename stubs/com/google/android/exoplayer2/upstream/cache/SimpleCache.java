// Stand-in for ExoPlayer 2.12: SimpleCache; holds its directory, evictor and database provider.
package com.google.android.exoplayer2.upstream.cache;

import com.google.android.exoplayer2.database.DatabaseProvider;

import java.io.File;

/**
 * Opens and locks nothing; ExoPlayer's SimpleCache locks its directory.
 */
public final class SimpleCache implements Cache {

    private final File cacheDir;
    private final CacheEvictor evictor;
    private final DatabaseProvider databaseProvider;

    public SimpleCache(File cacheDir, CacheEvictor evictor, DatabaseProvider databaseProvider) {
        this.cacheDir = cacheDir;
        this.evictor = evictor;
        this.databaseProvider = databaseProvider;
    }
}
