/*
 * Runs on the hide timer's own thread a second after scheduleHide, clearing hideScheduled unless
 * the highlight is still expanded.
 */
package com.selvirel.gridemoji.bmview;

import java.util.TimerTask;

final class HideScheduleTask extends TimerTask {
    final EmojiPanel panel;

    HideScheduleTask(EmojiPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void run() {
        if (panel.sparkView == null || !panel.sparkView.isExpanded()) {
            panel.hideScheduled = false;
        }
    }
}
