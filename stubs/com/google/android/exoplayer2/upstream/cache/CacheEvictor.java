// Stand-in for ExoPlayer 2.12: CacheEvictor, the cache's eviction policy type.
package com.google.android.exoplayer2.upstream.cache;

public interface CacheEvictor {
}
