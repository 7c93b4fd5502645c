// Stand-in for ExoPlayer 2.12: DatabaseProvider, the cache index's database type.
package com.google.android.exoplayer2.database;

public interface DatabaseProvider {
}
