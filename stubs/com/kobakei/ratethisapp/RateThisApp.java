// Small replacement for the RateThisApp library, which no registry here serves: counts the app's
// launches and, from the 5th on, asks the user to rate the app until the user has chosen "Rate".
package com.kobakei.ratethisapp;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

public class RateThisApp {
    private static final String PREFERENCES = "RateThisApp";
    private static final String KEY_LAUNCHES = "launches";
    private static final String KEY_RATED = "rated";
    private static final int LAUNCHES_BEFORE_ASKING = 5;

    public static void onCreate(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        preferences.edit().putInt(KEY_LAUNCHES, preferences.getInt(KEY_LAUNCHES, 0) + 1).apply();
    }

    /**
     * This asks on the launch count alone, whereas the real library by default also needs 7 days
     * since install, together with 10 launches.
     */
    public static void showRateDialogIfNeeded(final Context context) {
        final SharedPreferences preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        if (preferences.getBoolean(KEY_RATED, false) || preferences.getInt(KEY_LAUNCHES, 0) < LAUNCHES_BEFORE_ASKING) {
            return;
        }
        new AlertDialog.Builder(context)
                .setMessage("Would you rate this app?")
                .setPositiveButton("Rate", (dialog, which) -> {
                    preferences.edit().putBoolean(KEY_RATED, true).apply();
                    context.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + context.getPackageName())));
                })
                .setNegativeButton("Later", null)
                .show();
    }
}
