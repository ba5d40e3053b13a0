package com.meldelin.contactemoji;

// shows the share button again once the search view has collapsed
final class ShowFabRunnable implements Runnable {
    ShowFabRunnable(MainActivity activity) {
        this.activity = activity;
    }

    final MainActivity activity;

    @Override
    public final void run() {
        // Posted with a delay by SearchMenuListener, so fabShare is checked for null.
        if (activity.fabShare != null) activity.fabShare.show(true);
    }
}
