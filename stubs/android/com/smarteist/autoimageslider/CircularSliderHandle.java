// Stand-in for CircularSliderHandle (com.github.smarteist:autoimageslider), which no registry
// here serves: only its page listener type.
package com.smarteist.autoimageslider;

public class CircularSliderHandle {
    public interface CurrentPageListener {
        void onCurrentPageChanged(int currentPosition);
    }
}
