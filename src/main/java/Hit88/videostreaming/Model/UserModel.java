/*
 * Manages a single persisted user record through static helpers. Most helpers load the record with
 * PrefUtils.getCurrentUser, change or read one field, and write it back with setCurrentUser. The
 * record holds the access token, country, shared link, download limit, first-run flag and the list
 * of locally saved videos. Setters create a new record with the field defaults below when none is
 * stored. The base URL is kept apart in a LinkModel through getCurrentLink and setCurrentLink.
 */
package Hit88.videostreaming.Model;

import Hit88.videostreaming.General.General;
import Hit88.videostreaming.General.PrefUtils;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;

public class UserModel {
    private String accessToken;
    /**
     * May be null in a stored record, for example one first created by setToken. The setPicture,
     * getVideoDescription, getVideoModel and delete helpers call size() on it directly, so they
     * need a stored record with a list.
     */
    private ArrayList<LocalVideoModel> arrayOfLocalVideos;
    /**
     * This default applies only to records created in this class; getCountry also returns "MY"
     * when no record exists.
     */
    private String country = "MY";
    private String language;
    private String sharedLink;
    /**
     * Records created here start at 2, while getDownloadCount returns 5 when no record is stored
     * at all.
     */
    private Integer maxDownloadCount = 2;
    /**
     * Starts true; getIsFirstTime flips it to false and saves it.
     */
    private boolean isFirstTime = true;

    /**
     * Appends a new entry without checking for an existing id, so repeated calls store duplicates;
     * callers can test first with checkVideoExists. The record is saved before
     * General.downloadPicture is called, so the entry is already stored when that call runs.
     */
    public static void addLocalVideoPicture(Activity activity, String id, String name, String pictureUrl, String videoUrl, String description) {
        // create a new local video model
        LocalVideoModel localVideo = new LocalVideoModel(id, name, pictureUrl, videoUrl, description);

        if (PrefUtils.getCurrentUser(activity) != null) {
            UserModel userModel = PrefUtils.getCurrentUser(activity);

            // A stored record may have no list yet, so one is created before appending.
            if (userModel.arrayOfLocalVideos == null) {
                userModel.arrayOfLocalVideos = new ArrayList<>();
            }

            userModel.arrayOfLocalVideos.add(localVideo);

            PrefUtils.setCurrentUser(userModel, activity);
        } else {
            // With no stored record, a fresh one with default fields is saved, holding just this
            // video.
            UserModel userModel = new UserModel();
            userModel.arrayOfLocalVideos = new ArrayList<>();

            userModel.arrayOfLocalVideos.add(localVideo);

            PrefUtils.setCurrentUser(userModel, activity);
        }

        General.downloadPicture(activity, id, name, pictureUrl);
    }

    /**
     * Sets the picture on every entry whose id matches, so duplicates are all updated. A missing
     * record or list throws.
     */
    public static void setPicture(Activity activity, String picture, String id) {
        UserModel userModel = PrefUtils.getCurrentUser(activity);

        for (int i = 0; i < userModel.arrayOfLocalVideos.size(); i++) {
            if (userModel.arrayOfLocalVideos.get(i).getId().equals(id)) {
                userModel.arrayOfLocalVideos.get(i).setPicture(picture);
            }
        }

        PrefUtils.setCurrentUser(userModel, activity);
    }

    /**
     * Returns the name of the first entry with a matching id, or "" when the list is null or
     * nothing matches. A stored record must exist.
     */
    public static String getVideoName(Context context, String videoId) {
        UserModel myModel = PrefUtils.getCurrentUser(context);

        String videoName = "";

        if (myModel.arrayOfLocalVideos != null) {
            for (int i = 0; i < myModel.arrayOfLocalVideos.size(); i++) {
                if (myModel.arrayOfLocalVideos.get(i).getId().equals(videoId)) {
                    return myModel.arrayOfLocalVideos.get(i).getName();
                }
            }
        }

        return videoName;
    }

    /**
     * Reports true exactly once per stored record. For example, with a stored flag of true, the
     * flag is set false and saved, and the method returns !false, which is true. The next call
     * finds false and returns false. With no record, a new one is saved with the flag already
     * false, and the method returns true.
     */
    public static boolean getIsFirstTime(Activity activity) {
        boolean isFirstTime = false;

        if (PrefUtils.getCurrentUser(activity) != null) {
            UserModel userModel = PrefUtils.getCurrentUser(activity);

            if (userModel.isFirstTime) {
                userModel.isFirstTime = false;
                PrefUtils.setCurrentUser(userModel, activity);

                isFirstTime = !userModel.isFirstTime;
            }
        } else {
            UserModel userModel = new UserModel();
            userModel.isFirstTime = false;
            PrefUtils.setCurrentUser(userModel, activity);

            isFirstTime = true;
        }

        return isFirstTime;
    }

    /**
     * Returns the description of the first matching entry, or "" when none matches. Unlike
     * getVideoName, it has no null-list check.
     */
    public static String getVideoDescription(Context context, String videoId) {
        UserModel myModel = PrefUtils.getCurrentUser(context);

        String description = "";

        for (int i = 0; i < myModel.arrayOfLocalVideos.size(); i++) {
            if (myModel.arrayOfLocalVideos.get(i).getId().equals(videoId)) {
                return myModel.arrayOfLocalVideos.get(i).getDescription();
            }
        }

        return description;
    }

    /**
     * The loop does not stop at a match, so with duplicate ids the last entry wins. For ids [a, b,
     * a] and videoId a, position ends at 2, whereas getVideoName would use index 0.
     */
    public static LocalVideoModel getVideoModel(Context context, String videoId) {
        UserModel myModel = PrefUtils.getCurrentUser(context);

        int position = -1;

        for (int i = 0; i < myModel.arrayOfLocalVideos.size(); i++) {
            if (myModel.arrayOfLocalVideos.get(i).getId().equals(videoId)) {
                position = i;
            }
        }

        if (position != -1) {
            return myModel.arrayOfLocalVideos.get(position);
        } else {
            return null;
        }
    }

    /**
     * Removes only the last entry with a matching id, and deletes its picture file from the app's
     * file storage first if that file exists. When nothing matches, nothing is saved.
     */
    public static void delete(Context context, String videoId) {
        UserModel myModel = PrefUtils.getCurrentUser(context);

        int position = -1;

        for (int i = 0; i < myModel.arrayOfLocalVideos.size(); i++) {
            if (myModel.arrayOfLocalVideos.get(i).getId().equals(videoId)) {
                position = i;
            }
        }

        if (position != -1) {
            // getArrayOfVideoList reloads the same stored list, so position points at the same
            // entry as in myModel. An entry whose picture is not saved has no file to delete.
            if (myModel.arrayOfLocalVideos.get(position).getPicture() != null
                    && context.getFileStreamPath(UserModel.getArrayOfVideoList(context).get(position).getPicture()).exists()) {
                context.getFileStreamPath(UserModel.getArrayOfVideoList(context).get(position).getPicture()).delete();
            }

            // Since position is an int, this calls remove by index, not remove(Object).
            myModel.arrayOfLocalVideos.remove(position);

            PrefUtils.setCurrentUser(myModel, context);
        }
    }

    /**
     * Returns the stored list, or a new empty list when there is no record or no list; that empty
     * list is not saved.
     */
    public static ArrayList<LocalVideoModel> getArrayOfVideoList(Activity activity) {
        ArrayList<LocalVideoModel> arrayOfVideoModel = new ArrayList<>();

        if (PrefUtils.getCurrentUser(activity) != null) {
            arrayOfVideoModel = PrefUtils.getCurrentUser(activity).arrayOfLocalVideos;

            if (arrayOfVideoModel == null) {
                arrayOfVideoModel = new ArrayList<>();
            }
        }

        return arrayOfVideoModel;
    }

    /**
     * Same lookup as the Activity overload. An Activity argument selects the other overload, since
     * it is the more specific type.
     */
    public static ArrayList<LocalVideoModel> getArrayOfVideoList(Context context) {
        ArrayList<LocalVideoModel> arrayOfVideoModel = new ArrayList<>();

        if (PrefUtils.getCurrentUser(context) != null) {
            arrayOfVideoModel = PrefUtils.getCurrentUser(context).arrayOfLocalVideos;

            if (arrayOfVideoModel == null) {
                arrayOfVideoModel = new ArrayList<>();
            }
        }

        return arrayOfVideoModel;
    }

    /**
     * Returns true on the first matching id. With no stored record, it also saves a new record
     * holding an empty list before returning false.
     */
    public static boolean checkVideoExists(Activity activity, String videoId) {
        if (PrefUtils.getCurrentUser(activity) != null) {
            UserModel userModel = PrefUtils.getCurrentUser(activity);

            if (userModel.arrayOfLocalVideos != null) {
                for (int i = 0; i < userModel.arrayOfLocalVideos.size(); i++) {
                    if (userModel.arrayOfLocalVideos.get(i).getId().equals(videoId)) {
                        return true;
                    }
                }
            } else {
                return false;
            }
        } else {
            UserModel userModel = new UserModel();
            userModel.arrayOfLocalVideos = new ArrayList<>();

            PrefUtils.setCurrentUser(userModel, activity);
        }

        return false;
    }

    /**
     * Logged in means a stored record with a non-null token; an empty-string token still counts.
     */
    public static boolean getIsLogin(Context context) {
        boolean isLogin = false;

        if (PrefUtils.getCurrentUser(context) != null) {
            if (PrefUtils.getCurrentUser(context).accessToken != null) {
                isLogin = true;
            }
        }

        return isLogin;
    }

    /**
     * Same rule as the Context overload.
     */
    public static boolean getIsLogin(Activity activity) {
        boolean isLogin = false;

        if (PrefUtils.getCurrentUser(activity) != null) {
            if (PrefUtils.getCurrentUser(activity).accessToken != null) {
                isLogin = true;
            }
        }

        return isLogin;
    }

    /**
     * Returns "" only when there is no record; a record without a token yields null.
     */
    public static String getToken(Activity activity) {
        String accessToken = "";

        if (PrefUtils.getCurrentUser(activity) != null) {
            accessToken = PrefUtils.getCurrentUser(activity).accessToken;
        }

        return accessToken;
    }

    /**
     * Overwrites the token, creating a record with default fields if none is stored; passing null
     * makes getIsLogin false.
     */
    public static void setToken(Activity activity, String token) {
        if (PrefUtils.getCurrentUser(activity) != null) {
            UserModel userModel = PrefUtils.getCurrentUser(activity);
            userModel.accessToken = token;

            PrefUtils.setCurrentUser(userModel, activity);
        } else {
            UserModel userModel = new UserModel();
            userModel.accessToken = token;

            PrefUtils.setCurrentUser(userModel, activity);
        }
    }

    /**
     * Returns "" with no record, but null when a record exists without a link.
     */
    public static String getSharedLink(Activity activity) {
        String link = "";

        if (PrefUtils.getCurrentUser(activity) != null) {
            link = PrefUtils.getCurrentUser(activity).sharedLink;
        }

        return link;
    }

    public static void setSharedLink(Activity activity, String sharedLink) {
        if (PrefUtils.getCurrentUser(activity) != null) {
            UserModel userModel = PrefUtils.getCurrentUser(activity);
            userModel.sharedLink = sharedLink;

            PrefUtils.setCurrentUser(userModel, activity);
        } else {
            UserModel userModel = new UserModel();
            userModel.sharedLink = sharedLink;

            PrefUtils.setCurrentUser(userModel, activity);
        }
    }

    /**
     * The stored value is returned as is, so it may be null if null was saved.
     */
    public static Integer getDownloadCount(Activity activity) {
        Integer downloadCount = 5;

        if (PrefUtils.getCurrentUser(activity) != null) {
            downloadCount = PrefUtils.getCurrentUser(activity).maxDownloadCount;
        }

        return downloadCount;
    }

    /**
     * Stores the limit on the existing record, or on a new one when none is stored.
     */
    public static void setDownloadCount(Activity activity, Integer download_count) {
        if (PrefUtils.getCurrentUser(activity) != null) {
            UserModel userModel = PrefUtils.getCurrentUser(activity);
            userModel.maxDownloadCount = download_count;

            PrefUtils.setCurrentUser(userModel, activity);
        } else {
            UserModel userModel = new UserModel();
            userModel.maxDownloadCount = download_count;

            PrefUtils.setCurrentUser(userModel, activity);
        }
    }

    public static String getCountry(Activity activity) {
        String country = "MY";

        if (PrefUtils.getCurrentUser(activity) != null) {
            country = PrefUtils.getCurrentUser(activity).country;
        }

        return country;
    }

    /**
     * Saves the code first, then picks a locale from its upper-cased form. For example, "id"
     * becomes "ID" and maps to "in", while an unlisted code such as "SG" falls to "en". A null
     * country is saved and then throws at toUpperCase.
     */
    public static void setCountry(Activity activity, String country) {
        if (PrefUtils.getCurrentUser(activity) != null) {
            UserModel userModel = PrefUtils.getCurrentUser(activity);
            userModel.country = country;

            PrefUtils.setCurrentUser(userModel, activity);
        } else {
            UserModel userModel = new UserModel();
            userModel.country = country;

            PrefUtils.setCurrentUser(userModel, activity);
        }

        switch (country.toUpperCase()) {
            case "MY":
                General.setLocale(activity, "en");
                break;
            case "ID":
                General.setLocale(activity, "in");
                break;
            case "TH":
                General.setLocale(activity, "th");
                break;
            case "VN":
                General.setLocale(activity, "vi");
                break;
            default:
                General.setLocale(activity, "en");
        }
    }

    /**
     * The language comes from General, not from the record's language field.
     */
    public static String getLanguage(Context context) {
        return General.getCurrentLanguage(context);
    }

    public static String getLanguage(Activity activity) {
        return General.getCurrentLanguage(activity);
    }

    /**
     * Same lookup as the Activity overload: "" without a record, and possibly null with one.
     */
    public static String getToken(Context context) {
        String token = "";

        if (PrefUtils.getCurrentUser(context) != null) {
            token = PrefUtils.getCurrentUser(context).accessToken;
        }

        return token;
    }

    /**
     * Returns "" when no LinkModel is stored or its baseUrl is null.
     */
    public static String getBaseUrl(Activity activity) {
        String link = "";

        if (PrefUtils.getCurrentLink(activity) != null) {
            if (PrefUtils.getCurrentLink(activity).baseUrl != null)
                link = PrefUtils.getCurrentLink(activity).baseUrl;
        }

        return link;
    }

    /**
     * Stores the URL in the LinkModel, kept apart from the user record, and creates one if none
     * exists.
     */
    public static void setBaseUrl(Activity activity, String baseUrl) {
        if (PrefUtils.getCurrentLink(activity) != null) {
            LinkModel linkModel = PrefUtils.getCurrentLink(activity);

            linkModel.baseUrl = baseUrl;

            PrefUtils.setCurrentLink(linkModel, activity);
        } else {
            LinkModel linkModel = new LinkModel();

            linkModel.baseUrl = baseUrl;

            PrefUtils.setCurrentLink(linkModel, activity);
        }
    }
}
