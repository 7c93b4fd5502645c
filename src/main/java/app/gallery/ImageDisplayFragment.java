/*
 * Shows one status image from a shared media list and offers download, share and delete buttons.
 * onCreateView loads the image with Glide, makes the target folder Download/<app_name> on external
 * storage and works out where the saved copy would sit. MainActivity.popupIndex decides which
 * buttons show. Download and share copy the source into that folder through saveImage and
 * copyFile; share sets isTaken first, so saveImage shares the new copy once it is saved. Delete
 * asks for confirmation and hands the source file to DeleteClickListener.
 */
package app.gallery;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import com.bumptech.glide.Glide;
import androidx.core.content.FileProvider;

import app.media.model.StatusRecord;

import com.torlera.whatweb.webscanstatussaver.Activity.ImageDisplayActivity;
import com.torlera.whatweb.webscanstatussaver.Activity.MainActivity;
import com.torlera.whatweb.webscanstatussaver.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Objects;

public class ImageDisplayFragment extends Fragment {
    /**
     * The on-screen position, activity and list are static, so every instance shares them and the constructor
     * overwrites them.
     */
    public static int position;
    /**
     * Index into mediaList used to load the image and to name currentFile; as an int field it
     * starts at 0.
     */
    public int page;
    public static Activity activity;
    public static ArrayList<StatusRecord> mediaList;
    /**
     * Where a saved copy of this page's entry would be, named by its title; whether it exists
     * drives the download, share and delete handlers.
     */
    public File currentFile;
    /**
     * One-shot flag: share sets it so saveImage shares the copy right after saving, and saveImage
     * clears it when it does.
     */
    public boolean isTaken = false;
    public ImageView imageView;
    public RelativeLayout downloadButton;
    public RelativeLayout shareButton;
    public RelativeLayout deleteButton;

    public ImageDisplayFragment(ImageDisplayActivity displayActivity, ArrayList<StatusRecord> mediaFiles) {
        mediaList = mediaFiles;
        activity = displayActivity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.full_image_diaplayshow, container, false);
        this.imageView = (ImageView) fragmentView.findViewById(R.id.imageview);
        this.downloadButton = (RelativeLayout) fragmentView.findViewById(R.id.btn_download);
        this.shareButton = (RelativeLayout) fragmentView.findViewById(R.id.btn_share);
        this.deleteButton = (RelativeLayout) fragmentView.findViewById(R.id.btn_delete);
        // Throws NullPointerException with this message when the static activity was never set,
        // before Glide is asked to load.
        Objects.requireNonNull(activity,
                "You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");
        // Glide loads the entry's videoUrl into the image view asynchronously, so the view can
        // appear before the image does.
        Glide.with(activity).load(mediaList.get(page).videoUrl).into(this.imageView);
        String DirectoryName = "/" + Environment.DIRECTORY_DOWNLOADS;
        // For example <external storage>/Download/<app_name>; mkdirs returns false on failure and
        // that result is ignored.
        final File dir = new File(Environment.getExternalStorageDirectory().toString() + DirectoryName + ("/" + getResources().getString(R.string.app_name)));
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // A title such as "a.jpg" gives <external storage>/Download/<app_name>/a.jpg.
        this.currentFile = new File(dir.getPath(), mediaList.get(page).title);
        // popupIndex 1 shows delete and hides download, 2 hides delete, and any other value keeps
        // the layout's defaults.
        if (MainActivity.popupIndex == 1) {
            this.deleteButton.setVisibility(View.VISIBLE);
            this.downloadButton.setVisibility(View.GONE);
        } else if (MainActivity.popupIndex == 2) {
            this.currentFile.exists();
            this.deleteButton.setVisibility(View.GONE);
        }
        this.downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A file with the same name in the folder counts as already downloaded; if the
                // folder is gone, this tap only recreates it and the next tap saves.
                if (ImageDisplayFragment.this.currentFile.exists()) {
                    Toast.makeText(ImageDisplayFragment.activity, "Already Downloaded", Toast.LENGTH_SHORT).show();
                } else if (dir.exists()) {
                    // Saves the entry at the shared static position, not at page.
                    ImageDisplayFragment.saveImage(ImageDisplayFragment.this, ImageDisplayFragment.position);
                } else {
                    dir.mkdirs();
                }
            }
        });
        this.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is set before the checks so a save triggered here ends in a share; when
                // the copy already exists the source path is shared directly and the flag stays
                // set.
                ImageDisplayFragment.this.isTaken = true;
                if (ImageDisplayFragment.this.currentFile.exists()) {
                    ImageDisplayFragment.this.shareFile(mediaList.get(ImageDisplayFragment.position).videoUrl);
                } else if (dir.exists()) {
                    ImageDisplayFragment.saveImage(ImageDisplayFragment.this, ImageDisplayFragment.position);
                } else {
                    dir.mkdirs();
                }
            }
        });
        this.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delete does nothing until a saved copy exists, and the dialog then deletes the
                // source path at position, not currentFile.
                if (ImageDisplayFragment.this.currentFile.exists()) {
                    ImageDisplayFragment fragment = ImageDisplayFragment.this;
                    final File file = new File(mediaList.get(ImageDisplayFragment.position).videoUrl);
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.MyDialogTheme);
                    builder.setTitle("Delete");
                    builder.setMessage("Are you sure you want to delete this media ?");
                    // Not cancelable, so the dialog closes only through its two buttons.
                    builder.setCancelable(false);
                    builder.setPositiveButton("Ok", new DeleteClickListener(fragment, file));
                    builder.setNegativeButton("Cancle", new CancelClickListener(fragment));
                    AlertDialog dialog = builder.create();
                    dialog.show();
                    // The window and the buttons are only available after show(), so this styling
                    // must follow it; before show() getButton returns null.
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(fragment.getResources().getColor(R.color.colorAccent));
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(fragment.getResources().getColor(R.color.colorAccent));
                }
            }
        });
        return fragmentView;
    }

    /**
     * Copies entry i into Download/<app_name> under its title, asks the media scanner to index it,
     * and shares it when the fragment's isTaken flag is set.
     */
    public static void saveImage(ImageDisplayFragment fragment, int i) {
        String storage = Environment.getExternalStorageDirectory().toString();
        String str = File.separator;
        String loc = storage + str + Environment.DIRECTORY_DOWNLOADS + str;
        String appName = fragment.getResources().getString(R.string.app_name);
        File direct = new File(loc + appName);
        if (!direct.exists()) {
            direct.mkdirs();

        }
        boolean saved = false;
        // Only titles ending in .jpg, .jpeg, .mpeg or .png are copied; for example "clip.mp4" goes
        // straight to the failure toast.
        if (mediaList.get(i).title.endsWith(".jpg") || mediaList.get(i).title.endsWith(".jpeg") || mediaList.get(i).title.endsWith(".mpeg") || mediaList.get(i).title.endsWith(".png")) {
            String format = new SimpleDateFormat("yyyyMMddhhmmssSSS").format(new Date());
            new StringBuilder().append(format).append(".mpeg");
            try {
                // The copy is named by the entry's title, while the path scanned and shared below
                // uses the source file's name; the two match only when the title equals that name.
                fragment.copyFile(new File(mediaList.get(i).videoUrl), new File(direct, mediaList.get(i).title));
                saved = true;
                String Tempstr = direct.getPath() + str + new File(mediaList.get(i).videoUrl).getName();
                // A media scanner broadcast for the file so it is indexed into the device's media
                // store.
                Intent broadcastIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                broadcastIntent.setData(Uri.fromFile(new File(Tempstr)));
                activity.sendBroadcast(broadcastIntent);
                // Shares once and clears the flag, so a later plain download does not also share.
                if (fragment.isTaken) {
                    fragment.isTaken = false;
                    fragment.shareFile(Tempstr);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // The success toast appears only when the copy was made; a skipped type or a failed copy
        // says so.
        Toast.makeText(activity, saved ? "Download Successfully" : "Failed to save", Toast.LENGTH_SHORT).show();
    }

    /**
     * Copies the whole file through channels; errors are printed and passed on to the caller.
     * The source is opened first, so a missing source throws before the destination is created.
     */
    public void copyFile(File sourceFile, File destFile) throws IOException {
        try {
            FileChannel source = new FileInputStream(sourceFile).getChannel();
            FileChannel destination = null;
            try {
                destination = new FileOutputStream(destFile).getChannel();
                // Transfers from offset 0 for the source's full size into the destination channel.
                source.transferTo(0, source.size(), destination);
                source.close();
            } catch (Throwable e) {
                if (source != null) {
                    source.close();
                }
                if (destination != null) {
                    destination.close();
                }
                // Both channels are closed before the error is rethrown to the outer handler,
                // which prints it and throws it on to the caller.
                throw e;
            }
            source.close();
            if (destination != null) {
                destination.close();
            }
        } catch (Throwable e) {
            e.printStackTrace();
            throw e;
        }
    }

    public void shareFile(String str) {
        Intent shareIntent = new Intent("android.intent.action.SEND");

        shareIntent.setType("image/*");
        shareIntent.putExtra("android.intent.extra.SUBJECT", getResources().getString(R.string.app_name));
        shareIntent.putExtra("android.intent.extra.TEXT", new StringBuilder()
                .append(getResources().getString(R.string.share_msg2))
                .append("\n\n")
                .append("https://play.google.com/store/apps/details?id=")
                .append(activity.getPackageName())
                .toString());
        new StringBuilder().append("........share.........str........").append(str);
        // FileProvider.getUriForFile throws IllegalArgumentException unless the file lies under a
        // path configured for the authority "<package>.provider".
        shareIntent.putExtra("android.intent.extra.STREAM", FileProvider.getUriForFile(activity,
                activity.getPackageName() + ".provider",
                new File(str)));
        // The chooser lets the user pick the receiving app; startActivity here needs the fragment
        // to be attached to an activity.
        startActivity(Intent.createChooser(shareIntent, "Share Using"));
    }
}
