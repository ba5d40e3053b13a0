package com.capricorn;

/**
 * Stand-in for the ArcMenu widget's listener (com.capricorn), which no Maven repository serves.
 * ArcMenu calls onOpened() when the menu has opened and then onSwitched() after any switch of the
 * menu (switchState), and onItemClicked() after one of its items was clicked.
 */
public interface OnMenuListener {
    void onSwitched();

    void onItemClicked();

    void onOpened();
}
