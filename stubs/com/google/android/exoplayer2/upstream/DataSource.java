// Stand-in for ExoPlayer 2.12: DataSource, here only for its Factory type.
package com.google.android.exoplayer2.upstream;

public interface DataSource {

    interface Factory {
    }
}
