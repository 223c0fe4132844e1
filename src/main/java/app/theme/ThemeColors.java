/*
 * Parses named ARGB color ints from hex strings once, in the class's static initializer, and
 * exposes them as constants; FareFragment and AppUtils read BLACK and GOLD.
 */
package app.theme;

import android.graphics.Color;

public class ThemeColors {

    /**
     * Nine final constants, each assigned exactly once in the static block, so their values exist
     * only once the class has been initialised.
     */
    public static final int BLACK, GOLD, BLUE, YELLOW, ORANGE,
            LAVENDER, AMBER, LINEN, FLORAL_WHITE;

    static {
        Color.parseColor("#FFFFFF"); // white
        // parseColor gives a six-digit string full alpha, so BLACK is 0xFF000000.
        BLACK = Color.parseColor("#000000");
        // A malformed string would throw IllegalArgumentException here and fail class
        // initialisation, so every later use of ThemeColors would fail too.
        GOLD = Color.parseColor("#caa456");

        Color.parseColor("#00CCFF");
        Color.parseColor("#11DDFF");
        BLUE = Color.parseColor("#0000CC");

        Color.parseColor("#1111DD");
        Color.parseColor("#FFCC00");
        Color.parseColor("#FFDD11");

        Color.parseColor("#CC0000");
        Color.parseColor("#DD1111");
        Color.parseColor("#CCFF00");

        Color.parseColor("#DDFF11");
        Color.parseColor("#00CC00");
        Color.parseColor("#11DD11");
        YELLOW = Color.parseColor("#F7D358");
        ORANGE = Color.parseColor("#DF7401");

        Color.parseColor("#99FF99");
        Color.parseColor("#66FF66");
        Color.parseColor("#FF9999");

        Color.parseColor("#FF6666");
        // Each named constant takes the int parsed on its own line; the neighbouring calls don't
        // affect it.
        LAVENDER = Color.parseColor("#9999FF");
        Color.parseColor("#6666FF");

        Color.parseColor("#33B5E5");
        Color.parseColor("#00bfff");
        Color.parseColor("#AA66CC");

        Color.parseColor("#99CC00");
        Color.parseColor("#FFBB33");
        // AMBER holds 0xFFFFBB33, the same value parsed on the line above.
        AMBER = Color.parseColor("#FFBB33");

        Color.parseColor("#FF4444");
        Color.parseColor("#606060");
        Color.parseColor("#0099CC");

        Color.parseColor("#9933CC");
        Color.parseColor("#669900");
        Color.parseColor("#FF8800");

        Color.parseColor("#CC0000");
        Color.parseColor("#404040");
        Color.parseColor("#FFD700");

        Color.parseColor("#FFFF00");
        Color.parseColor("#FFFFE0");
        Color.parseColor("#F0FFF0");

        Color.parseColor("#F5FFFA");
        Color.parseColor("#F0FFFF");
        Color.parseColor("#F0F8FF");

        // Like the others, these two are fully opaque because their strings have six hex digits.
        LINEN = Color.parseColor("#FDF5E6");
        FLORAL_WHITE = Color.parseColor("#FFFAF0");

        Color.parseColor("#2196F3");
        Color.parseColor("#03A9F4");
        Color.parseColor("#4FC3F7");

        Color.parseColor("#096eb2");
        Color.parseColor("#1c70ae");
        Color.parseColor("#014782");
        Color.parseColor("#154889");
    }
}
