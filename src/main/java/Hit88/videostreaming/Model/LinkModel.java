/*
 * Holds the base URL that UserModel saves and reads through PrefUtils.
 */
package Hit88.videostreaming.Model;

public class LinkModel {
    
    public String baseUrl;
}
