/*
 * Describes one video saved on the device: its id, name, picture URL, video URL and description,
 * all fixed at construction. The separate picture value starts as null and is filled in later by
 * setPicture. UserModel matches entries by getId, and delete uses getPicture as a file name.
 */
package Hit88.videostreaming.Model;

public class LocalVideoModel {
    private String id;
    private String name;
    private String pictureUrl;
    private String videoUrl;
    private String description;
    /**
     * Stays null until setPicture runs; a null value means no picture file is recorded for this
     * entry.
     */
    private String picture;

    public LocalVideoModel(String id, String name, String pictureUrl, String videoUrl, String description) {
        this.id = id;
        this.name = name;
        this.pictureUrl = pictureUrl;
        this.videoUrl = videoUrl;
        this.description = description;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public String getPicture() {
        return picture;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getDescription() {
        return description;
    }
}
