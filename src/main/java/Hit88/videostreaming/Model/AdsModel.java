package Hit88.videostreaming.Model;

/**
 * One ad: its id, picture and the link it opens. is_already_send_ads marks a banner ad whose view
 * has been reported.
 */
public class AdsModel {
    private String id;
    private String img;
    private String url;
    private boolean is_already_send_ads;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isIs_already_send_ads() {
        return is_already_send_ads;
    }

    public void setIs_already_send_ads(boolean is_already_send_ads) {
        this.is_already_send_ads = is_already_send_ads;
    }
}
