/*
 * Exercises the store list activity under Robolectric. Each test starts its own activity, finds
 * the store buttons as the children that follow the first child of the template's parent column,
 * clicks them by label, and inspects the next started intent, the shown dialogs and the toasts.
 * Interstitial ads and the rate prompt both appear as AlertDialogs, so ShadowDialog counts them.
 * Ads are delivered through the main looper, so a test that depends on an ad either drives the
 * lifecycle to visible or idles the looper before checking.
 */
package online.mirator.shopping;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.browser.customtabs.CustomTabsService;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import saschpe.android.customtabs.WebViewActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * setup drives the activity from create through visible. Anything the activity posts to the
     * main looper during those steps, such as the native ad, has therefore already run when this
     * returns.
     */
    private static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * The loops below start at index 1 and cast only the later children to Button, because child 0
     * is not a store button.
     */
    private static ViewGroup buttons(MainActivity activity) {
        return (ViewGroup) activity.findViewById(R.id.my_template).getParent();
    }

    /**
     * The label must match exactly, case included. A label that matches nothing clicks nothing,
     * and a later check of the started intent then finds null.
     */
    private static void click(MainActivity activity, String store) {
        for (int i = 1; i < buttons(activity).getChildCount(); i++) {
            if (((Button) buttons(activity).getChildAt(i)).getText().toString().equals(store)) {
                buttons(activity).getChildAt(i).performClick();
            }
        }
    }

    /**
     * getNextStartedActivity removes the intent it returns from the queue. When nothing was
     * started it returns null, so this throws NullPointerException.
     */
    private static String opened(MainActivity activity) {
        return shadowOf(activity).getNextStartedActivity().getDataString();
    }

    @Test
    public void everyStoreButtonReachesItsOwnStoresHandler() {
        MainActivity activity = start();
        // 25 children means one non-button child plus 24 store buttons.
        assertEquals(25, buttons(activity).getChildCount());
        for (int i = 1; i < 25; i++) {
            Button button = (Button) buttons(activity).getChildAt(i);
            // Clearing url before each click ensures the check reads the address this button set,
            // not one left over from the previous button.
            activity.url = null;
            button.performClick();
            String store = button.getText().toString().toLowerCase().replace(" ", "");
            assertTrue(activity.url.contains(store));
        }
    }

    @Test
    public void customTabStoreOpensInCustomTabsBrowser() {
        MainActivity activity = start();
        // Registers a fake browser that both handles http VIEW intents and exposes a service with
        // the Custom Tabs connection action. CustomTabsClient.getPackageName needs both before it
        // returns that package, so without them the fallback would run instead.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "org.example.browser";
        ShadowPackageManager packages = shadowOf(activity.getPackageManager());
        packages.addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("http://")), browser);
        ComponentName tabs = new ComponentName("org.example.browser", "Tabs");
        packages.addServiceIfNotPresent(tabs);
        packages.addIntentFilterForService(tabs, new IntentFilter(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION));

        click(activity, "Shopee");
        // The for-result record is read because it also keeps the start options. launchUrl passes
        // the start-animation bundle as those options, so non-null options show that start
        // animations were set.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        Intent tab = started.intent;
        assertEquals("https://shopee.co.th/", tab.getDataString());
        assertEquals(activity.getResources().getColor(R.color.colorPrimary), tab.getIntExtra(CustomTabsIntent.EXTRA_TOOLBAR_COLOR, 0));
        assertEquals(CustomTabsIntent.SHOW_PAGE_TITLE, tab.getIntExtra(CustomTabsIntent.EXTRA_TITLE_VISIBILITY_STATE, 0));
        assertTrue(tab.getBooleanExtra(CustomTabsIntent.EXTRA_DEFAULT_SHARE_MENU_ITEM, false));
        Bitmap close = tab.getParcelableExtra(CustomTabsIntent.EXTRA_CLOSE_BUTTON_ICON);
        // The close icon must be 24 dp wide in pixels, rounded. For example, at density 3 that is
        // 72 pixels.
        assertEquals(Math.round(24 * activity.getResources().getDisplayMetrics().density), close.getWidth());
        assertNotNull(tab.getBundleExtra(CustomTabsIntent.EXTRA_EXIT_ANIMATION_BUNDLE));
        assertNotNull(started.options);
    }

    @Test
    public void customTabStoreFallsBackToWebScreenWithoutCustomTabsBrowser() {
        MainActivity activity = start();
        // No browser is registered here, so the helper finds no Custom Tabs package and the
        // fallback starts WebViewActivity with the address as its data.
        click(activity, "HomePro");
        Intent fallback = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), fallback.getComponent().getClassName());
        assertEquals("https://www.homepro.co.th/", fallback.getDataString());
    }

    @Test
    public void lazadaOpensTabAtOnceOrAfterTheReadyAdAndRequestsNewAd() {
        // Only create has run at this point, and the test expects the first click to open the
        // store at once. After start, resume and visible, the same click must show the ad dialog
        // first and start nothing.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
        MainActivity activity = controller.get();
        click(activity, "Lazada");
        assertEquals("https://www.lazada.co.th/", opened(activity));
        controller.start().resume().visible();
        click(activity, "Lazada");
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Pressing Close dismisses the ad dialog. Dialog dismissal reaches its listener through a
        // posted message, so the looper must idle before onAdClosed can open the tab.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://www.lazada.co.th/", opened(activity));
        click(activity, "Lazada");
        // Dismissed dialogs still count. A total of 2 therefore means that, after the first ad
        // closed, a new ad was loaded and then shown by the third click.
        assertEquals(2, ShadowDialog.getShownDialogs().size());
    }

    /**
     * Clicks each store in turn and keeps only the last started intent, then builds the web screen
     * from it. The class check fails if the last store does not open WebviewScreen, and passing no
     * stores throws.
     */
    private static WebviewScreen openWebStore(String... stores) {
        MainActivity activity = start();
        Intent intent = null;
        for (String store : stores) {
            click(activity, store);
            intent = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals(WebviewScreen.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(WebviewScreen.class, intent).setup().get();
    }

    @Test
    public void webStoreWithAdLoadsItsAddressAndShowsTheAd() {
        WebviewScreen screen = openWebStore("Amazon");
        assertEquals("https://www.amazon.com/", shadowOf(screen.webView).getLastLoadedUrl());
        assertTrue(screen.webView.getSettings().getJavaScriptEnabled());
        // The one dialog is the interstitial requested because the intent carried "ad" "yes". It
        // was delivered while setup ran the main looper.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void webStoreAfterAnotherSendsItsOwnAddressAndNoAd() {
        // Opening AliExpress first checks that the second intent carries JIB's own address and ad
        // flag, not values left over from the first click.
        WebviewScreen screen = openWebStore("AliExpress", "JIB");
        assertEquals("https://www.jib.co.th/web/", shadowOf(screen.webView).getLastLoadedUrl());
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
    }

    @Test
    public void nativeAdIsPlacedWhenStoreListStarts() {
        // The loaded native ad has replaced the template's contents with a single view, so exactly
        // one child is left.
        assertEquals(1, ((ViewGroup) start().findViewById(R.id.my_template)).getChildCount());
    }

    @Test
    public void secondBackWithinTwoSecondsExits() {
        MainActivity activity = start();
        activity.onBackPressed();
        // The toast's view is read as a LinearLayout whose first child is the TextView holding the
        // message.
        TextView text = (TextView) ((LinearLayout) ShadowToast.getLatestToast().getView()).getChildAt(0);
        // The text size is 18 sp converted to pixels through scaledDensity, compared within 0.01.
        assertEquals(18 * activity.getResources().getDisplayMetrics().scaledDensity, text.getTextSize(), 0.01);
        assertEquals(Typeface.createFromAsset(activity.getAssets(), "fonts/Lato_Bold.ttf"), text.getTypeface());
        // Waiting 2000 ms ends the two-second window. The next press then counts as a first press
        // again and only shows a second toast, while the press right after it finishes the
        // activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        activity.onBackPressed();
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rateDialogFromFifthStartUntilRated() {
        // The launch count is kept in preferences across starts within the test. Four starts bring
        // it to 4, below the threshold of 5, so no prompt is shown.
        for (int i = 0; i < 4; i++) {
            start();
        }
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
        MainActivity fifth = start();
        // Choosing Rate sets the rated flag and opens the market page named after the app's
        // package.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("market://details?id=online.mirator.shopping", shadowOf(fifth).getNextStartedActivity().getDataString());
        // A sixth start adds no dialog because the rated flag is now set, so the one dialog
        // counted is the fifth start's.
        start();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }
}
