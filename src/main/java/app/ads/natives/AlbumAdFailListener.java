/*
 * When the album screen's native ad fails to load, the failure is logged, the activity's ad slot
 * is hidden with GONE, and its fallback layout is shown in the slot's place.
 */
package app.ads.natives;

import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.torlera.whatweb.webscanstatussaver.QR.My_AlbumCode;

public class AlbumAdFailListener extends AdListener {
    public final My_AlbumCode activity;

    public AlbumAdFailListener(My_AlbumCode activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(int i) {
        Log.e("mmm", "............Fail ADmob Small native :: ");
        this.activity.adPlaceholder.setVisibility(View.GONE);
        this.activity.tempLayout.setVisibility(View.VISIBLE);
    }
}
