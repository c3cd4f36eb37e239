/*
 * Checks under Robolectric that the launcher fills both lists: two wallpaper rows and three effect
 * rows.
 */
package personal.Entertaiment.MouseLiveWallpaper4K;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void launcherShowsWallpapersAndEffects() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        RecyclerView wallpapers = activity.findViewById(R.id.wallpaperRecycler);
        RecyclerView effects = activity.findViewById(R.id.effectRcv);
        // These are counts of laid-out child views, so they hold only while every row fits on the
        // screen.
        assertEquals(2, wallpapers.getChildCount());
        assertEquals(3, effects.getChildCount());
    }
}
