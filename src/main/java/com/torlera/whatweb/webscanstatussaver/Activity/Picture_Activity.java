/*
 * Shows a full-screen, swipeable pager of picture files. When sourceMode is 1 it takes its list by
 * reference from StatusPhotosFragment.PhotoAdapter.files; otherwise it keeps its own initial empty
 * list. The intent's "pos" extra picks the first page, and the top title follows the file name of
 * the selected page. Share sends the current file through a FileProvider content URI. Save passes
 * the current file, in a one-element array, to a SaveClickListener. The fallback ad layout is made
 * visible first, and a native ad load starts only when a network connection is up.
 */
package com.torlera.whatweb.webscanstatussaver.Activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.ads.callbacks.PictureAdFailListener;
import app.ads.callbacks.PictureNativeAdListener;
import app.gallery.SaveClickListener;
import app.gallery.StatusPhotosFragment;
import app.util.AdsHelper;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.torlera.whatweb.webscanstatussaver.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen pager over the recent status pictures, opened at the tapped one ("pos"); shares or
 * saves the picture on screen, with a small native ad at the bottom.
 */
public class Picture_Activity extends AppCompatActivity {

    /** Which list the pager shows: 1 is the recent status pictures of StatusPhotosFragment. */
    public static int sourceMode;
    public List<File> mediaFiles = new ArrayList<>();
    public ViewPager viewPager;
    public TextView titleView;
    public FrameLayout adPlaceholder, adPlaceholderLayout;
    /** The native ad on screen. */
    public UnifiedNativeAd nativeAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture);
        if (sourceMode == 1) {
            // The list is shared, not copied, so the pager sees what the fragment put in it.
            // sourceMode is static and has to be set before this activity starts.
            mediaFiles = StatusPhotosFragment.PhotoAdapter.files;
        }
        // Defaults to 0, the first picture, when the extra is absent. It is used directly as an
        // index into mediaFiles below.
        int position = getIntent().getIntExtra("pos", 0);

        titleView = findViewById(R.id.tv_title);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        viewPager = findViewById(R.id.pager);
        viewPager.setAdapter(new PicturePagerAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // This position shadows the onCreate local; it is the page that has just been
                // selected.
                titleView.setText(mediaFiles.get(position).getName());
            }
        });
        // When position is already the current item (0), ViewPager fires no page-selected
        // callback, so the title is also set directly on the next line.
        viewPager.setCurrentItem(position);
        titleView.setText(mediaFiles.get(position).getName());

        findViewById(R.id.iv_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                File media = mediaFiles.get(viewPager.getCurrentItem());
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/*");
                share.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                share.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_msg2) + "\nhttps://play.google.com/store/apps/details?id=" + getPackageName());
                // FileProvider turns the file into a content URI under the authority package name
                // + ".provider". That authority must match a declared provider. It throws
                // IllegalArgumentException for a file outside the provider's configured paths.
                share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(Picture_Activity.this, getPackageName() + ".provider", media));
                startActivity(Intent.createChooser(share, "Share image"));
            }
        });
        findViewById(R.id.iv_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list's save icon does the copy, on the picture on screen.
                File[] picture = {mediaFiles.get(viewPager.getCurrentItem())};
                // A new PhotoAdapter over the same shared list is passed, together with an array
                // holding only the file on screen. The click is forwarded at once with this view.
                new SaveClickListener(new StatusPhotosFragment.PhotoAdapter(StatusPhotosFragment.PhotoAdapter.files, Picture_Activity.this), picture).onClick(v);
            }
        });

        adPlaceholder = findViewById(R.id.fl_adplaceholder);
        adPlaceholderLayout = findViewById(R.id.lytTemp);
        NetworkInfo activeNetwork = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // Made visible before the connectivity check, so it stays showing when offline, since no
        // load starts then.
        adPlaceholderLayout.setVisibility(View.VISIBLE);
        if (activeNetwork != null && activeNetwork.isConnected()) {
            // Both ad callbacks receive this activity, through which the public fields
            // adPlaceholder, adPlaceholderLayout and nativeAd can be reached.
            AdLoader adLoader = new AdLoader.Builder(this, AdsHelper.nativeAdUnitIdThird).forUnifiedNativeAd(new PictureNativeAdListener(this)).withAdListener(new PictureAdFailListener(this)).build();
            adLoader.loadAd(new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build());
        }
    }

    /** One page per picture: an ImageView filled by Glide. */
    public class PicturePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // The page count is the current size of mediaFiles, read again on each call.
            return mediaFiles.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The key object of each page is its ImageView itself, so comparing by identity is
            // enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(Picture_Activity.this);
            // Glide loads the file by path into the new view without blocking. The view is added
            // to the container and then returned as the page's key.
            Glide.with(Picture_Activity.this).load(mediaFiles.get(position).getPath()).into(imageView);
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same ImageView that instantiateItem returned for this page.
            container.removeView((View) object);
        }
    }
}
