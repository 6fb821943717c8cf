/*
 * A row entry holding only its type code, which setLayout takes from ProfileData.
 */
package Hit88.videostreaming.Activity.Profile_Page.Model;

public class ProfilePageModel {

    private int posttype;

    public void setPosttype(int pos) {
        posttype = pos;
    }

    public int getPosttype() {
        return posttype;
    }
}
