/*
 * Replaces Toast.makeText wherever this shadow is installed. The toast Robolectric builds is given
 * the framework's internal transient_notification layout as its view, with the message text filled
 * in, so getView() returns a view instead of nothing.
 */
package online.mirator.shopping;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/** The device's side below target 30: a text toast has the legacy view, which Robolectric leaves out. */
@Implements(Toast.class)
public class LegacyToastShadow extends ShadowToast {
    @Implementation
    protected static Toast makeText(Context context, CharSequence text, int duration) {
        Toast toast = ShadowToast.makeText(context, text, duration);
        // With no parent given, the inflater returns the layout's root unattached, ready to be
        // handed to setView.
        View view = LayoutInflater.from(context).inflate(com.android.internal.R.layout.transient_notification, null);
        ((TextView) view.findViewById(android.R.id.message)).setText(text);
        toast.setView(view);
        return toast;
    }
}
