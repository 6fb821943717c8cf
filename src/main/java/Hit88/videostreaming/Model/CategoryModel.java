/*
 * Plain holder for a category's id, picture and name, with a getter and setter for each field. No
 * field is checked or given a default.
 */
package Hit88.videostreaming.Model;

public class CategoryModel {
    private String id;
    private String img;
    private String name;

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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
