/*
 * Static helpers for Gson conversion of FragmentState and map lists, plain and styled toasts, and
 * a warning for an empty text field. showStyledToast restyles the default toast view with a gold
 * rounded background, a thin black border and larger bold-italic black text. warnIfEmpty reports
 * through that styled toast. Every Gson call builds a new Gson instance, so no serializer is
 * shared between calls.
 */
package app.util;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import app.data.TrainHelper;
import app.model.FragmentState;
import app.theme.ThemeColors;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AppUtils {
    static Map<String, String> trainNames = new HashMap<>();

    /**
     * Serialises the list with a fresh Gson; each raw Map element is written from its runtime
     * contents.
     */
    public static String toJsonList(ArrayList<Map> list) {
        return new Gson().toJson(list);
    }

    public static void
    showStyledToast(Context c, String message) {
        Toast toast = Toast.makeText(c, message, Toast.LENGTH_LONG);
        // Styles the default layout with android.R.id.message; Android 11 gives an app that
        // targets it a text toast with no view, which is shown as it is.
        View toastView = toast.getView();
        if (toastView == null) {
            toast.show();
            return;
        }
        GradientDrawable bg = new GradientDrawable();
        // Both gradient ends are GOLD, so the two-color gradient renders as one flat color.
        int startColor = ThemeColors.GOLD, endColor = ThemeColors.GOLD;
        bg.setAlpha(255);//0....255
        // Stroke width, corner radius and padding are given in dp and converted to pixels by
        // dpToPx.
        bg.setStroke(TrainHelper.dpToPx(1), ThemeColors.BLACK);
        bg.setShape(GradientDrawable.RECTANGLE);
        bg.setCornerRadius(TrainHelper.dpToPx(8));
        bg.setOrientation(GradientDrawable.Orientation.BOTTOM_TOP);
        bg.setColors(new int[]{startColor, endColor});
        View[] views = {toastView};
        for (View v : views) {
            v.setBackground(bg);
            int padding = TrainHelper.dpToPx(5);
            v.setPadding(padding, padding, padding, padding);
        }
        TextView text = toastView.findViewById(android.R.id.message);
        // getTextSize is in pixels, so the new size is set with COMPLEX_UNIT_PX; e.g. 40px becomes
        // 52px.
        double textSize = text.getTextSize();
        text.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (textSize*1.3));
        // Keeps the current typeface family and changes only its style.
        text.setTypeface(text.getTypeface(), Typeface.BOLD_ITALIC);
        text.setTextColor(ThemeColors.BLACK);
        toast.show();
    }

    public static FragmentState fromJsonInfo(String json) {
        // An anonymous TypeToken subclass captures FragmentState as the target type; Gson returns
        // null for a null json string.
        Type type = new TypeToken<FragmentState>() {}.getType();
        return new Gson().fromJson(json, type);
    }

    public static String toJsonInfo(FragmentState info) {
        return new Gson().toJson(info);
    }

    /**
     * A short, unstyled toast, unlike showStyledToast's long one.
     */
    public static void showToast(Context c, String msg) {
        Toast.makeText(c, msg, Toast.LENGTH_SHORT).show();
    }

    public static void
    warnIfEmpty(Context context, EditText editText, String title) {
        // TextUtils.isEmpty treats null and "" as empty, so text of only spaces passes; the method
        // returns nothing, so callers can't learn the result from it.
        String s = editText.getText().toString();
        if (TextUtils.isEmpty(s)) {
            showStyledToast(context, "The field " + title + " is Empty!");
        }
    }
}
