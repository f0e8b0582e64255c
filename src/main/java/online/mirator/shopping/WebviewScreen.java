/*
 * Loads the address from the "webname" extra into the layout's WebView with JavaScript turned on,
 * all within onCreate. The "ad" extra only decides whether an interstitial is also requested. The
 * page load does not wait for the ad, which is shown from its own load callback whenever that
 * callback arrives.
 */
package online.mirator.shopping;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Web screen for a store's "webname" address; with "ad" "yes", an interstitial shows once loaded.
 */
public class WebviewScreen extends AppCompatActivity {

    WebView webView;
    String signal, url;
    private InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview_screen);
        url = getIntent().getStringExtra("webname");
        signal = getIntent().getStringExtra("ad");

        webView = findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        // Links the store opens stay inside this WebView.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);

        // Putting the constant first makes a missing "ad" extra count as no, so no null check is
        // needed.
        if ("yes".equals(signal)) {
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(getString(R.string.interstital_ad_unit_id));
            // The listener is set before loadAd so that the load callback reaches it, and show is
            // called only from that callback, once the ad is ready.
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    interstitialAd.show();
                }
            });
            interstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }
}
