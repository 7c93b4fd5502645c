// Stand-in for Google Mobile Ads 19.x: FullScreenContentCallback, told when an app-open ad shows and is dismissed.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {

    public void onAdShowedFullScreenContent() {
    }

    public void onAdDismissedFullScreenContent() {
    }
}
