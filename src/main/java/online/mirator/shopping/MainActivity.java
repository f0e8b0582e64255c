/*
 * Main menu screen that opens shopping sites, either in a Chrome Custom Tab or in WebviewScreen
 * with the URL in "webname" and a "yes"/"no" value in "ad". onCreate subscribes to the "OFFERS"
 * messaging topic, initializes Mobile Ads, preloads an interstitial used only by runlazada, and
 * lets the rating library decide whether to prompt. onStart requests a native ad for the template
 * view each time the screen becomes visible. Every button handler reuses one Intent built in
 * onCreate, so extras from a later handler replace those from an earlier one.
 */
package online.mirator.shopping;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.graphics.drawable.DrawableCompat;

import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.firebase.messaging.FirebaseMessaging;
import com.kobakei.ratethisapp.RateThisApp;

import saschpe.android.customtabs.CustomTabsHelper;
import saschpe.android.customtabs.WebViewFallback;

public class MainActivity extends AppCompatActivity {


    /**
     * Set by the first BACK press and cleared two seconds later by the runnable posted in
     * onBackPressed.
     */
    private boolean doubleBackToExitPressedOnce = false;
    /**
     * Created once and shared by all handlers. Each handler that calls startActivity writes both
     * "webname" and "ad" first, so no value left by another button is sent.
     */
    Intent intent;
    /**
     * url is read again by the interstitial close listener set in runlazada, so its value at the
     * moment the ad closes decides which page opens.
     */
    String signal, url;
    private InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        intent = new Intent(this, WebviewScreen.class);


        // Messages sent to this topic are delivered to FirebaseMessagingService.
        FirebaseMessaging.getInstance().subscribeToTopic("OFFERS");

        MobileAds.initialize(getApplicationContext(), "ca-app-pub-0000000000000000~0000000000");


        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstital_ad_unit_id));
        // Requested here so the ad may already be loaded when runlazada checks isLoaded.
        interstitialAd.loadAd(new AdRequest.Builder().build());


        RateThisApp.onCreate(this);
        RateThisApp.showRateDialogIfNeeded(this);

    }

    /**
     * Shows the interstitial when one is loaded and opens the site after it is closed; otherwise
     * it opens the site at once. The extras are written but not used here, because this handler
     * never calls startActivity.
     */
    public void runlazada(View view) {

        signal = "no";
        url = "https://www.lazada.co.th/";
        intent.putExtra("webname", "https://www.lazada.co.th/");
        intent.putExtra("ad", signal);

        // A new listener replaces the old one on every tap, so only one close action is attached
        // at a time.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                ChromeCustomTab(url);
                // Requests the next ad because each loaded interstitial can be shown only once.
                interstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });

        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {

            ChromeCustomTab(url);
        }


    }


    /**
     * Leaves signal and the shared Intent untouched and opens the site directly in a custom tab.
     */
    public void runshopee(View view) {
        url = "https://shopee.co.th/";
        ChromeCustomTab("https://shopee.co.th/");
    }


    /**
     * Handlers that call startActivity open the site inside WebviewScreen with the extras just
     * written. Handlers that call ChromeCustomTab open it in a custom tab, and any extras they set
     * stay on the shared Intent until the next startActivity handler overwrites them.
     */
    public void runcentral(View view) {

        signal = "no";
        url = "http://www.central.co.th/";
        intent.putExtra("webname", "http://www.central.co.th/");
        intent.putExtra("ad", signal);
        startActivity(intent);
    }

    /**
     * The extras are set, but the page opens in a custom tab, so they are never delivered from
     * here.
     */
    public void runpowerbuy(View view) {

        signal = "no";
        url = "https://www.powerbuy.co.th/en/";
        intent.putExtra("webname", "https://www.powerbuy.co.th/en/");
        intent.putExtra("ad", signal);
        ChromeCustomTab(url);

    }

    public void runwelove(View view) {


        signal = "no";
        url = "https://portal.weloveshopping.com/";
        intent.putExtra("ad", "no");
        intent.putExtra("webname", url);
        startActivity(intent);

    }


    public void runbigc(View view) {

        signal = "no";
        url = "https://www.bigc.co.th/";
        intent.putExtra("webname", "https://www.bigc.co.th/");
        intent.putExtra("ad", signal);
        startActivity(intent);

    }

    /**
     * One of the handlers that send "yes" as the "ad" extra to WebviewScreen.
     */
    public void runali(View view) {

        signal = "yes";
        url = "https://s.click.aliexpress.com/e/_dUcfbMi";
        intent.putExtra("webname", "https://s.click.aliexpress.com/e/_dUcfbMi");
        intent.putExtra("ad", signal);
        startActivity(intent);


    }


    public void runshopat24(View view) {
        signal = "no";
        url = "https://www.shopat24.com/";
        ChromeCustomTab("https://www.shopat24.com/");
    }

    public void runjd(View view) {

        signal = "no";
        url = "https://www.jd.co.th/";
        ChromeCustomTab("https://www.jd.co.th/");
    }

    public void runwatson(View view) {
        signal = "no";
        url = "https://www.watsons.co.th/";
        intent.putExtra("ad", "no");
        intent.putExtra("webname", url);
        startActivity(intent);
    }

    /**
     * signal is "yes", but the site opens in a custom tab, so the value never reaches
     * WebviewScreen.
     */
    public void runchilindo(View view) {

        signal = "yes";
        url = "https://www.chilindo.com/th/default.aspx";
        ChromeCustomTab("https://www.chilindo.com/th/default.aspx");
    }

    public void runez(View view) {

        signal = "no";
        url = "https://ezbuy.co.th/";
        intent.putExtra("webname", "https://ezbuy.co.th/");
        intent.putExtra("ad", signal);
        startActivity(intent);
    }

    public void runkaidee(View view) {
        signal = "yes";
        url = "https://www.kaidee.com//";
        intent.putExtra("ad", "yes");
        intent.putExtra("webname", url);
        startActivity(intent);

    }

    public void runthisshop(View view) {

        signal = "no";
        url = "https://www.thisshop.com/";
        ChromeCustomTab("https://www.thisshop.com/");

    }

    public void runtops(View view) {
        signal = "yes";
        url = "https://www.tops.co.th/en/";
        intent.putExtra("webname", "https://www.tops.co.th/en/");
        intent.putExtra("ad", signal);
        startActivity(intent);
    }

    public void runpriceza(View view) {
        url = "https://www.priceza.com/";
        signal = "no";
        intent.putExtra("ad", "no");
        intent.putExtra("webname", url);
        startActivity(intent);
    }

    public void runbanggood(View view) {

        signal = "no";
        url = "https://www.banggood.com/";
        intent.putExtra("ad", "no");
        intent.putExtra("webname", url);
        startActivity(intent);

    }

    public void runadvice(View view) {
        signal = "no";
        url = "https://www.advice.co.th/";
        intent.putExtra("ad", "no");
        intent.putExtra("webname", url);
        startActivity(intent);
    }

    public void runamazon(View view) {
        signal = "yes";
        url = "https://www.amazon.com/";
        intent.putExtra("ad", "yes");
        intent.putExtra("webname", url);
        startActivity(intent);

    }

    public void runjib(View view) {

        url = "https://www.jib.co.th/web/";
        signal = "no";


        intent.putExtra("ad", "no");
        intent.putExtra("webname", url);
        startActivity(intent);


    }

    public void runseed(View view) {
        signal = "no";
        url = "https://www.se-ed.com/";
        intent.putExtra("webname", "https://www.se-ed.com/");
        intent.putExtra("ad", signal);
        startActivity(intent);
    }

    /**
     * Writes "yes" into the shared Intent but opens a custom tab, so WebviewScreen does not
     * receive it from this handler.
     */
    public void runhomepro(View view) {
        signal = "yes";
        url = "https://www.homepro.co.th/";
        intent.putExtra("webname", "https://www.homepro.co.th/");
        intent.putExtra("ad", signal);
        ChromeCustomTab(url);
    }

    public void runpomelo(View view) {

        signal = "yes";
        url = "https://www.pomelofashion.com/th/en/";
        intent.putExtra("webname", "https://www.pomelofashion.com/th/en/");
        intent.putExtra("ad", signal);
        startActivity(intent);
    }

    public void runinvade(View view) {
        signal = "no";
        url = "https://www.invadeit.co.th/";
        intent.putExtra("webname", "https://www.invadeit.co.th/");
        intent.putExtra("ad", signal);
        startActivity(intent);
    }







    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs on every return to this screen, so each return requests a fresh native ad.
        runadd();
    }

    /**
     * Builds an AdLoader for a unified native ad. When one loads, the listener applies a default
     * NativeTemplateStyle to the template view and binds the ad to it. No failure listener is
     * registered, so a failed load leaves the template as it was.
     */
    public void runadd()
    {
        MobileAds.initialize(this,
                "ca-app-pub-0000000000000000~0000000000");

        AdLoader adLoader = new AdLoader.Builder(this, "ca-app-pub-0000000000000000/0000000000")
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    // OnUnifiedNativeAdLoadedListener implementation.
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        NativeTemplateStyle styles = new
                                NativeTemplateStyle.Builder().build();

                        // Looked up each time an ad arrives; this relies on activity_main
                        // containing my_template.
                        TemplateView template = findViewById(R.id.my_template);

                        template.setStyles(styles);

                        template.setNativeAd(unifiedNativeAd);
                    }
                })
                .build();

        adLoader.loadAd(new AdRequest.Builder().build());
    }


    @Override
    public void onBackPressed() {
        if (doubleBackToExitPressedOnce) {
            // A second press inside the two-second window falls through to the default back
            // handling, which finishes the activity.
            super.onBackPressed();
            return;
        }
        this.doubleBackToExitPressedOnce = true;
        Toast toast = Toast.makeText(this, "Please click BACK again to exit โปรดคลิกอีกครั้งเพื่อออก", Toast.LENGTH_SHORT);
        // The font is loaded from assets again on every first press.
        Typeface font = Typeface.createFromAsset(this.getAssets(), "fonts/Lato_Bold.ttf");
        // Relies on the toast's default view being a LinearLayout whose first child is a TextView;
        // any other layout makes these casts throw ClassCastException.
        TextView v = (TextView) ((LinearLayout) toast.getView()).getChildAt(0);
        v.setTextSize(18);
        v.setTypeface(font);
        toast.show();
        // a second BACK press only exits within two seconds
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                doubleBackToExitPressedOnce = false;
            }
        }, 2000);
    }

    /**
     * Builds the shared custom tab look: a share menu item, a colorPrimary toolbar, the page title
     * shown, and a close button drawn from R.drawable.back.
     */
    private CustomTabsIntent.Builder getDefaultCustomTabsIntentBuilder() {
        Bitmap closeButtonIcon = getBitmapFromVectorDrawable(R.drawable.back);
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        builder.addDefaultShareMenuItem();
        builder.setToolbarColor(getResources().getColor(R.color.colorPrimary));
        builder.setShowTitle(true);
        builder.setCloseButtonIcon(closeButtonIcon);
        return builder;
    }

    private void ChromeCustomTab(String url) {
        // The same slide_enter animation is passed for both the new and the old screen on entry,
        // and slide_exit for both on exit.
        CustomTabsIntent.Builder customTabsIntentBuilder = getDefaultCustomTabsIntentBuilder()
                .setStartAnimations(this, R.anim.slide_enter, R.anim.slide_enter)
                .setExitAnimations(this, R.anim.slide_exit, R.anim.slide_exit);
        CustomTabsIntent customTabsIntent = customTabsIntentBuilder.build();
        // Adds CustomTabsHelper's keep-alive extra to the tab intent. WebViewFallback is used when
        // no browser on the device supports custom tabs.
        CustomTabsHelper.addKeepAliveExtra(this, customTabsIntent.intent);
        CustomTabsHelper.openCustomTab(this, customTabsIntent, Uri.parse(url), new WebViewFallback());
    }

    /**
     * Draws a drawable into an ARGB_8888 bitmap of its intrinsic size. It returns null when the
     * resource cannot be loaded.
     */
    private Bitmap getBitmapFromVectorDrawable(int drawableId) {
        Drawable drawable = AppCompatResources.getDrawable(this, drawableId);
        if (drawable == null) {
            return null;
        }
        if (Build.VERSION.SDK_INT < 21) {
            // Before API 21 the drawable is wrapped and mutated, so drawing it does not change the
            // constant state it shares with other users of the resource.
            drawable = (DrawableCompat.wrap(drawable)).mutate();
        }
        // Both intrinsic sizes must be positive, because createBitmap throws
        // IllegalArgumentException for zero or negative sizes, such as the -1 reported by a
        // drawable with no intrinsic size.
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Bounds cover the whole canvas, so a 24×24 intrinsic drawable fills its 24×24 bitmap from
        // edge to edge.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }



}
