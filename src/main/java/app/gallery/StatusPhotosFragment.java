/*
 * Lists the images found in the StatusPaths status folder as a two-column grid of thumbnails.
 * onCreateView scans the folder once and hands the filtered files to PhotoAdapter. The adapter
 * loads each thumbnail with Glide, wires a tap to OpenPictureClickListener and wires the download
 * icon to SaveClickListener. onResume only redraws the existing list, so files added later appear
 * once the view is recreated. PhotoAdapter also provides copyFile, which copies a file and
 * registers the copy with the media scanner.
 */
package app.gallery;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.StatusPaths;
import com.bumptech.glide.Glide;
import com.torlera.whatweb.webscanstatussaver.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;

public class StatusPhotosFragment extends Fragment {

    public PhotoAdapter adapter;
    public ArrayList<File> files = new ArrayList<>();
    public RecyclerView recyclerView;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.frg_video_pic, container, false);

        TextView tv = (TextView) rootView.findViewById(R.id.tv_no);


        this.recyclerView = (RecyclerView) rootView.findViewById(R.id.pv_recyclerView);
        GridLayoutManager grid_lay = new GridLayoutManager(getActivity(), 2);
        this.recyclerView.setLayoutManager(grid_lay);



        File statusDir = StatusPaths.statusDir;
        ArrayList<File> filterFileList = new ArrayList<>();
        // listFiles returns null when the folder is missing or unreadable; the grid then stays
        // empty.
        File[] statusFiles = statusDir.listFiles();
        if (statusFiles != null) {
            for (File file : statusFiles) {
                // Only jpg, jpeg and png names pass, in all-lowercase or all-uppercase form; for
                // example "a.Jpg" is skipped.
                if (file.getName().endsWith(".jpg")|| file.getName().endsWith(".JPG") ||file.getName().endsWith(".png")||file.getName().endsWith(".PNG")||file.getName().endsWith(".jpeg")||file.getName().endsWith(".JPEG")) {
                    // contains compares File paths, so a path already listed is not added twice.
                    if (!filterFileList.contains(file)) {
                        filterFileList.add(file);
                    }
                }
            }
        }
        this.files = filterFileList;
        this.adapter = new PhotoAdapter(filterFileList, getActivity());
        this.recyclerView.setAdapter(this.adapter);


        return rootView;

    }

    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

    }

    public static class PhotoAdapter extends RecyclerView.Adapter {
        /**
         * Static, so every PhotoAdapter instance reads the list passed to the most recent
         * constructor.
         */
        public static ArrayList<File> files;
        public Activity activity;

        public class PhotoHolder extends RecyclerView.ViewHolder {
            public ImageView downloadButton;
            public ImageView thumbnail;

            public PhotoHolder(View view) {
                super(view);
                this.thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
                this.downloadButton = (ImageView) view.findViewById(R.id.ivdownload);

            }
        }

        public PhotoAdapter(ArrayList<File> files, Activity activity) {
            this.files = files;
            this.activity = activity;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new PhotoHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wp_pic, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            PhotoHolder photoHolder = (PhotoHolder) holder;

            final File[] f = new File[]{this.files.get(position)};

            Glide.with(this.activity).load(f[0].getAbsolutePath()).into(photoHolder.thumbnail);



            // The picture listener receives the adapter and the bound position rather than the
            // file itself.
            photoHolder.thumbnail.setOnClickListener(new OpenPictureClickListener(StatusPhotosFragment.PhotoAdapter.this,position));

            //Save Listener
            photoHolder.downloadButton.setOnClickListener(new SaveClickListener(StatusPhotosFragment.PhotoAdapter.this,f));
        }

        @Override
        public int getItemCount() {
            return this.files.size();
        }

        /**
         * Copies sourceFile to destFile, creating parent directories and the target file first,
         * then broadcasts a media scan so the copy appears in the gallery. Exceptions after the
         * source stream opens are printed, the channels closed and the exception thrown on.
         */
        public void copyFile(File sourceFile, File destFile, Activity act) throws IOException {
            // getParentFile must return a directory here, so destFile needs a parent in its path.
            if (!destFile.getParentFile().exists()) {
                destFile.getParentFile().mkdirs();
            }


            if(!destFile.exists()) {
                destFile.createNewFile();
            }

            FileChannel source = new FileInputStream(sourceFile).getChannel();
            try {
                FileChannel destination = new FileOutputStream(destFile).getChannel();
                try {
                    // Copies sourceFile.length() bytes into the destination starting at offset 0.
                    destination.transferFrom(source, 0, sourceFile.length());

                    // The scan broadcast is sent after the copy, so the scanner sees the copied
                    // content.
                    Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                    Uri contentUri = Uri.fromFile(destFile);
                    intent.setData(contentUri);
                    act.sendBroadcast(intent);

                    // Channels are closed here on the success path; on a failure the catches
                    // below close them.
                    if (source != null) {
                        source.close();
                    }

                    destination.close();
                }
                catch (Exception e)
                {
                    // Only destination is closed here. The rethrow reaches the outer catch, which
                    // closes source.
                    e.printStackTrace();
                    destination.close();
                    throw e;
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
                source.close();
                throw e;
            }
        }
    }
}
