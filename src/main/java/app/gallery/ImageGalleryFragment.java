/*
 * Lists image files from the status and sent image folders named in StoragePaths in a two-column
 * grid through ImageAdapter. Files are gathered only when WhatsApp/Media exists on external
 * storage. onCreateView rebuilds the list and the adapter; onResume only redraws what is already
 * there.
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

import app.status.list.ImageAdapter;
import app.util.StoragePaths;

import com.torlera.whatweb.webscanstatussaver.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageGalleryFragment extends Fragment {
    /**
     * The same list object is handed to the adapter, so clearing and refilling it here changes
     * what the adapter shows.
     */
    public List<File> files = new ArrayList<>();

    public RecyclerView recyclerView;
    public ImageAdapter adapter;
    public File statusDir;

    @Override
    public void onResume() {
        super.onResume();
        // Only redraws the current list; files added on disk since onCreateView are not picked up
        // until the view is created again.
        if (statusDir.exists() && statusDir != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.galleryfragment_image, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.galleryphotorecycle);
        TextView tv_no_files = (TextView) view.findViewById(R.id.no_files_found);
        // Used only as a gate; the files themselves come from the StoragePaths folders.
        statusDir = new File(Environment.getExternalStorageDirectory().toString() + "/WhatsApp/Media");
        recyclerView.setHasFixedSize(true);
        // Two columns per row.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(layoutManager);
        if (statusDir.exists() && statusDir != null) {
            // The list lives as long as the fragment, so it starts empty each time the view loads.
            files.clear();
            File statusFolder = new File(StoragePaths.statusImagesDir);

            File sentFolder = new File(StoragePaths.sentImagesDir);
            // listFiles returns null for a missing or unreadable folder; the loops then add nothing.
            File[] statusImages = statusFolder.listFiles();
            File[] sentImages = sentFolder.listFiles();
            for (int i = 0; statusImages != null && i < statusImages.length; i++) {

                File file = statusImages[i];
                Log.e("filesss", "" + file.getAbsolutePath());
                // Subfolders are skipped; status images come first, then sent images, each in
                // whatever order listFiles returns.
                if (!file.isDirectory()) {
                    files.add(statusImages[i]);
                }
            }
            for (int i = 0; sentImages != null && i < sentImages.length; i++) {
                File file = sentImages[i];
                Log.e("files___", "" + file.getAbsolutePath());
                if (!file.isDirectory()) {
                    files.add(sentImages[i]);
                }
            }
            Log.e("list", "" + files);
            // The adapter is created only when the gate folder exists, so onResume relies on that
            // same check to find it set.
            adapter = new ImageAdapter(files, getContext());
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
        return view;
    }
}
