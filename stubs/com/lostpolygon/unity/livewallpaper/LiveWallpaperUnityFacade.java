// Stand-in for the Unity live-wallpaper plug-in's facade: the events it is told of go to the log.
package com.lostpolygon.unity.livewallpaper;

import android.util.Log;

public class LiveWallpaperUnityFacade {
    private static final EventsProxy eventsProxy = new EventsProxy();

    public static EventsProxy getEventsProxy() {
        return eventsProxy;
    }

    public static class EventsProxy {
        public void preferencesActivityTriggered() {
            Log.i("LiveWallpaperUnityFacade", "preferencesActivityTriggered");
        }

        public void preferenceChanged(String key) {
            Log.i("LiveWallpaperUnityFacade", "preferenceChanged " + key);
        }
    }
}
