/*
 * Holds a map together with an enabled flag, which starts false.
 */
package com.selvirel.gridemoji.bmview;

import java.util.Map;

final class MapHolder {

    Map map;
    public boolean enabled;
    
    MapHolder() {
        enabled = false;
    }

    @Override
    public final String toString() {
        return super.toString();
    }
}
