// Stand-in for ExoPlayer 2.12: SimpleExoPlayer, a player without renderers that keeps its state
// and becomes ready once prepared on a media file that exists.
package com.google.android.exoplayer2;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SimpleExoPlayer implements Player {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<EventListener> listeners = new CopyOnWriteArrayList<>();
    private MediaSource mediaSource;
    private boolean playWhenReady;
    private int playbackState = STATE_IDLE;

    private SimpleExoPlayer() {
    }

    /** Ready when the source names a file that exists; listeners hear it on the main looper. */
    public void prepare(MediaSource source) {
        mediaSource = source;
        // Unlike ExoPlayer, which loads the media and reports STATE_BUFFERING first, this stub
        // jumps straight to READY for an existing local file and otherwise stays IDLE without an
        // error. It never reaches STATE_ENDED on its own.
        playbackState = source instanceof ProgressiveMediaSource
                && isExistingFile(((ProgressiveMediaSource) source).getUri()) ? STATE_READY : STATE_IDLE;
        notifyListeners();
    }

    @Override
    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(EventListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady != playWhenReady) {
            this.playWhenReady = playWhenReady;
            notifyListeners();
        }
    }

    @Override
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    @Override
    public void release() {
        listeners.clear();
        mediaSource = null;
        playbackState = STATE_IDLE;
    }

    private void notifyListeners() {
        mainHandler.post(() -> {
            for (EventListener listener : listeners) {
                listener.onPlayerStateChanged(playWhenReady, playbackState);
            }
        });
    }

    private static boolean isExistingFile(Uri uri) {
        if (uri == null || (uri.getScheme() != null && !"file".equals(uri.getScheme()))) {
            return false;
        }
        String path = uri.getPath();
        return path != null && new File(path).isFile();
    }

    public static final class Builder {

        public Builder(Context context) {
        }

        public SimpleExoPlayer build() {
            return new SimpleExoPlayer();
        }
    }
}
