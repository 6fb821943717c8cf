/*
 * Holds a single status code string, which is not final and so can be reassigned.
 */
package Hit88.videostreaming.Static;

public class StaticStatus {
    public static String Success = "200000";
}
