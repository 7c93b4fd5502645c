/*
 * Shows one folder's media as a selectable grid or list, chosen by a category string, and lets the
 * user share or delete the selected entries. newInstance stores category and path as arguments;
 * onCreateView reads them back, picks the layout and adapter type, records a run time in
 * preferences, starts a service and launches LoadFilesTask on the path. The task walks the folder
 * on a background thread, builds one MediaMeta per entry for that category and sorts them. Back on
 * the main thread it appends them to the shared items list and closes the progress dialog.
 * Selection callbacks from the adapter rebuild selectedItems, which the share and delete buttons
 * read.
 */
package app.gallery;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.format.Formatter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.media.model.MediaMeta;
import app.status.list.SelectableMediaAdapter;

import com.torlera.whatweb.webscanstatussaver.R;
import com.torlera.whatweb.webscanstatussaver.service.RecentRunning_Service;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;

/**
 * The adapter built in onCreateView receives this fragment as its selection listener, which is how
 * onSelectionChange gets called.
 */
public class MediaListFragment extends Fragment implements SelectableMediaAdapter.SelectionListener {

    /**
     * Created and shown by LoadFilesTask.onPreExecute and dismissed by onPostExecute or
     * onDestroyView; it stays null until the first load starts.
     */
    public ProgressDialog progressDialog;
    /**
     * Views from the inflated layout, assigned in onCreateView and assigned again whenever the
     * view is recreated.
     */
    public Button deleteButton, shareButton;
    public CheckBox selectAllCheckBox;
    public TextView noFilesText;
    public RelativeLayout emptyLayout;
    /**
     * Built in onCreateView with a view type chosen by category; onResume and the select-all box
     * call notifyDataSetChanged on it.
     */
    public SelectableMediaAdapter adapter;
    /**
     * Editor taken from prefs, obtained again on each onCreateView to store the run time.
     */
    public SharedPreferences.Editor editor = null;
    /**
     * Entries whose selected flag was set at the last onSelectionChange, in list order; share and
     * delete act only on this list.
     */
    public ArrayList<MediaMeta> selectedItems = new ArrayList<>();

    /**
     * The field keeps one list object for the fragment's life and the adapter is built from it; it
     * is cleared when a view is created and filled by LoadFilesTask.onPostExecute.
     */
    public ArrayList<MediaMeta> items = new ArrayList<>();
    /**
     * The PrefsFile preferences, opened in onCreateView.
     */
    public SharedPreferences prefs = null;


    /**
     * Rebuilds selectedItems from the flags in the given list, then totals the byte size of the
     * chosen files. Clearing first means a deselected entry drops out instead of lingering. For
     * two selected files of 1,000 and 2,500 bytes the sum is 3,500, which is then passed to
     * formatShortFileSize.
     */
    @Override
    public void onSelectionChange(View view, List<MediaMeta> items) {

        selectedItems.clear();
        for (MediaMeta item : items) {
            if (item.selected) {
                selectedItems.add(item);
            }
        }
        if (selectedItems.size() > 0) {
            long size = 0;
            for (MediaMeta item : selectedItems) {
                // File.length gives 0 for a path that no longer exists, so a missing file adds
                // nothing to the sum.
                size += new File(item.name).length();
            }
            String formattedSize = Formatter.formatShortFileSize(getActivity(), size);
        }
    }

    /**
     * Reads category and path, then wires the layout, adapter, preferences, service, loader and
     * buttons. The views and the adapter are assigned before the task starts because onPostExecute
     * reads adapter, noFilesText, emptyLayout and progressDialog from the fragment.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = null;

        String path = null;
        String category = null;

        // Arguments come from newInstance. Without them the host activity is finished, and because
        // category stays null the next check returns no view.
        Bundle bundle = getArguments();
        if (bundle != null) {
            path = bundle.getString("path");
            category = bundle.getString("category");
        } else {
            Toast.makeText(getContext(), "Something went wrong", Toast.LENGTH_SHORT).show();
            if (getActivity() != null) {
                getActivity().finish();
            }
        }

        // A null category covers both missing arguments and a bundle without that key; returning
        // null leaves the fragment without a view.
        if (category == null) {
            if (getActivity() != null) {
                getActivity().finish();
            }
            return null;
        }

        RecyclerView recyclerView;
        // Category picks the layout, the layout manager and the adapter's view type: video and gif
        // give a two-column grid with type 2, audio a list with type 3, document a list with type
        // 4 and Status_Main_Activity a list with type 6. The default label sits among the cases
        // but still takes only values that match no case, so image, wallpaper and any other
        // string, such as Status or nondefault, get the grid with type 1.
        switch (category) {
            case "video":
            case "gif":
                view = inflater.inflate(R.layout.image_activity, container, false);
                recyclerView = view.findViewById(R.id.recycler_view);
                recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
                // Each adapter receives the activity, the shared items list and this fragment as
                // listener; only the view type number differs between branches.
                adapter = new SelectableMediaAdapter(2, getActivity(), items, this);
                break;
            case "audio":
                view = inflater.inflate(R.layout.doc_activity, container, false);
                recyclerView = view.findViewById(R.id.recycler_view);
                recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                adapter = new SelectableMediaAdapter(3, getActivity(), items, this);
                break;
            case "image":
            case "wallpaper":
            default:
                view = inflater.inflate(R.layout.image_activity, container, false);
                recyclerView = view.findViewById(R.id.recycler_view);
                recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
                adapter = new SelectableMediaAdapter(1, getActivity(), items, this);
                break;
            case "document":
                view = inflater.inflate(R.layout.doc_activity, container, false);
                recyclerView = view.findViewById(R.id.recycler_view);
                recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                adapter = new SelectableMediaAdapter(4, getActivity(), items, this);
                break;
            case "Status_Main_Activity":
                view = inflater.inflate(R.layout.doc_activity, container, false);
                recyclerView = view.findViewById(R.id.recycler_view);
                recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                adapter = new SelectableMediaAdapter(6, getActivity(), items, this);
                break;
        }

        // Both image_activity and doc_activity have to supply these ids, because listeners and
        // visibility are set on the views below without null checks.
        deleteButton = view.findViewById(R.id.delete);
        shareButton = view.findViewById(R.id.share);
        emptyLayout = view.findViewById(R.id.gone);
        noFilesText = view.findViewById(R.id.nofiles);

        selectAllCheckBox = view.findViewById(R.id.selectall);

        // A fixed size lets RecyclerView skip measuring itself again when the adapter's contents
        // change.
        recyclerView.setHasFixedSize(true);

        recyclerView.setAdapter(adapter);

        // Opened by name in private mode, so the same file is read on every view creation.
        prefs = requireActivity().getSharedPreferences("PrefsFile", Context.MODE_PRIVATE);

        // A first run, recognised by the missing lastRun key, also stores enabled as true. Later
        // runs only overwrite lastRun with the current time in milliseconds.
        if (!prefs.contains("lastRun")) {
            editor = prefs.edit();

            editor.putLong("lastRun", System.currentTimeMillis());
            editor.putBoolean("enabled", true);
            editor.apply();

            Log.v("MainActivity", "Notifications enabled");
        } else {
            editor = prefs.edit();

            editor.putLong("lastRun", System.currentTimeMillis());

            editor.apply();

        }
        Log.v("MainActivity", "Starting CheckRecentRun service...");
        // The service is started on every view creation, after lastRun has been written.
        requireActivity().startService(new Intent(getContext(), RecentRunning_Service.class));

        SharedPreferences info = requireActivity().getSharedPreferences("Network", Context.MODE_PRIVATE);
        boolean status = info.getBoolean("Status", false);


        Log.e("TEST", path + "");

        // The list outlives the view, so a (re)created view starts it empty before loading.
        items.clear();
        // The listener carries the fragment to onPostExecute, while onPreExecute and
        // doInBackground reach it through the task's weak reference.
        LoadFilesTask loadFilesTask = new LoadFilesTask(this, category, new ParentFragmentListener());
        // The path is the task's only argument; a null path yields an empty list, so the no-files
        // text is shown.
        loadFilesTask.execute(path);

        // Checking or unchecking sets every loaded entry's flag to match and redraws the rows.
        // selectedItems follows these flags only when onSelectionChange runs next.
        selectAllCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            int i;
            if (isChecked) {
                for ( i = 0; i < items.size(); i++) {
                    items.get(i).selected = true;
                }
            } else {
                for ( i = 0; i < items.size(); i++) {
                    items.get(i).selected = false;
                }
            }
            adapter.notifyDataSetChanged();
        });

        // Sends every selected file in one ACTION_SEND_MULTIPLE intent with a wildcard type, so
        // any app that accepts multiple streams can match; with nothing selected the tap does
        // nothing.
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (!selectedItems.isEmpty()) {
                    // Paths are collected as strings first, then each becomes a file-scheme Uri in
                    // EXTRA_STREAM, keeping the selection order.
                    ArrayList<String> list = new ArrayList<String>();
                    for (int i = 0; i < selectedItems.size(); i++) {
                        list.add(selectedItems.get(i).name);
                        Log.e("selected", selectedItems.get(i).name + "");
                    }
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_SEND_MULTIPLE);

                    intent.putExtra(Intent.EXTRA_SUBJECT, "Here are some files.");
                    intent.setType("*/*");
                    ArrayList<Uri> files = new ArrayList<Uri>();
                    for (String path : list) {

                        File file = new File(path);
                        Uri uri = Uri.fromFile(file);
                        files.add(uri);
                    }

                    intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, files);

                    startActivity(intent);
                }

            }
        });

        // Delete asks for confirmation first. DeleteConfirmListener and DeleteCancelListener
        // receive this fragment and handle the two answers, and nothing happens when no entry is
        // selected.
        deleteButton.setOnClickListener(v -> {
            if (!selectedItems.isEmpty()) {
                AlertDialog.Builder alert = new AlertDialog.Builder(getContext());

                String msg = "Are you sure, You Want to Delete?";

                alert.setMessage(msg);
                alert.setPositiveButton("yes", new DeleteConfirmListener(MediaListFragment.this));
                alert.setNegativeButton("NO", new DeleteCancelListener(MediaListFragment.this));
                alert.create().show();
            }

        });

        return view;
    }

    /**
     * Lists the folder on a background thread and delivers the entries on the main thread. The
     * fragment is held weakly in fragmentRef for onPreExecute and doInBackground, and through the
     * callback for onPostExecute.
     */
    public static class LoadFilesTask extends AsyncTask<String, Void, Object> {

        public WeakReference<MediaListFragment> fragmentRef;
        public String category;
        /**
         * Marker type with no methods. onPostExecute casts the callback to ParentFragmentListener
         * to reach the fragment, so any other implementation fails that cast.
         */
        public interface LoadCallback {
        }

        public LoadCallback callback;

        /**
         * category picks the branch in doInBackground and must be non-null, because a switch on a
         * null string throws; onCreateView returns before this point when it is null.
         */
        public LoadFilesTask(MediaListFragment fragment, String category, LoadCallback callback) {
            this.fragmentRef = new WeakReference<>(fragment);
            this.category = category;
            this.callback = callback;
        }

        /**
         * Lists the entries of paths[0] and turns each into a MediaMeta according to category. The
         * file name goes into mimeType, the path into name, the modification time into duration
         * and the formatted size into thumbnailPath; some branches also put drawable and color ids
         * in height and width. Entries ending in .nomedia are skipped, and a subdirectory is
         * opened one level deep unless it is named Sent. For image, a folder holding a.jpg,
         * .nomedia, Sent/ and X/b.jpg yields a.jpg and X/b.jpg.
         */
        @Override
        public Object doInBackground(String... paths) {

            String path = paths[0];
            ArrayList<MediaMeta> items = new ArrayList<>();
            if (path != null) {
                File diretory = new File(path);
                // listFiles returns null when the path is not a readable directory; that case is
                // logged and yields an empty list.
                File[] files = diretory.listFiles();
                if (files != null) {
                    for (File file : files) {
                        // An unknown category reaches default and adds nothing, so the list comes
                        // back empty.
                        switch (category) {
                            case "Status":
                                if (file.isFile()) {
                                    if (!file.getName().endsWith(".nomedia")) {
                                        MediaMeta meta = new MediaMeta();
                                        meta.mimeType = file.getName();
                                        meta.name = file.getPath();
                                        meta.duration = file.lastModified();
                                        meta.thumbnailPath = Formatter.formatShortFileSize(fragmentRef.get().getContext(), fileLength(file));
                                        fileLength(file);

                                        items.add(meta);
                                    }
                                    // This break is inside the isFile branch, so a Status file
                                    // stops here and only a non-file entry falls through to the
                                    // next case.
                                    break;
                                }
                                // Status folders are listed the same way as Status_Main_Activity folders
                            case "Status_Main_Activity":
                                if (file.isFile()) {
                                    if (!file.getName().endsWith(".nomedia")) {
                                        MediaMeta meta = new MediaMeta();
                                        meta.mimeType = file.getName();
                                        meta.name = file.getPath();
                                        meta.duration = file.lastModified();
                                        // Top-level files here get the red color id in width, and
                                        // children of subfolders below get lightblue.
                                        meta.height = R.drawable.roundvoi;
                                        meta.width = R.color.red;

                                        String ext = FilenameUtils.getExtension(file.getPath());

                                        Uri selectedUri = Uri.fromFile(new File(file.getPath()));
                                        MimeTypeMap mime = MimeTypeMap.getSingleton();
                                        String mMime = "";
                                        // The MIME type is looked up from the extension of the
                                        // file Uri string and cut to its top-level part, so
                                        // image/jpeg becomes image; an unknown extension leaves
                                        // the empty string.
                                        if (mime.hasExtension(MimeTypeMap.getFileExtensionFromUrl(selectedUri.toString()))) {
                                            mMime = mime.getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(selectedUri.toString()));
                                        }
                                        assert mMime != null;
                                        mMime = mMime.split("/")[0];

                                        meta.thumbnailPath = Formatter.formatShortFileSize(fragmentRef.get().getContext(), fileLength(file));
                                        fileLength(file);

                                        items.add(meta);
                                    }
                                } else if (file.isDirectory()) {
                                    // Only one level of nesting is read: a folder named Sent is
                                    // skipped entirely, and entries inside a child folder are not
                                    // listed.
                                    if (!file.getName().equals("Sent")) {
                                        File[] children = file.listFiles();
                                        if (children != null) {
                                            for (File child : children) {
                                                if (!child.getName().endsWith(".nomedia")) {
                                                    MediaMeta meta = new MediaMeta();
                                                    meta.mimeType = child.getName();
                                                    meta.name = child.getPath();
                                                    meta.duration = child.lastModified();
                                                    meta.height = R.drawable.roundvoi;
                                                    meta.width = R.color.lightblue;

                                                    String ext = FilenameUtils.getExtension(child.getPath());

                                                    Uri selectedUri = Uri.fromFile(new File(child.getPath()));
                                                    MimeTypeMap mime = MimeTypeMap.getSingleton();
                                                    String mMime = "";
                                                    if (mime.hasExtension(MimeTypeMap.getFileExtensionFromUrl(selectedUri.toString()))) {
                                                        mMime = mime.getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(selectedUri.toString()));
                                                    }
                                                    assert mMime != null;
                                                    mMime = mMime.split("/")[0];

                                                    // A child that is itself a folder is measured by
                                                    // fileLength and so shows a size of 0; only the
                                                    // document branch measures folders.
                                                    meta.thumbnailPath = Formatter.formatShortFileSize(fragmentRef.get().getContext(), fileLength(child));
                                                    fileLength(child);

                                                    items.add(meta);

                                                }
                                            }

                                        }
                                    }
                                }
                                break;
                            case "image":
                            case "wallpaper":
                                if (file.isFile()) {
                                    if (!file.getName().endsWith(".nomedia")) {
                                        // Image and wallpaper entries get no drawable or color ids
                                        // in height and width, unlike the other branches.
                                        MediaMeta meta = new MediaMeta();
                                        meta.mimeType = file.getName();
                                        meta.name = file.getPath();
                                        meta.duration = file.lastModified();
                                        meta.thumbnailPath = Formatter.formatShortFileSize(fragmentRef.get().getContext(), fileLength(file));
                                        fileLength(file);

                                        items.add(meta);
                                    }
                                } else if (file.isDirectory()) {
                                    if (!file.getName().equals("Sent")) {
                                        File[] children = file.listFiles();
                                        if (children != null) {
                                            for (File child : children) {
                                                if (!child.getName().endsWith(".nomedia")) {
                                                    MediaMeta meta = new MediaMeta();
                                                    meta.mimeType = child.getName();
                                                    meta.name = child.getPath();
                                                    meta.duration = child.lastModified();
                                                    meta.thumbnailPath = Formatter.formatShortFileSize(fragmentRef.get().getContext(), fileLength(child));
                                                    fileLength(child);

                                                    items.add(meta);
                                                    Log.e("size", String.valueOf(fileLength(child)));
                                                }
                                            }
                                        }
                                    }
                                }
                                break;
                            case "video":
                                if (file.isFile()) {
                                    if (!file.getName().endsWith(".nomedia")) {
                                        MediaMeta meta = new MediaMeta();
                                        meta.mimeType = file.getName();
                                        meta.name = file.getPath();
                                        // Top-level video files use video_ic and subfolder
                                        // children use videos_ic, both with the transparent color.
                                        meta.height = R.drawable.video_ic;
                                        meta.width = R.color.transparent;
                                        meta.duration = file.lastModified();
                                        meta.thumbnailPath = Formatter.formatShortFileSize(fragmentRef.get().getContext(), fileLength(file));
                                        fileLength(file);

                                        items.add(meta);
                                    }
                                } else if (file.isDirectory()) {
                                    if (!file.getName().equals("Sent")) {
                                        File[] children = file.listFiles();
                                        if (children != null) {
                                            for (File child : children) {
                                                if (!child.getName().endsWith(".nomedia")) {
                                                    MediaMeta meta = new MediaMeta();
                                                    meta.mimeType = child.getName();
                                                    meta.name = child.getPath();
                                                    meta.duration = child.lastModified();
                                                    meta.height = R.drawable.videos_ic;
                                                    meta.width = R.color.transparent;

                                                    meta.thumbnailPath = Formatter.formatShortFileSize(fragmentRef.get().getContext(), fileLength(child));
                                                    fileLength(child);

                                                    items.add(meta);

                                                    Log.e("size", String.valueOf(fileLength(child)));
                                                }
                                            }

                                        }
                                    }
                                }

                                break;
                            case "document":
                            case "nondefault":
                                // document and nondefault share this branch, using rounddoc and
                                // parrot for top-level files and children alike.
                                if (file.isFile()) {
                                    if (!file.getName().endsWith(".nomedia")) {
                                        MediaMeta meta = new MediaMeta();
                                        meta.mimeType = file.getName();
                                        meta.name = file.getPath();
                                        meta.height = R.drawable.rounddoc;
                                        meta.width = R.color.parrot;
                                        String ext = FilenameUtils.getExtension(file.getPath());
                                        meta.duration = file.lastModified();

                                        Uri selectedUri = Uri.fromFile(new File(file.getPath()));
                                        MimeTypeMap mime = MimeTypeMap.getSingleton();
                                        String mMime = "";
                                        if (mime.hasExtension(MimeTypeMap.getFileExtensionFromUrl(selectedUri.toString()))) {
                                            mMime = mime.getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(selectedUri.toString()));
                                        }
                                        assert mMime != null;
                                        mMime = mMime.split("/")[0];

                                        meta.thumbnailPath = Formatter.formatShortFileSize(fragmentRef.get().getContext(), fileLength(file));
                                        fileLength(file);

                                        items.add(meta);
                                    }
                                } else if (file.isDirectory()) {
                                    if (!file.getName().equals("Sent")) {
                                        File[] children = file.listFiles();
                                        if (children != null) {
                                            for (File child : children) {
                                                if (!child.getName().endsWith(".nomedia")) {
                                                    MediaMeta meta = new MediaMeta();
                                                    meta.mimeType = child.getName();
                                                    meta.name = child.getPath();
                                                    meta.duration = child.lastModified();
                                                    meta.height = R.drawable.rounddoc;
                                                    meta.width = R.color.parrot;
                                                    String ext = FilenameUtils.getExtension(child.getPath());


                                                    Uri selectedUri = Uri.fromFile(new File(child.getPath()));
                                                    MimeTypeMap mime = MimeTypeMap.getSingleton();
                                                    String mMime = "";
                                                    if (mime.hasExtension(MimeTypeMap.getFileExtensionFromUrl(selectedUri.toString()))) {
                                                        mMime = mime.getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(selectedUri.toString()));
                                                    }
                                                    assert mMime != null;
                                                    mMime = mMime.split("/")[0];
                                                    // A directory child is measured with FileUtils.sizeOf, and any
                                                    // other entry with fileLength.
                                                    meta.thumbnailPath = Formatter.formatShortFileSize(fragmentRef.get().getContext(), child.isDirectory() ? FileUtils.sizeOf(child) : fileLength(child));
                                                    if (child.isDirectory()) {
                                                        FileUtils.sizeOf(child);
                                                    } else {
                                                        fileLength(child);
                                                    }
                                                    items.add(meta);
                                                }
                                            }
                                        }
                                    }

                                }
                                break;
                            case "audio":
                                // Audio entries use roundaud and purple for both top-level files
                                // and subfolder children.
                                if (file.isFile()) {
                                    if (!file.getName().endsWith(".nomedia")) {
                                        MediaMeta meta = new MediaMeta();
                                        meta.mimeType = file.getName();
                                        meta.name = file.getPath();
                                        meta.duration = file.lastModified();
                                        meta.height = R.drawable.roundaud;
                                        meta.width = R.color.purple;
                                        String ext = FilenameUtils.getExtension(file.getPath());

                                        Uri selectedUri = Uri.fromFile(new File(file.getPath()));
                                        MimeTypeMap mime = MimeTypeMap.getSingleton();
                                        String mMime = "";
                                        if (mime.hasExtension(MimeTypeMap.getFileExtensionFromUrl(selectedUri.toString()))) {
                                            mMime = mime.getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(selectedUri.toString()));
                                        }
                                        assert mMime != null;
                                        mMime = mMime.split("/")[0];

                                        meta.thumbnailPath = Formatter.formatShortFileSize(fragmentRef.get().getContext(), fileLength(file));
                                        fileLength(file);
                                        items.add(meta);
                                    }
                                } else if (file.isDirectory()) {
                                    if (!file.getName().equals("Sent")) {
                                        File[] children = file.listFiles();
                                        if (children != null) {
                                            for (File child : children) {
                                                if (!child.getName().endsWith(".nomedia")) {
                                                    MediaMeta meta = new MediaMeta();
                                                    meta.mimeType = child.getName();
                                                    meta.name = child.getPath();
                                                    meta.duration = child.lastModified();
                                                    meta.height = R.drawable.roundaud;
                                                    meta.width = R.color.purple;

                                                    String ext = FilenameUtils.getExtension(child.getPath());

                                                    Uri selectedUri = Uri.fromFile(new File(child.getPath()));
                                                    MimeTypeMap mime = MimeTypeMap.getSingleton();
                                                    String mMime = "";
                                                    if (mime.hasExtension(MimeTypeMap.getFileExtensionFromUrl(selectedUri.toString()))) {
                                                        mMime = mime.getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(selectedUri.toString()));
                                                    }
                                                    assert mMime != null;
                                                    mMime = mMime.split("/")[0];
                                                    meta.thumbnailPath = Formatter.formatShortFileSize(fragmentRef.get().getContext(), fileLength(child));
                                                    fileLength(child);
                                                    items.add(meta);
                                                }
                                            }
                                        }
                                    }
                                }
                                break;
                            case "gif":
                                if (file.isFile()) {
                                    if (!file.getName().endsWith(".nomedia")) {
                                        MediaMeta meta = new MediaMeta();
                                        meta.mimeType = file.getName();
                                        meta.name = file.getPath();
                                        meta.duration = file.lastModified();
                                        // As in the video branch, top-level files use video_ic and
                                        // children use videos_ic, both with the transparent color.
                                        meta.height = R.drawable.video_ic;
                                        meta.width = R.color.transparent;

                                        meta.thumbnailPath = Formatter.formatShortFileSize(fragmentRef.get().getContext(), fileLength(file));
                                        fileLength(file);
                                        items.add(meta);
                                    }
                                } else if (file.isDirectory()) {
                                    if (!file.getName().equals("Sent")) {
                                        File[] children = file.listFiles();
                                        if (children != null) {
                                            for (File child : children) {
                                                if (!child.getName().endsWith(".nomedia")) {
                                                    MediaMeta meta = new MediaMeta();
                                                    meta.mimeType = child.getName();
                                                    meta.name = child.getPath();
                                                    meta.duration = child.lastModified();
                                                    meta.height = R.drawable.videos_ic;
                                                    meta.width = R.color.transparent;

                                                    meta.thumbnailPath = Formatter.formatShortFileSize(fragmentRef.get().getContext(), fileLength(child));
                                                    fileLength(child);
                                                    items.add(meta);
                                                    Log.e("size", String.valueOf(fileLength(child)));
                                                }
                                            }
                                        }
                                    }
                                }
                                break;
                            default:
                                break;
                        }
                    }
                } else {
                    Log.e("Files", "No files found in " + diretory.getName());
                }

                // Sorting runs on the background thread once the whole list is built, using
                // SortByDateComparator.
                Collections.sort(items, new SortByDateComparator(this));
            } else {
                Log.e("Files", "Path is empty");
            }
            // The list is returned in every case and is never null: it is empty when the path is
            // null or unreadable, or when no entry matches.
            return items;
        }

        /**
         * Runs on the main thread before doInBackground and stores a new non-cancelable dialog on
         * the fragment, so a back press cannot close it during the load; onPostExecute or
         * onDestroyView dismisses it.
         */
        @Override
        public void onPreExecute() {
            fragmentRef.get().progressDialog = new ProgressDialog(fragmentRef.get().getContext());
            fragmentRef.get().progressDialog.setMessage("Please Wait");
            fragmentRef.get().progressDialog.setCancelable(false);

            if (!fragmentRef.get().progressDialog.isShowing()) {
                fragmentRef.get().progressDialog.show();
            }
        }

        /**
         * Runs on the main thread with the list from doInBackground. A non-empty list is appended
         * to the fragment's items and the adapter redraws. An empty one shows the no-files text
         * and hides the layout with id gone. With a null callback nothing changes, not even the
         * dialog.
         */
        @SuppressWarnings("unchecked")
        @Override
        public void onPostExecute(Object result) {
            // The cast matches doInBackground, which always returns an ArrayList of MediaMeta.
            List<MediaMeta> items = (List<MediaMeta>) result;

            if (callback != null) {
                // The fragment is taken from the callback rather than fragmentRef.
                MediaListFragment fragment = ((MediaListFragment.ParentFragmentListener) callback).fragment;

                RelativeLayout emptyLayout = fragment.emptyLayout;
                if (items != null && !items.isEmpty()) {
                    // Loaded entries are appended to the list, which was emptied when the load
                    // began.
                    fragment.items.addAll(items);
                    fragment.adapter.notifyDataSetChanged();
                    // The dialog from onPreExecute is dismissed on both branches, because it was
                    // made non-cancelable; if the view went first, it was dismissed then.
                    fragment.progressDialog.dismiss();
                    fragment.noFilesText.setVisibility(View.INVISIBLE);
                } else {
                    fragment.progressDialog.dismiss();
                    fragment.noFilesText.setVisibility(View.VISIBLE);
                    emptyLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Gives the byte length of a regular file and 0 for null, a directory or a missing path; a
     * 2,048-byte file gives 2048 and a folder gives 0.
     */
    public static long fileLength(File file) {
        return file != null && file.isFile() ? file.length() : 0;
    }

    /**
     * Packs category and path into the arguments bundle that onCreateView reads back. The
     * framework keeps arguments when it recreates the fragment, so both survive a rotation.
     */
    public static MediaListFragment newInstance(String category, String path) {
        MediaListFragment fragment = new MediaListFragment();

        Bundle bundle = new Bundle();
        bundle.putString("path", path);
        bundle.putString("category", category);

        fragment.setArguments(bundle);

        return fragment;
    }

    // Load callback bound to this fragment; the task reads the fragment back from it.
    private class ParentFragmentListener implements LoadFilesTask.LoadCallback {
        /**
         * Reference to the enclosing fragment, read by onPostExecute after the cast.
         */
        final MediaListFragment fragment = MediaListFragment.this;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The loading dialog goes with the view, so a load that ends later finds it closed.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Rebinds every row on each resume; the list itself is not reloaded here.
     */
    @Override
    public void onResume() {
        super.onResume();
        adapter.notifyDataSetChanged();
    }


}
