/*
 * Integer codes that tag each profile row with the kind of view it stands for.
 */
package Hit88.videostreaming.Activity.Profile_Page.Data;

public class ProfileData {
    public static final int Login_TYPE = 0;
    public static final int Setting_TYPE = 1;

    public static final int Selection_TYPE = 3;

    public static final int Ads2_TYPE = 10;
    public static final int Ads_TYPE = 11;

}
