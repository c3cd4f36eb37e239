/*
 * Opens ViewWallpaper either from the launcher's first wallpaper row or directly with a URL under
 * WallpaperAdapter.keyUrl, and checks what the image view shows once Picasso has loaded. The
 * set-wallpaper test follows the whole hand-off: URL cached, preview starter launched, system
 * preview intent sent, then two messages to UnityPlayer after a delay.
 */
package personal.Entertaiment.MouseLiveWallpaper4K;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

import personal.Entertaiment.MouseLiveWallpaper4K.adapter.WallpaperAdapter;
import personal.Entertaiment.MouseLiveWallpaper4K.cache.CacheManager;

@RunWith(RobolectricTestRunner.class)
public class ViewWallpaperTest {
    @Before
    public void forgetEarlierTestsPicasso() throws Exception {
        // Picasso keeps the context it was first made with; each test here has a new application.
        Field singleton = Picasso.class.getDeclaredField("singleton");
        // The field is private, so reflection is needed; with it null, the next request for
        // Picasso's instance builds a new one on this test's application.
        singleton.setAccessible(true);
        singleton.set(null, null);
    }

    private static ViewWallpaper openFromRow() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        RecyclerView wallpapers = main.findViewById(R.id.wallpaperRecycler);
        // Row 0's first image is the bundled wallpaper1 asset, as the URL expected in the
        // set-wallpaper test shows.
        wallpapers.getChildAt(0).findViewById(R.id.img1).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(ViewWallpaper.class, intent).setup().get();
    }

    private static Drawable imageAfterLoading(ViewWallpaper activity) throws InterruptedException {
        ImageView view = activity.findViewById(R.id.imgWallpaper);
        // This allows up to 100 rounds of 50 ms, about five seconds, before it returns whatever is
        // shown; the real sleep lets Picasso's worker thread finish, while idleFor delivers its
        // result on the main thread.
        for (int i = 0; i < 100 && shadowOf(view.getDrawable()).getCreatedFromResId() == R.drawable.loading_image; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        return view.getDrawable();
    }

    @Test
    public void showsTheBundledImageAndBackCloses() throws Exception {
        ViewWallpaper activity = openFromRow();
        // Picasso's own drawable holds a loaded image; the placeholder and error image are ours.
        assertEquals("PicassoDrawable", imageAfterLoading(activity).getClass().getSimpleName());
        activity.findViewById(R.id.lnBack).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void showsTheErrorImageWhenTheUrlCannotBeLoaded() throws Exception {
        // No launcher is needed here: the intent only has to carry the URL extra.
        Intent intent = new Intent().putExtra(WallpaperAdapter.keyUrl, "file:///android_asset/missing.png");
        ViewWallpaper activity = Robolectric.buildActivity(ViewWallpaper.class, intent).setup().get();
        assertEquals(R.drawable.ic_error_network, shadowOf(imageAfterLoading(activity)).getCreatedFromResId());
    }

    @Test
    public void setCachesTheUrlOpensThePreviewAndTellsUnityTwoSecondsLater() {
        ViewWallpaper activity = openFromRow();
        String url = "file:///android_asset/wallpaper1.png";
        activity.findViewById(R.id.setWallpaperBtn).performClick();
        // The click itself writes the cache, so the URL is in place before the system preview or a
        // later reload reads it.
        assertEquals(url, new CacheManager(activity).getWallpaperUrlString());

        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(StartWallpaperPreviewActivity.class.getName(), preview.getComponent().getClassName());
        // The preview intent is replayed into a real StartWallpaperPreviewActivity to check the
        // system intent that it sends in turn.
        StartWallpaperPreviewActivity starter = Robolectric.buildActivity(StartWallpaperPreviewActivity.class, preview).setup().get();
        Intent system = shadowOf(starter).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, system.getAction());
        assertEquals(new ComponentName(starter, LiveWallpaperService.class),
                system.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
        assertTrue(starter.isFinishing());

        // After 1900 ms no message has arrived, and 100 ms more delivers both, which places the
        // delay between 1900 and 2000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertTrue(ShadowLog.getLogsForTag("UnityPlayer").isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The image URL reaches the Quad object before the ripple flag is switched on.
        assertEquals("Quad loadImage " + url, ShadowLog.getLogsForTag("UnityPlayer").get(0).msg);
        assertEquals("EffectController changeRippleEffectFromAndroid true", ShadowLog.getLogsForTag("UnityPlayer").get(1).msg);
    }

    @Test
    public void receiveStrShowsTheStatus() {
        ViewWallpaper activity = openFromRow();
        // Any status string passed to receiveStr is expected to appear unchanged as the latest
        // toast.
        activity.receiveStr("Wallpaper loaded");
        assertEquals("Wallpaper loaded", ShadowToast.getTextOfLatestToast());
    }
}
