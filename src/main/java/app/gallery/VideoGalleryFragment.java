/*
 * Lists video files from the status and sent video folders named in StoragePaths in a two-column
 * grid through GalleryAdapter. Files are gathered only when WhatsApp/Media exists on external
 * storage. loadVideos builds a fresh list and a new adapter on each call, and both onCreateView
 * and onResume call it, so returning to the screen rescans the folders.
 */
package app.gallery;

import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.status.list.GalleryAdapter;
import app.util.StoragePaths;

import com.torlera.whatweb.webscanstatussaver.R;

import java.io.File;
import java.util.ArrayList;

public class VideoGalleryFragment extends Fragment {
    public RecyclerView recyclerView;
    public GalleryAdapter adapter;
    public File statusDir;
    @Override
    public void onResume() {
        super.onResume();
        // Redraws the current adapter, then loadVideos replaces it with one built from a fresh
        // scan.
        if(statusDir.exists() && statusDir != null) {
            adapter.notifyDataSetChanged();
            loadVideos();
        }

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.status_fragmentvideo,container,false);
        TextView tv_no_files = (TextView) view.findViewById(R.id.no_files_found);
        recyclerView = (RecyclerView) view.findViewById(R.id.videorecycle);
        // Used only as a gate; the videos themselves come from the StoragePaths folders.
        statusDir = new File(Environment.getExternalStorageDirectory().toString() +"/WhatsApp/Media");
        recyclerView.setHasFixedSize(true);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(layoutManager);
        loadVideos();
        return view;
    }

    /**
     * Needs statusDir and recyclerView set by onCreateView first.
     */
    public final void loadVideos(){

        if(statusDir.exists() && statusDir != null) {
            File statusFolder=new File(StoragePaths.statusVideosDir);
            File sentFolder=new File(StoragePaths.sentVideosDir);
            // listFiles returns null for a missing folder; the loops then add nothing.
            File[] statusVideos=statusFolder.listFiles();
            File[] sentVideos=sentFolder.listFiles();
            // A new list on each call, so reloading never duplicates entries.
            ArrayList<File> files=new ArrayList<File>();
            for(int i=0;statusVideos!=null && i<statusVideos.length;i++) {
                if (!statusVideos[i].isDirectory()) {
                    files.add(statusVideos[i]);
                }
            }
            for(int i=0;sentVideos!=null && i<sentVideos.length;i++){
                if (!sentVideos[i].isDirectory()) {
                    files.add(sentVideos[i]);
                }
            }
            Log.e("listv",""+files);
            // Each load replaces the adapter and the list it shows.
            adapter=new GalleryAdapter(files,getContext());
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }

    }
}
