package app.status.list;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import image.decode.a0;
import image.decode.s;
import image.decode.t;
import image.decode.v;
import image.decode.x;

import com.squareup.picasso.PicassoProvider;
import com.torlera.whatweb.webscanstatussaver.R;

import java.io.File;
import java.util.List;

public class ImageAdapter extends RecyclerView.Adapter {

    /**
     * Static, so every ImageAdapter shares one list and the newest constructor call replaces it
     * for all instances and for PictureClickListener.
     */
    public static List<File> files;

    public Context context;


    public ImageAdapter(List<File> items, Context context) {
        this.context = context;
        files = items;


    }



    @Override
    public int getItemCount() {

        return files.size();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.item_status_image, parent, false);

        return new ThumbnailViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ThumbnailViewHolder viewHolder = (ThumbnailViewHolder) holder;


        File item = files.get(position);

        // lazily create the shared image loader instance
        if (t.p == null) {
            synchronized (t.class) {
                if (t.p == null) {
                    Context providerContext = PicassoProvider.c;
                    if (providerContext == null) {
                        // The provider context must already be set; without it no loader can be
                        // built.
                        throw new IllegalStateException("context == null");
                    }
                    Context applicationContext = providerContext.getApplicationContext();
                    s downloader = new s(applicationContext);
                    c.j.a.n cache = new c.j.a.n(applicationContext);
                    v executor = new v();
                    t.f_2 transformer = t.f_2.a;
                    a0 stats = new a0(cache);
                    c.j.a.i_2 dispatcher = new c.j.a.i_2(applicationContext, executor, t.o, downloader, cache, stats);
                    t.p = new t(applicationContext, dispatcher, cache, null, transformer, null, stats, null, false, false);
                }
            }
        }
        t loader = t.p;
        x request;
        // A null file still makes a request, with a null uri, instead of skipping the bind.
        if (item == null) {
            request = new x(loader, null, 0);
        } else {
            Uri uri = Uri.fromFile(item);
            request = new x(loader, uri, 0);
        }
        request.a(viewHolder.thumbnail, null);
        // The bind-time position is captured; after removals without rebinding it can point at a
        // different file or go out of range.
        viewHolder.thumbnail.setOnClickListener(new PictureClickListener(this, position));
    }


}
