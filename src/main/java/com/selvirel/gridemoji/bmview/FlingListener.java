/*
 * Receives every fling and scroll change from ObservableScrollView.
 */
package com.selvirel.gridemoji.bmview;

public interface FlingListener {

    int onFling(int vertVel);

    void onScrolled();
}
