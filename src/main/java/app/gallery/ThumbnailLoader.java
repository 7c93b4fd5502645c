/*
 * Builds the video list for VideoStatusFragment on the thread that fragment starts. It scans the
 * status folder in path order, wraps each file in a MediaFile, keeps those flagged as video and
 * gives each a 96x96 thumbnail cut from one decoded frame. It fills the fragment's videos list in
 * place and publishes that same list as StatusPaths.statusVideos. It then posts to the fragment's
 * handler to create a StatusAdapter over the list and attach it to videoRecycler. With no files it
 * posts an empty task and sets no adapter.
 */
package app.gallery;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.MediaMetadataRetriever;

import app.media.model.MediaFile;
import app.status.list.StatusAdapter;
import app.util.StatusPaths;

import java.io.File;
import java.util.Arrays;

public class ThumbnailLoader implements Runnable {
    public final VideoStatusFragment fragment;

    @Override // java.lang.Runnable
    public void run() {
        // Runs on its own thread, so decoding every video frame here leaves the screen free; the
        // adapter is set on the fragment's handler.
        File[] listFiles = StatusPaths.statusDir.listFiles();
        this.fragment.videos.clear();
        if (listFiles == null || listFiles.length <= 0) {
            this.fragment.handler.post(new Runnable() {
                @Override // java.lang.Runnable
                public void run() {
                }
            });
            return;
        }
        // Files are ordered by abstract path name, so the list follows file names within the
        // folder.
        Arrays.sort(listFiles);
        for (File file : listFiles) {
            MediaFile mediaFile = new MediaFile(file, file.getName(), file.getAbsolutePath());
            if (mediaFile.isVideo) {
                this.fragment.videos.add(mediaFile);
                Bitmap bitmap = null;
                Bitmap videoThumbnail;
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    retriever.setDataSource(mediaFile.file.getAbsolutePath());
                    // A time of -1 leaves the choice of frame to the retriever. A file it cannot
                    // read throws RuntimeException and ends up with a null thumbnail.
                    videoThumbnail = retriever.getFrameAtTime(-1L);
                } catch (RuntimeException e) {
                    videoThumbnail = null;
                } finally {
                    try {
                        // release runs whether or not decoding succeeded, and its own failures are
                        // ignored.
                        retriever.release();
                    } catch (Exception e) {
                    }
                }
                if (videoThumbnail != null) {
                    // Scale so the shorter side is 96 px, then crop a centered 96x96 square
                    float f = videoThumbnail.getWidth() < videoThumbnail.getHeight() ? 96.0f / videoThumbnail.getWidth() : 96.0f / videoThumbnail.getHeight();
                    Matrix matrix = new Matrix();
                    matrix.setScale(f, f);
                    float aspect = (float) videoThumbnail.getWidth() / videoThumbnail.getHeight();
                    float targetAspect = 96.0f / 96.0f;
                    // Both branches recompute the factor that brings the shorter side to 96,
                    // replacing f's scale. When that factor lies between 0.9 and 1.0, the frame is
                    // used unscaled. Example: a 1280x720 frame is wider than square, so scale is
                    // 96/720 ≈ 0.133, giving about 171x96.
                    if (aspect > targetAspect) {
                        float scale = 96.0f / videoThumbnail.getHeight();
                        if (scale < 0.9f || scale > 1.0f) {
                            matrix.setScale(scale, scale);
                        } else {
                            matrix = null;
                        }
                    } else {
                        float scale = 96.0f / videoThumbnail.getWidth();
                        if (scale < 0.9f || scale > 1.0f) {
                            matrix.setScale(scale, scale);
                        } else {
                            matrix = null;
                        }
                    }
                    Bitmap scaled;
                    if (matrix != null) {
                        scaled = Bitmap.createBitmap(videoThumbnail, 0, 0, videoThumbnail.getWidth(), videoThumbnail.getHeight(), matrix, true);
                    } else {
                        scaled = videoThumbnail;
                    }
                    // Each intermediate bitmap is recycled once a new one replaces it. It is kept
                    // when Bitmap.createBitmap returned the same object.
                    if (scaled != videoThumbnail) {
                        videoThumbnail.recycle();
                    }
                    // Half of each excess is skipped on the leading side. Continuing the 171x96
                    // example, excessWidth 75 and excessHeight 0 crop from x 37, y 0; an unscaled
                    // 100x100 frame crops from 2, 2.
                    int excessWidth = scaled.getWidth() - 96;
                    if (excessWidth < 0) {
                        excessWidth = 0;
                    }
                    int excessHeight = scaled.getHeight() - 96;
                    if (excessHeight < 0) {
                        excessHeight = 0;
                    }
                    bitmap = Bitmap.createBitmap(scaled, excessWidth / 2, excessHeight / 2, 96, 96);
                    if (bitmap != scaled) {
                        scaled.recycle();
                    }
                }
                // Stays null when no frame could be decoded.
                mediaFile.thumbnail = bitmap;
                // Assigns the same list object, so later changes to videos are also seen through
                // StatusPaths.statusVideos.
                StatusPaths.statusVideos = this.fragment.videos;
            }
        }
        this.fragment.handler.post(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                // Runs after the whole scan has finished. The adapter gets the fully built list,
                // with null as its second argument.
                ThumbnailLoader.this.fragment.videoAdapter = new StatusAdapter(ThumbnailLoader.this.fragment.videos, null);
                ThumbnailLoader.this.fragment.videoRecycler.setAdapter(ThumbnailLoader.this.fragment.videoAdapter);
                ThumbnailLoader.this.fragment.videoAdapter.notifyDataSetChanged();
            }
        });
    }

    public ThumbnailLoader(VideoStatusFragment frg) {
        this.fragment = frg;
    }
}
