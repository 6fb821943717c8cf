// Stand-in for TagView (com.cunoraz:tagview), which no registry here serves: one clickable label
// per tag; a click reports the tag and its position.
package com.cunoraz.tagview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stacks one label per added tag and reports clicks with tag and index; unlike TagView, it neither
 * wraps tags into rows nor shows delete marks.
 */
public class TagView extends LinearLayout {
    public interface OnTagClickListener {
        void onTagClick(Tag tag, int position);
    }

    private final List<Tag> tags = new ArrayList<>();
    private OnTagClickListener listener;

    public TagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void addTags(List<Tag> newTags) {
        for (Tag tag : newTags) {
            final int position = tags.size();
            tags.add(tag);
            TextView label = new TextView(getContext());
            label.setText(tag.getText());
            label.setTextSize(tag.tagTextSize);
            label.setTextColor(0xFFFFFFFF);
            label.setPadding(24, 8, 24, 8);
            GradientDrawable background = new GradientDrawable();
            background.setColor(tag.layoutColor);
            background.setCornerRadius(tag.radius);
            label.setBackground(background);
            label.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onTagClick(tags.get(position), position);
                }
            });
            addView(label);
        }
    }

    public void removeAll() {
        tags.clear();
        removeAllViews();
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.listener = listener;
    }
}
