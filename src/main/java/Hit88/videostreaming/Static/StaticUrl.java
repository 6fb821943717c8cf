package Hit88.videostreaming.Static;

public class StaticUrl {

    /**
     * The other URLs are built from MainUrl once, when the class initialises. Reassigning MainUrl
     * later leaves them unchanged. The system property videostreaming.api, when set, points the
     * app at another server.
     */
    public static String MainUrl = System.getProperty("videostreaming.api", "https://api.videoservice.example/api");
    public static String LoginUrl = MainUrl+"/login";
    public static String SendSMSUrl = MainUrl+"/register";
    public static String RegisterUrl = MainUrl+"/verify";
    public static String BootUrl = MainUrl+"/boot";
    public static String HomeUrl = MainUrl+"/appindex";
    /**
     * Ends in "/", so a path segment goes after it. The same holds for the other URLs ending in a
     * slash.
     */
    public static String VideoUrl = MainUrl+"/video/";
    public static String DiscoverUrl = MainUrl+"/videoexplore";
    public static String CategoryUrl = MainUrl+"/category";
    /**
     * Resolves to the same URL as BootUrl.
     */
    public static String AppBootUrl = MainUrl+"/boot";
    public static String SearchCategoryVideoUrl = MainUrl+"/category/";
    public static String SearchUrl = MainUrl+"/search/";
    public static String AdsClickedUrl = MainUrl+"/clickads/";
    public static String BookmarkClickedUrl = MainUrl+"/like/";
    public static String HistoryUrl = MainUrl+"/getHistory";
    public static String BookmarkUrl = MainUrl+"/getLike";
    public static String ForgetPassUrl = MainUrl+"/forgetpassword";
    public static String ChangePassUrl = MainUrl+"/changepassword";
    public static String ProfileUrl = MainUrl+"/profile";
    public static String AdsViewedUrl = MainUrl+"/viewads/";
}
