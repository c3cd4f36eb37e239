/*
 * Builds a preference screen from an XML resource and wires four preferences to actions. Reload
 * sends the cached wallpaper URL to the Unity scene. The ripple and free-transform switches send
 * effect flags to Unity. The about entry shows a toast. The ripple and free-transform handlers
 * always close the activity, and reload closes it only when a URL is cached. While resumed, the
 * screen listens to the default shared preferences and forwards each changed key to the live
 * wallpaper facade's events proxy. The listener is registered in onResume and removed in onPause,
 * and onPause also finishes the activity, so the screen never stays in the background.
 */
package personal.Entertaiment.MouseLiveWallpaper4K;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.lostpolygon.unity.livewallpaper.LiveWallpaperUnityFacade;
import com.unity3d.player.UnityPlayer;

import personal.Entertaiment.MouseLiveWallpaper4K.cache.CacheManager;

public class SettingsActivity extends PreferenceActivity
{
    private Preference buttonAbout;
    private Preference rippleEffect;
    private Preference buttonReloadWallpaper;
    private Preference freeTransformBtn;

    private SharedPreferences mDefaultPreferences;
    private PreferenceManager preferenceManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The preferences must be inflated before the findPreference lookups below, which return
        // null for keys not present in the hierarchy.
        addPreferencesFromResource(R.xml.preferences);

        buttonAbout = findPreference(getString(R.string.pref_about_key));
        buttonReloadWallpaper = findPreference(getString(R.string.reload_wallpaper_key));
        rippleEffect = findPreference(getString(R.string.switch_ripple));
        freeTransformBtn = findPreference(getString(R.string.free_transform));
        // Kept so the free-transform handler can read the stored ripple switch when it is turned
        // off.
        preferenceManager = getPreferenceManager();

        buttonReloadWallpaper.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener()
        {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                // The URL read here is the one ViewWallpaper saves through CacheManager when a
                // wallpaper is set.
                CacheManager cacheManager = new CacheManager(getApplicationContext());
                String urlString = cacheManager.getWallpaperUrlString();
                // Null and empty both count as no selection and give a toast. Only a real URL is
                // sent to Unity and closes the screen.
                if(urlString != null && !urlString.equals("")) {
                    // Unity's UnitySendMessage takes a GameObject name, a method name and one
                    // string argument.
                    UnityPlayer.UnitySendMessage("Quad", "loadImage", urlString);
                    finish();
                }
                else
                {
                    Toast.makeText(getApplicationContext(), "You have not selected any wallpaper!", Toast.LENGTH_SHORT).show();
                }
                // Returning true marks the click as handled in both branches.
                return true;
            }
        });

        rippleEffect.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener()
        {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                if(newValue.toString() == "true") {
                    UnityPlayer.UnitySendMessage("EffectController", "changeRippleEffectFromAndroid", "true");
                }
                else
                {
                    UnityPlayer.UnitySendMessage("EffectController", "changeRippleEffectFromAndroid", "false");
                }
                finish();
                // Returning true lets the preference store the new value, so the shared-preference
                // listener forwards the key if it is still registered.
                return true;
            }
        });

        freeTransformBtn.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener()
        {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                if(newValue.toString() == "true") {
                    // Turning free transform on switches the ripple off in Unity first. The stored
                    // ripple switch is left unchanged.
                    UnityPlayer.UnitySendMessage("EffectController", "changeRippleEffectFromAndroid", "false");
                    UnityPlayer.UnitySendMessage("EffectController", "changeFreeTransformFromAndroid", "true");
                }
                else
                {
                    // When free transform is turned off, the ripple is restored only if the stored
                    // switch is on. A missing value counts as off.
                    if(preferenceManager.getSharedPreferences().getBoolean("switch_ripple", false)) {
                        UnityPlayer.UnitySendMessage("EffectController", "changeRippleEffectFromAndroid", "true");
                    }
                    UnityPlayer.UnitySendMessage("EffectController", "changeFreeTransformFromAndroid", "false");
                }
                finish();
                return true;
            }
        });

        buttonAbout.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                Toast aboutToast = Toast.makeText(SettingsActivity.this, getString(R.string.pref_about_toast), Toast.LENGTH_LONG);
                aboutToast.show();

                return true;
            }
        }); 
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Notifies the facade on every return to the foreground, not just on first creation.
        LiveWallpaperUnityFacade.getEventsProxy().preferencesActivityTriggered();
        // Registering here and unregistering in onPause keeps the listener active only while the
        // screen is resumed.
        mDefaultPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        mDefaultPreferences.registerOnSharedPreferenceChangeListener(mOnSharedPreferenceChangeListener);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unregisters before finishing, so no key change is forwarded after the screen leaves the
        // foreground.
        mDefaultPreferences.unregisterOnSharedPreferenceChangeListener(mOnSharedPreferenceChangeListener);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Held in a final field because SharedPreferences keeps its change listeners only weakly, and
     * an anonymous listener passed inline could be collected.
     */
    private final SharedPreferences.OnSharedPreferenceChangeListener mOnSharedPreferenceChangeListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            // Only the key is forwarded. The receiver must read the new value itself.
            LiveWallpaperUnityFacade.getEventsProxy().preferenceChanged(key);
        }
    };

}
