/*
 * Clicks SettingsActivity's preference rows under Robolectric and checks toasts, whether the
 * activity finishes, and the log, where UnitySendMessage writes object, method and message under
 * the UnityPlayer tag and the facade's events proxy writes under its own tag. Preferences sit in
 * the application's default SharedPreferences, which start empty in each test, so state carries
 * over only between clicks within one test.
 */
package personal.Entertaiment.MouseLiveWallpaper4K;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import personal.Entertaiment.MouseLiveWallpaper4K.cache.CacheManager;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    // Positions in res/xml/preferences.xml.
    private static final int RELOAD = 0, RIPPLE = 1, FREE_TRANSFORM = 2, ABOUT = 3;

    private static SharedPreferences preferences() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /**
     * Each call builds a fresh activity, so a second click in one test works on the preference
     * state the first click left behind, not on the same screen.
     */
    private static SettingsActivity click(int position) {
        SettingsActivity activity = Robolectric.setupActivity(SettingsActivity.class);
        shadowOf(activity.getListView()).performItemClick(position);
        return activity;
    }

    /** What the stand-in logged under the tag since the last call. */
    private static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        // Clearing here lets a test read twice and see only new messages; ShadowLog.reset clears
        // every tag, not only the one asked for.
        ShadowLog.reset();
        return messages;
    }

    @Test
    public void serviceStoresDefaultsAndKeepsValuesAlreadySet() {
        preferences().edit().putBoolean("free_transform", true).commit();
        // Creating the service must store true for switch_ripple as a default, yet leave the
        // free_transform value set just before.
        Robolectric.setupService(LiveWallpaperService.class);
        assertTrue(preferences().getBoolean("switch_ripple", false));
        assertTrue(preferences().getBoolean("free_transform", false));
    }

    @Test
    public void reloadSendsTheSavedWallpaperOrSaysThereIsNone() {
        SettingsActivity activity = click(RELOAD);
        assertEquals("You have not selected any wallpaper!", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        new CacheManager(activity).saveWallpaperUrl("http://a/1.png");
        // Once a URL is cached, the reload entry sends it to the Quad object and finishes instead
        // of showing the toast.
        assertTrue(click(RELOAD).isFinishing());
        assertEquals(Arrays.asList("Quad loadImage http://a/1.png"), logs("UnityPlayer"));
    }

    @Test
    public void rippleSwitchTellsUnityAndCloses() {
        assertTrue(click(RIPPLE).isFinishing());
        assertEquals(Arrays.asList("EffectController changeRippleEffectFromAndroid false"), logs("UnityPlayer"));
        // The first click turned ripple off and stored that; this new activity reads false and
        // turns ripple back on.
        click(RIPPLE);
        assertEquals(Arrays.asList("EffectController changeRippleEffectFromAndroid true"), logs("UnityPlayer"));
    }

    @Test
    public void freeTransformExcludesRippleAndRestoresOnlyAStoredOne() {
        assertTrue(click(FREE_TRANSFORM).isFinishing());
        assertEquals(Arrays.asList("EffectController changeRippleEffectFromAndroid false",
                "EffectController changeFreeTransformFromAndroid true"), logs("UnityPlayer"));

        click(FREE_TRANSFORM);
        assertEquals(Arrays.asList("EffectController changeRippleEffectFromAndroid true",
                "EffectController changeFreeTransformFromAndroid false"), logs("UnityPlayer"));

        // With ripple stored as off, turning free transform off sends no ripple message, because
        // ripple is turned back on only when it was stored as on.
        preferences().edit().putBoolean("switch_ripple", false).putBoolean("free_transform", true).commit();
        click(FREE_TRANSFORM);
        assertEquals(Arrays.asList("EffectController changeFreeTransformFromAndroid false"), logs("UnityPlayer"));
    }

    @Test
    public void aboutShowsItsToast() {
        SettingsActivity activity = click(ABOUT);
        assertEquals(activity.getString(R.string.pref_about_toast), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void facadeHearsOfTheScreenAndItsChangesWhileInFront() {
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        preferences().edit().putString("some_key", "1").commit();
        // A change made after pause must not reach the facade, which is why other_key is absent
        // from the expected log.
        controller.pause();
        preferences().edit().putString("other_key", "1").commit();
        assertTrue(controller.get().isFinishing());
        assertEquals(Arrays.asList("preferencesActivityTriggered", "preferenceChanged some_key"),
                logs("LiveWallpaperUnityFacade"));
    }
}
