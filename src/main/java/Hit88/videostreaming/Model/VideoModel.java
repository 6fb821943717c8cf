/*
 * Plain data holder with a getter and setter for every field except actor, which can only be set.
 * No field is checked or defaulted, so strings and categories stay null until set, and bookmarked
 * starts false.
 */
package Hit88.videostreaming.Model;

import java.util.ArrayList;

/**
 * One video as the lists and pages show it. viewCount is kept as text, ready for a TextView.
 */
public class VideoModel {
    private String id;
    private String title;
    private String img;
    private String url;
    private String description;
    private String actor;
    /**
     * Stored exactly as given. No parsing or formatting of the count happens here.
     */
    private String viewCount;
    /**
     * The same list reference is stored and returned, so changes made through getCategories show
     * in this model.
     */
    private ArrayList<String> categories;
    private boolean bookmarked;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setActor(String actor) {
        this.actor = actor;
    }

    public String getViewCount() {
        return viewCount;
    }

    public void setViewCount(String viewCount) {
        this.viewCount = viewCount;
    }

    public ArrayList<String> getCategories() {
        return categories;
    }

    public void setCategories(ArrayList<String> categories) {
        this.categories = categories;
    }

    public boolean isBookmarked() {
        return bookmarked;
    }

    public void setBookmarked(boolean bookmarked) {
        this.bookmarked = bookmarked;
    }
}
