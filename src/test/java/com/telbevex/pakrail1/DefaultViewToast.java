package com.telbevex.pakrail1;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/**
 * Gives Toast.makeText the default text view that a device gives an app targeting 29 or less,
 * which AppUtils.showStyledToast styles; Robolectric's own toasts have no view.
 */
@Implements(Toast.class)
public class DefaultViewToast extends ShadowToast {
    @Implementation
    protected static Toast makeText(Context context, CharSequence text, int duration) {
        // Built through ShadowToast first, so the toast is still recorded for ShadowToast queries.
        Toast toast = ShadowToast.makeText(context, text, duration);
        // Above 29 the platform gives text toasts no custom view, so the toast is returned
        // unchanged.
        if (context.getApplicationInfo().targetSdkVersion > 29) {
            return toast;
        }
        // Finds the framework's own layout by name. getIdentifier returns 0 if it is absent, and
        // then inflate throws.
        int layout = Resources.getSystem().getIdentifier("transient_notification", "layout", "android");
        View view = LayoutInflater.from(context).inflate(layout, null);
        ((TextView) view.findViewById(android.R.id.message)).setText(text);
        toast.setView(view);
        return toast;
    }
}
