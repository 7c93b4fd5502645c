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

/**
 * Two-column grid of saved status videos from the status and sent video folders.
 */
public class VideoGalleryFragment extends Fragment {
    public RecyclerView recyclerView;
    public GalleryAdapter adapter;
    public File statusDir;
    @Override
    public void onResume() {
        super.onResume();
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
        statusDir = new File(Environment.getExternalStorageDirectory().toString() +"/WhatsApp/Media");
        recyclerView.setHasFixedSize(true);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(layoutManager);
        loadVideos();
        return view;
    }

    public final void loadVideos(){

        if(statusDir.exists() && statusDir != null) {
            File XFolder=new File(StoragePaths.statusVideosDir);
            File customFolder=new File(StoragePaths.sentVideosDir);
            // listFiles returns null for a missing folder; the loops then add nothing.
            File[] XVideo=XFolder.listFiles();
            File[] customVideo=customFolder.listFiles();
            ArrayList<File> files=new ArrayList<File>();
            for(int i=0;XVideo!=null && i<XVideo.length;i++) {
                if (!XVideo[i].isDirectory()) {
                    files.add(XVideo[i]);
                }
            }
            for(int i=0;customVideo!=null && i<customVideo.length;i++){
                if (!customVideo[i].isDirectory()) {
                    files.add(customVideo[i]);
                }
            }
            Log.e("listv",""+files);
            adapter=new GalleryAdapter(files,getContext());
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }

    }
}
