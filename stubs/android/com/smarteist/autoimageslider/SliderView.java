// Stand-in for SliderView (com.github.smarteist:autoimageslider), which no registry here serves:
// shows the adapter's pages one at a time, moves on by itself every few seconds, and reports
// each page that comes up after the first.
package com.smarteist.autoimageslider;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SliderView extends FrameLayout {
    private static final long SCROLL_TIME_MS = 4000;

    private SliderViewAdapter adapter;
    private CircularSliderHandle.CurrentPageListener listener;
    private int page;
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (adapter != null && adapter.getCount() > 0) {
                showPage((page + 1) % adapter.getCount());
                if (listener != null) {
                    listener.onCurrentPageChanged(page);
                }
            }
            postDelayed(this, SCROLL_TIME_MS);
        }
    };

    public SliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSliderAdapter(SliderViewAdapter adapter) {
        this.adapter = adapter;
        adapter.sliderView = this;
        showPage(0);
        removeCallbacks(next);
        postDelayed(next, SCROLL_TIME_MS);
    }

    public void setCurrentPageListener(CircularSliderHandle.CurrentPageListener listener) {
        this.listener = listener;
    }

    @SuppressWarnings("unchecked")
    void showPage(int position) {
        removeAllViews();
        page = position;
        if (position < adapter.getCount()) {
            SliderViewAdapter.ViewHolder holder = adapter.onCreateViewHolder(this);
            adapter.onBindViewHolder(holder, position);
            addView(holder.itemView);
        }
    }
}
