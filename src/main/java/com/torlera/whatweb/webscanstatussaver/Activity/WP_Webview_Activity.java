package com.torlera.whatweb.webscanstatussaver.Activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.callbacks.ShowToastTask;

import com.torlera.whatweb.webscanstatussaver.R;

/**
 * The messenger's web client in a WebView, so the same account can be used from this device.
 */
public class WP_Webview_Activity extends AppCompatActivity {
    public static final String WEB_CLIENT_URL = "https://web.whatsapp.com/";
    /** A desktop browser's user agent: the web client turns mobile browsers away. */
    public static final String DESKTOP_USER_AGENT = "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.0.0 Safari/537.36";

    public WebView webView;
    public ImageView backImage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wp_webview);
        backImage = findViewById(R.id.img_Back);
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        webView = findViewById(R.id.webview);
        WebSettings settings = webView.getSettings();
        // The page is built by its scripts, so JavaScript has to be on. DOM storage gives it
        // localStorage and sessionStorage, which WebView leaves off by default.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUserAgentString(DESKTOP_USER_AGENT);
        // With a client set, links open in this WebView instead of going to a browser.
        webView.setWebViewClient(new WebViewClient() {
            // The older form is the one called for the page itself (not for its images or scripts).
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // WebViewClient callbacks already run on the UI thread, so the toast task runs at
                // once.
                runOnUiThread(new ShowToastTask(WP_Webview_Activity.this, description));
            }
        });
        webView.loadUrl(WEB_CLIENT_URL);
    }

    /** Back goes back in the page's own history first, then leaves the screen. */
    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
