package common.text;

/**
 * String helpers for the log and preference keys.
 */
public class TextFormatter {
    /**
     * A null argument becomes "null" in the result, by string concatenation.
     */
    public static String concat(String first, String second) {
        return first + second;
    }

    /**
     * new StringBuilder(null) throws NullPointerException.
     */
    public static StringBuilder builder(String text) {
        return new StringBuilder(text);
    }
}
