/*
 * Unity-backed wallpaper service that seeds default preference values from the preferences
 * resource before the parent service starts.
 */
package personal.Entertaiment.MouseLiveWallpaper4K;

import android.preference.PreferenceManager;

import com.lostpolygon.unity.livewallpaper.UnityWallpaperService;

public class LiveWallpaperService extends UnityWallpaperService {

	@Override
	public void onCreate() {

		PreferenceManager.setDefaultValues(getApplicationContext(), R.xml.preferences, false);
		super.onCreate();
	}
}
