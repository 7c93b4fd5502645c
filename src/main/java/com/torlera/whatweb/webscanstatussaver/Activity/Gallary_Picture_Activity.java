/*
 * Shows full-screen pages of the image files in a shared static list, opening at the index passed
 * in the intent. The title and round preview in the top bar follow the selected page. The list is
 * taken by reference from ImageAdapter.files, so the pager, the delete action and that adapter all
 * see the same entries. Share sends the file at currentPath, which starts from the intent and is
 * replaced on each page change. Delete works on the pager's current item, removes it from disk and
 * from the list, then closes the screen. A native ad request starts only when a network connection
 * is active.
 */
package com.torlera.whatweb.webscanstatussaver.Activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import androidx.viewpager.widget.PagerAdapter;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.bumptech.glide.Glide;
import app.ads.callbacks.GalleryPictureAdListener;
import app.ads.callbacks.GalleryPictureNativeAdLoader;
import app.status.list.ImageAdapter;
import app.util.AdsHelper;

import com.facebook.ads.NativeAdLayout;
import com.torlera.whatweb.webscanstatussaver.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class Gallary_Picture_Activity extends AppCompatActivity {

    /**
     * Static, and replaced in onCreate by the ImageAdapter list itself rather than a copy, so
     * removals here change that list too; the pager count and every page image both read from it.
     */
    public static List<File> mediaFiles = new ArrayList<>();
    public PicturePagerAdapter pagerAdapter;
    public ImageView shareButton,deleteButton;
    public TextView titleView;
    public CircleImageView previewImage;
    /**
     * Path of the file that share sends; it stays null until onCreate reads the "Pic" extra.
     */
    public String currentPath;
    public ViewPager viewPager;
    /**
     * Start index from the "pos" extra, defaulting to 0; it must be a valid index into mediaFiles,
     * or the first get in onCreate throws IndexOutOfBoundsException.
     */
    public int position;
    public UnifiedNativeAd nativeAd;
    public FrameLayout adPlaceholder,tempLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_gallary);

        // Logs stack entries 2 to 4 to show the calls that led to onCreate; reading index 4
        // assumes the stack is at least five frames deep.
        StackTraceElement[] list = Thread.currentThread().getStackTrace();
        for (int i = 2; i < 5; i++) {
            Log.d(">>>>>>>>>>>....thread..", i + " : " + list[i]);
        }
        Intent intent = getIntent();
        currentPath = intent.getStringExtra("Pic");
        position = intent.getIntExtra("pos",0);


        previewImage =(CircleImageView)findViewById(R.id.iv_pic);
        shareButton =(ImageView)findViewById(R.id.iv_share);
        deleteButton =(ImageView)findViewById(R.id.iv_delete);
        adPlaceholder = findViewById(R.id.fl_adplaceholder);
        tempLayout = findViewById(R.id.lytTemp);
        NativeAdLayout nativeAdContainer = findViewById(R.id.native_ad_container);
        RelativeLayout llAds = findViewById(R.id.ads_bottom);

        // Only the active network's connected state decides whether an ad request is made; with no
        // active network getActiveNetworkInfo returns null and the else branch runs.
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnected()){
            tempLayout.setVisibility(View.VISIBLE);

            String adUnitId = AdsHelper.nativeAdUnitIdThird;
            AdLoader.Builder builder = new AdLoader.Builder(this, adUnitId);
            GalleryPictureNativeAdLoader nativeAdLoader = new GalleryPictureNativeAdLoader(this);
            builder.forUnifiedNativeAd(nativeAdLoader);

            // Set ad listener
            GalleryPictureAdListener adListener = new GalleryPictureAdListener(this);
            builder.withAdListener(adListener);

            // Builder an ad loader
            AdLoader adLoader = builder.build();

            // request with a registered test device
            adLoader.loadAd(new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build());
        }
        else
        {
            tempLayout.setVisibility(View.VISIBLE);
        }

        // Must run before the adapter is created and set, since getCount reads mediaFiles; an
        // empty list makes the get calls below throw.
        mediaFiles = ImageAdapter.files;
        pagerAdapter = new PicturePagerAdapter(this);

        titleView = (TextView) findViewById(R.id.tv_title);
        ImageView backButton = (ImageView) findViewById(R.id.iv_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        viewPager = (ViewPager) findViewById(R.id.pager);
        viewPager.setAdapter(pagerAdapter);
        // The page listener is added only after this call, so no onPageSelected fires for the
        // start page; the title and preview for it are set by hand on the next two lines.
        viewPager.setCurrentItem(position);
        titleView.setText(mediaFiles.get(position).getName());
        // The plain path, e.g. "/storage/x.jpg", parses to a URI with no scheme, which ImageView
        // loads as a file path.
        previewImage.setImageURI(Uri.parse(mediaFiles.get(position).getPath()));

        // keeps title, preview and share path in step with the shown page
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                titleView.setText(mediaFiles.get(position).getName());
                previewImage.setImageURI(Uri.parse(mediaFiles.get(position).getPath()));
                // Until the first page change, currentPath is still the "Pic" extra, so share
                // sends that file even if it differs from the entry at pos.
                currentPath = mediaFiles.get(position).getPath();
            }
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }
            @Override
            public void onPageScrollStateChanged(int i) { }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Uri uri=null;
                // new File(null) throws a NullPointerException, so share needs currentPath set,
                // either from the "Pic" extra or by a page change.
                File media = new File(currentPath);
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M)
                {
                    uri = FileProvider.getUriForFile(Gallary_Picture_Activity.this, getPackageName() + ".provider", media);
                }
                else
                {
                    uri = Uri.parse("file://" + currentPath);
                }
                Intent share = new Intent(Intent.ACTION_SEND);
                share.putExtra(Intent.EXTRA_TEXT, " Using the WhatsWeb app  you will open the same whats app account on two device. Click the to Download now: https://play.google.com/store/apps/details?id=" + getPackageName());
                share.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                share.setType("text/plain");
                share.setType("image/*");
                // The stream extra carries the image and EXTRA_TEXT carries the message; the
                // chooser lets the user pick the receiving app.
                share.putExtra(Intent.EXTRA_STREAM, uri);
                startActivity(Intent.createChooser(share, "Share image"));
            }
        });


        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Not cancelable, so only the two buttons close the dialog.
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(Gallary_Picture_Activity.this, R.style.MyDialogTheme);
                alertDialog.setTitle("Delete");
                alertDialog.setMessage("Are you sure you want to delete this media ?");
                alertDialog.setCancelable(false);
                alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // Deletion targets the pager's current item, not currentPath, so the file
                        // removed is the one on screen.
                        String fileremover =mediaFiles.get(viewPager.getCurrentItem()).getPath();
                        File file = new File(fileremover);
                        Log.e("TAG______", ""+"onClick: "+file.getName());
                        // A file that is already missing counts as removed: its entry is still
                        // taken out of the list below.
                        if (file.exists()) {
                            // A file that stays on disk keeps its page, and the screen says so.
                            if (!file.delete()) {
                                Toast.makeText(Gallary_Picture_Activity.this,"Failed to delete",Toast.LENGTH_LONG).show();
                                return;
                            }
                        }

                        // Removes the page on screen, matching the file deleted above; it also shrinks
                        // the shared ImageAdapter list.
                        mediaFiles.remove(viewPager.getCurrentItem());
                        // tell the pager that its data changed
                        // The pager adapter must be told of the size change before the next
                        // layout, or ViewPager throws on an adapter count mismatch.
                        pagerAdapter.notifyDataSetChanged();
                        // After the removal the screen closes instead of moving to a neighbouring
                        // page.
                        finish();
                        Toast.makeText(Gallary_Picture_Activity.this,"Delete Sucessfully..",Toast.LENGTH_LONG).show();
                    }
                });
                alertDialog.setNegativeButton("Cancle", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
                AlertDialog alert = alertDialog.create();
                alert.show();
                // getButton returns null until the dialog has been shown, so the window and button
                // styling must come after show().
                alert.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                alert.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.colorAccent));
                alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.colorAccent));

            }
        });

    }


    /**
     * An inner class, so it reads the activity's mediaFiles directly; each page inflates
     * item_show_pic and shows the file at that index.
     */
    public class PicturePagerAdapter extends PagerAdapter{
        public LayoutInflater inflater;
        public Context context;

        public PicturePagerAdapter(Context context) {
            this.context = context;
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            // Read live, so a shrunken mediaFiles only takes effect in the pager once
            // notifyDataSetChanged is called.
            return mediaFiles.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The object returned from instantiateItem is the page view itself, so identity comparison is
            // enough.
            return view == object;
        }


        /**
         * The inflated page is added to the container here and returned as its own key, which
         * isViewFromObject then matches.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View itemView = inflater.inflate(R.layout.item_show_pic, container,
                    false);

            ImageView imageView = (ImageView)itemView.findViewById(R.id.imageView);

            // Glide loads from the path string asynchronously, so the page is returned at once and
            // the image appears when decoding finishes.
            Glide.with(context).load(mediaFiles.get(position).getPath()).into(imageView);
            container.addView(itemView);
            return itemView;
        }
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The cast assumes the root of item_show_pic is a LinearLayout; any other root type
            // makes this throw ClassCastException when a page is destroyed.
            container.removeView((LinearLayout) object);
        }
    }

}
