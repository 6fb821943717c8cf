// Stand-in for Tag of TagView (com.cunoraz:tagview), which no registry here serves: one label
// with the looks TagView draws it in.
package com.cunoraz.tagview;

public class Tag {
    private final String text;
    boolean deletable;
    float radius;
    float tagTextSize = 14;
    int layoutColor = 0xFF888888;

    public Tag(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void setDeletable(boolean deletable) {
        this.deletable = deletable;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public void setTagTextSize(float tagTextSize) {
        this.tagTextSize = tagTextSize;
    }

    public void setLayoutColor(int layoutColor) {
        this.layoutColor = layoutColor;
    }
}
