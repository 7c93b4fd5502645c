/*
 * RecyclerView adapter that inflates one row per app entry, sets the name and loads the icon URL
 * through Glide with a placeholder. A tap on a row opens the store listing for that entry's
 * package. The row layout is a constructor argument, so a subclass can pass its own layout, as
 * long as it contains the img_app_icon and tv_app_name views that AppHolder looks up.
 */
package com.torlera.whatweb.webscanstatussaver.MoreApp;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.torlera.whatweb.webscanstatussaver.R;

import java.util.List;

/**
 * The exit screen's horizontal row of the developer's other apps: icon and name; a tap opens the
 * app's store page.
 */
public class MoreAdapter extends RecyclerView.Adapter<MoreAdapter.AppHolder> {
    public final Context context;
    /**
     * Kept by reference and read on every call, not copied.
     */
    public final List<AppList.DATum> apps;
    public final int rowLayout;

    public MoreAdapter(Context context, List<AppList.DATum> apps) {
        this(context, apps, R.layout.item_more_app);
    }

    /**
     * Package-private, so only classes in this package, such as MoreAdapter_new, can choose
     * another row layout.
     */
    MoreAdapter(Context context, List<AppList.DATum> apps, int rowLayout) {
        this.context = context;
        this.apps = apps;
        this.rowLayout = rowLayout;
    }

    @NonNull
    @Override
    public AppHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // parent is passed so the row's own layout parameters apply, and attachToRoot is false
        // because RecyclerView adds the row itself.
        return new AppHolder(LayoutInflater.from(context).inflate(rowLayout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull AppHolder holder, int position) {
        // final so the click listener captures this entry. Each bind sets a new listener, so a
        // recycled row opens the app it now shows.
        final AppList.DATum app = apps.get(position);
        holder.name.setText(app.getName());
        // The placeholder shows until the icon arrives. With no error drawable set, Glide also
        // keeps it when the load fails.
        Glide.with(context).load(app.getIcon()).placeholder(R.drawable.more_app_icon).into(holder.icon);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openStorePage(app.getPackageName());
            }
        });
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    /** Opens the app's page in the store app, or in a browser when no store app is there. */
    public void openStorePage(String packageName) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    public static class AppHolder extends RecyclerView.ViewHolder {
        public final ImageView icon;
        public final TextView name;

        public AppHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.img_app_icon);
            name = itemView.findViewById(R.id.tv_app_name);
        }
    }
}
