package app.ads;

import android.util.Log;
import android.view.View;

import c.f.b.c.a.c_2;

import com.torlera.whatweb.webscanstatussaver.VideoPlayer_DownloadActivity;

public class SmallAdFailListener extends c_2 {
    private final VideoPlayer_DownloadActivity activity;

    public SmallAdFailListener(VideoPlayer_DownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void t(int i) {
        Log.e("mmm", "............Fail ADmob Small native :: ");
        activity.adPlaceholder.setVisibility(View.GONE);
        activity.tempLayout.setVisibility(View.VISIBLE);
    }
}
