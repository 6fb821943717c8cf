/*
 * Keeps the current user and the current link as whole objects through ComplexPreferences, each in
 * its own preferences file, "user_prefs" and "link_prefs". Every setter puts the object under a
 * fixed key and then commits; every getter reads that same key back as its model class; every
 * clear calls clearObject and then commits.
 */
package Hit88.videostreaming.General;

import Hit88.videostreaming.Model.LinkModel;
import Hit88.videostreaming.Model.UserModel;

import android.content.Context;

public class PrefUtils {
    public static void setCurrentUser(UserModel user, Context c) {
        ComplexPreferences comPre = ComplexPreferences.getComplexPreferences(c, "user_prefs", Context.MODE_PRIVATE);
        comPre.putObject("current_user_value", user);
        comPre.commit();
    }

    /**
     * Reads the key setCurrentUser writes. What comes back when nothing was stored depends on
     * ComplexPreferences.getObject.
     */
    public static UserModel getCurrentUser(Context c) {
        ComplexPreferences comPre = ComplexPreferences.getComplexPreferences(c, "user_prefs", Context.MODE_PRIVATE);
        UserModel user = comPre.getObject("current_user_value", UserModel.class);
        return user;
    }

    public static void clearCurrentUser(Context c) {
        ComplexPreferences comPre = ComplexPreferences.getComplexPreferences(c, "user_prefs", Context.MODE_PRIVATE);
        comPre.clearObject();
        comPre.commit();
    }

    public static void setCurrentLink(LinkModel link, Context c) {
        ComplexPreferences comPre = ComplexPreferences.getComplexPreferences(c, "link_prefs", Context.MODE_PRIVATE);
        comPre.putObject("current_link_value", link);
        comPre.commit();
    }

    /**
     * Reads the key setCurrentLink writes, as a LinkModel.
     */
    public static LinkModel getCurrentLink(Context c) {
        ComplexPreferences comPre = ComplexPreferences.getComplexPreferences(c, "link_prefs", Context.MODE_PRIVATE);
        LinkModel link = comPre.getObject("current_link_value", LinkModel.class);
        return link;
    }

    public static void clearCurrentLink(Context c) {
        ComplexPreferences comPre = ComplexPreferences.getComplexPreferences(c, "link_prefs", Context.MODE_PRIVATE);
        comPre.clearObject();
        comPre.commit();
    }
}
