/*
 * Drives the effects list on the launcher, where a locked effect shows a left compound drawable on
 * its name, which locked() reads. Picking an unlocked effect sends pickEffect to UnityPlayer and
 * opens the wallpaper preview; picking a locked one shows a dialog offering an ad. Unlocked effect
 * keys are stored through CacheManager, so a new activity sees the same state.
 */
package personal.Entertaiment.MouseLiveWallpaper4K.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.MobileAds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

import personal.Entertaiment.MouseLiveWallpaper4K.MainActivity;
import personal.Entertaiment.MouseLiveWallpaper4K.R;
import personal.Entertaiment.MouseLiveWallpaper4K.StartWallpaperPreviewActivity;
import personal.Entertaiment.MouseLiveWallpaper4K.cache.CacheManager;

@RunWith(RobolectricTestRunner.class)
public class EffectsFragmentTest {
    private static View row(MainActivity activity, int position) {
        return ((RecyclerView) activity.findViewById(R.id.effectRcv)).getChildAt(position);
    }

    private static boolean locked(MainActivity activity, int position) {
        // Index 0 of getCompoundDrawables is the left drawable; null there means no lock icon.
        return ((TextView) row(activity, position).findViewById(R.id.nameEffectTv)).getCompoundDrawables()[0] != null;
    }

    private static void pick(MainActivity activity, int position) {
        row(activity, position).findViewById(R.id.btnPickEffect).performClick();
        // Idling runs anything the click posted to the main looper before the test looks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void press(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listsEffectsAndPicksAnOpenedOne() {
        // The key is stored before the activity starts, so the list reads it when it first binds
        // its rows.
        new CacheManager(RuntimeEnvironment.getApplication()).saveListEffectOpened(Collections.singletonList("effect_leaves"));
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        assertEquals("Snow", ((TextView) row(activity, 0).findViewById(R.id.nameEffectTv)).getText().toString());
        assertTrue(locked(activity, 0));
        assertFalse(locked(activity, 1));
        // Of the three effects only leaves, at position 1, matches a stored key.
        assertTrue(locked(activity, 2));

        pick(activity, 1);
        assertEquals("EffectController pickEffect Leaves", ShadowLog.getLogsForTag("UnityPlayer").get(0).msg);
        assertEquals(StartWallpaperPreviewActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void lockedEffectWithNoAdShowsAnErrorAndSendsNothing() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        pick(activity, 2);
        press(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        pick(activity, 2);
        // With no ad loaded, accepting the dialog shows the error toast, sends no effect and opens
        // no preview.
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("There was an error, please try again", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowLog.getLogsForTag("UnityPlayer").isEmpty());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void rewardUnlocksTheEffectForGood() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        pick(activity, 0);
        press(DialogInterface.BUTTON_POSITIVE);
        // The ad service grants the reward; its stand-in never does.
        MobileAds.getRewardedVideoAdInstance(activity).getRewardedVideoAdListener().onRewarded(null);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(locked(activity, 0));
        // Only the rewarded key is stored: unlocking snow at position 0 writes effect_snow.
        assertEquals(Arrays.asList("effect_snow"), new CacheManager(activity).getListEffectOpened());

        // A fresh launcher reads the stored list: snow stays open, while leaves at position 1 is
        // locked because this test never stored its key.
        MainActivity again = Robolectric.setupActivity(MainActivity.class);
        assertFalse(locked(again, 0));
        assertTrue(locked(again, 1));
    }
}
