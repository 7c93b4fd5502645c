/*
 * Shows the media files saved under Download/<app name> on external storage as a two-column grid,
 * filtered to videos or images by the type passed through newInstance. onCreateView fixes the
 * folder and the type. Every onResume calls loadMedia, which rescans the folder, refills the
 * shared mediaItems list, sorts it newest first and binds a new MediaAdapter. A tap stores the
 * whole list as JSON in default shared preferences and opens ImageDisplayActivity with only the
 * tapped position in the intent.
 */
package app.gallery;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.media.model.StatusRecord;
import app.status.list.MediaAdapter;

import com.google.gson.Gson;
import com.torlera.whatweb.webscanstatussaver.Activity.ImageDisplayActivity;
import com.torlera.whatweb.webscanstatussaver.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class SavedMediaFragment extends Fragment {


    /**
     * "Video" or "Image" selects the filter in loadMedia; the value is read from the "param1"
     * argument.
     */
    public String mediaType;

    public MediaAdapter adapter;
    /**
     * This list is final and is handed to each new adapter and to Gson, so loadMedia clears and
     * refills this one list instead of replacing it.
     */
    public final ArrayList<StatusRecord> mediaItems = new ArrayList<>();
    public int position;


    public View rootView;
    public RecyclerView recyclerView;
    /**
     * Saved-media folder, fixed in onCreateView; loadMedia lists it on every call.
     */
    public File folder;



    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.download_video_fragment, container, false);


        final StringBuilder targetDirPath = new StringBuilder();
        // Builds <external storage>/Download/<app_name>. For example, a root of
        // /storage/emulated/0 gives /storage/emulated/0/Download/<app_name>.
        targetDirPath.append(Environment.getExternalStorageDirectory().toString() + File.separator + Environment.DIRECTORY_DOWNLOADS + File.separator);
        targetDirPath.append(getActivity().getResources().getString(R.string.app_name));
        new StringBuilder().append(targetDirPath.toString());
        folder =  new File(targetDirPath.toString());



        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerview);


        Bundle args = getArguments();
        // loadMedia calls equals on mediaType, so it needs this argument; building the fragment
        // through newInstance supplies it.
        if (args != null) {
            this.mediaType = args.getString("param1");

        }

        Handler myHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if(msg.what == 1){
                    msg.what = 0;
                    loadMedia();

                }
                return false;
            }
        });

        return rootView;
    }
    @Override
    public void onResume() {
        super.onResume();
        // The adapter is null until the first loadMedia runs. The loadMedia call right after this
        // installs a fresh adapter anyway.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
         }
        loadMedia();
    }
 
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // If we are becoming visible, then...
        if (isVisibleToUser) {

            // Detach and re-attach this fragment so its view is rebuilt
            getFragmentManager().beginTransaction().detach(this).attach(this).commit();


            Log.i("IsRefresh","Yes");
        }
    }

    /**
     * Rescans the folder on each call. A missing or empty folder leaves mediaItems empty for Video
     * or Image, and any other mediaType keeps the previous items. Matching uses the text after the
     * last dot of the path and checks only the listed suffixes, so "clip.MP4" is skipped as a
     * video while "photo.JPG" is accepted as an image. Both branches store the absolute path in
     * videoUrl and the file name in title.
     */
    public void loadMedia() {
        if(mediaType.equals("Video")){
            mediaItems.clear();
            File targetDir = folder;
            File[] listFile = targetDir.listFiles();
            if(listFile!=null && listFile.length>0){
                for(File f : listFile){
                    String path = f.getAbsolutePath();
                    Uri photoURI = null;
                    int startIndex = path.lastIndexOf(".");
                    if(startIndex!=-1){
                        String ext = path.substring(startIndex);
                        if(ext.endsWith(".mp4") || ext.endsWith(".webm")){
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                photoURI = FileProvider.getUriForFile(getActivity(),getActivity().getPackageName()+".provider",f);
                            } else {
                                photoURI = Uri.fromFile(f);
                            }
                            StatusRecord record = new StatusRecord();
                            record.videoUrl = f.getAbsolutePath();
                            record.title = f.getName();
                            mediaItems.add(record);
                        }
                    }
                }
                // Sorting is skipped for zero or one item; the comparator puts the most recently
                // modified file first.
                if(mediaItems.size()>1){
                    Collections.sort(mediaItems, new VideoRecentComparator(this));
                }

            }
        }else if(mediaType.equals("Image")){
            mediaItems.clear();
            File targetDir = folder;
            File[] listFile = targetDir.listFiles();
            if(listFile!=null && listFile.length>0){
                for(File f : listFile){
                    String path = f.getAbsolutePath();
                    int startIndex = path.lastIndexOf(".");
                    if(startIndex!=-1){
                        String ext = path.substring(startIndex);
                        // Besides the still-image suffixes, files ending in ".mpeg" also land in
                        // the image list.
                        if(ext.endsWith(".jpg") || ext.endsWith(".JPG") || ext.endsWith(".jpeg") || ext.endsWith(".JPEG")|| ext.endsWith(".png") || ext.endsWith(".PNG")|| ext.endsWith(".mpeg")){
                            Uri photoURI = null;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                photoURI = FileProvider.getUriForFile(getActivity(),getActivity().getPackageName()+".provider",f);
                            } else {
                                photoURI = Uri.fromFile(f);
                            }
                            StatusRecord record = new StatusRecord();
                            record.videoUrl = f.getAbsolutePath();
                            record.title = f.getName();
                            mediaItems.add(record);
                        }
                    }
                }
                if(mediaItems.size()>1){
                    Collections.sort(mediaItems,new ImageRecentComparator(this));
                }


            }
        }

        // A new layout manager and adapter are installed on every call, so the grid always shows
        // the latest scan.
        GridLayoutManager grid_lay = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(grid_lay);
        recyclerView.setHasFixedSize(true);
        adapter = new MediaAdapter(getActivity(), mediaItems);
        recyclerView.setAdapter(adapter);

        // A click hands the saved items to ImageDisplayActivity, which opens at the tapped one.
        adapter.listener = new MediaAdapter.MediaItemClickListener() {
            @Override
            public void onMediaItemClick(int position, int mediaType) {
                // Gson serialises the current mediaItems, and the passed position indexes that
                // same list.
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString("list", new Gson().toJson(mediaItems)).apply();
                startActivity(new Intent(getActivity(), ImageDisplayActivity.class).putExtra("position", position));
            }

        };

    }

    /**
     * Creates the fragment with its media type ("Video" or "Image") stored under "param1", which
     * onCreateView reads back into mediaType.
     */
    public static Fragment newInstance(String url) {

        Fragment f = new SavedMediaFragment();
        Log.e("mmm...","........newInstant.....q1........"+url);
        Bundle args = new Bundle();
        args.putString("param1", url);


        f.setArguments(args);

        return f;
    }


}
