package com.capricorn;

/**
 * Stand-in for the ArcMenu widget's listener (com.capricorn), which no Maven repository serves.
 * ArcMenu calls nd() when the menu has opened and then nb() after any switch of the menu (ap),
 * and nc() after one of its items was clicked.
 */
public interface g_2 {
    void nb();

    void nc();

    void nd();
}
