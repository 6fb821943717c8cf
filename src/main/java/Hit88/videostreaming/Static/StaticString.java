/*
 * Holds four two-letter language codes as public static final string constants.
 */
package Hit88.videostreaming.Static;

public class StaticString {

    public static final String EN = "en";
    public static final String Indonesian = "in";
    public static final String Thai = "th";
    public static final String Vietnam = "vi";
}
