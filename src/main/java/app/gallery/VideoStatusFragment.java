/*
 * Shows status videos in a two-column grid whose content comes from ThumbnailLoader. onCreateView
 * starts the loader on a new thread when the status folder exists, and the loader fills videos and
 * installs videoAdapter through handler. When the folder is absent, the grid gets no adapter.
 */
package app.gallery;

import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.media.model.MediaFile;
import app.status.list.StatusAdapter;
import app.util.StatusPaths;

import com.torlera.whatweb.webscanstatussaver.R;

import java.util.ArrayList;
import java.util.List;

public class VideoStatusFragment extends Fragment {


    public RecyclerView videoRecycler;
    public StatusAdapter videoAdapter;
    public List<MediaFile> videos;
    /**
     * Created with the fragment, so posted tasks run on the thread that constructed it.
     */
    public Handler handler = new Handler();

    public VideoStatusFragment() {
        this.videos = new ArrayList();
         }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View viewVideo = inflater.inflate(R.layout.status_fragmentvideo, container, false);
        videoRecycler = (RecyclerView) viewVideo.findViewById(R.id.videorecycle);
        TextView noFilesFound = (TextView) viewVideo.findViewById(R.id.no_files_found);
        // Installs a VM policy with no detections for the whole process, replacing any earlier
        // one.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        videoRecycler.setHasFixedSize(true);
        videoRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        // Each onCreateView starts a new loader, which clears and refills the same videos list.
        if (StatusPaths.statusDir.exists()) {
            // The loader decodes the thumbnails on its own thread and sets the adapter through
            // the handler.
            new Thread(new ThumbnailLoader(this)).start();
        }
        return viewVideo;
    }

}
