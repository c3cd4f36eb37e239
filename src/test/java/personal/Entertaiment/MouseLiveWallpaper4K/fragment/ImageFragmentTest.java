/*
 * Checks how ImageFragment fills the wallpaper list: from bundled asset defaults, from a URL list
 * cached by CacheManager, and via getTextFromWeb, which reads a text resource into one URL per
 * line. Rows alternate between two view types, and each image in a row opens ViewWallpaper with
 * its URL under WallpaperAdapter.keyUrl, which tapImage reads back from the started intent.
 */
package personal.Entertaiment.MouseLiveWallpaper4K.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.List;

import personal.Entertaiment.MouseLiveWallpaper4K.MainActivity;
import personal.Entertaiment.MouseLiveWallpaper4K.R;
import personal.Entertaiment.MouseLiveWallpaper4K.ViewWallpaper;
import personal.Entertaiment.MouseLiveWallpaper4K.adapter.WallpaperAdapter;
import personal.Entertaiment.MouseLiveWallpaper4K.cache.CacheManager;

@RunWith(RobolectricTestRunner.class)
public class ImageFragmentTest {
    private static String tapImage(MainActivity activity, int row, int image) {
        RecyclerView wallpapers = activity.findViewById(R.id.wallpaperRecycler);
        // image is a view id such as R.id.img1, not an index, and the row must already be laid
        // out, since getChildAt returns null past the last child.
        wallpapers.getChildAt(row).findViewById(image).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ViewWallpaper.class.getName(), started.getComponent().getClassName());
        return started.getStringExtra(WallpaperAdapter.keyUrl);
    }

    @Test
    public void defaultRowsAlternateLayoutsAndOpenTheTappedImage() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        RecyclerView.Adapter<?> adapter = ((RecyclerView) activity.findViewById(R.id.wallpaperRecycler)).getAdapter();
        assertEquals(2, adapter.getItemCount());
        assertNotEquals(adapter.getItemViewType(0), adapter.getItemViewType(1));
        // Row 0's second image is wallpaper2 and row 1's third is wallpaper6, so rows hold three
        // images each, in order.
        assertEquals("file:///android_asset/wallpaper2.png", tapImage(activity, 0, R.id.img2));
        assertEquals("file:///android_asset/wallpaper6.png", tapImage(activity, 1, R.id.img3));
    }

    @Test
    @Config(qualifiers = "h1000dp")
    public void cachedListFollowsDefaultsAndSurvivesAFailedDownload() throws Exception {
        List<String> cached = Arrays.asList("http://a/7.png", "http://a/8.png", "http://a/9.png", "http://a/10.png");
        new CacheManager(RuntimeEnvironment.getApplication()).saveListWallpaper(cached);
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // The download has no network here; give its thread time to fail.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView wallpapers = activity.findViewById(R.id.wallpaperRecycler);
        // The fourth cached URL makes a row of its own, with only its first image shown.
        assertEquals(4, wallpapers.getAdapter().getItemCount());
        // Rows 0 and 1 still hold the six bundled defaults; the cached 7, 8 and 9 fill row 2, so
        // img3 there is 9.
        assertEquals("http://a/9.png", tapImage(activity, 2, R.id.img3));
        assertEquals("http://a/10.png", tapImage(activity, 3, R.id.img1));
        assertEquals(View.INVISIBLE, wallpapers.getChildAt(3).findViewById(R.id.img2).getVisibility());
        // The failed download must leave the stored list as it was.
        assertEquals(cached, new CacheManager(activity).getListWallpaper());
    }

    @Test
    public void getTextFromWebReadsLinesOrGivesNull() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below from getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/list", exchange -> {
            // The trailing newline must not add an empty entry to the result.
            byte[] body = "http://a/1.png\nhttp://a/2.png\n".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            MainActivity activity = Robolectric.setupActivity(MainActivity.class);
            ImageFragment fragment = (ImageFragment) activity.getSupportFragmentManager().findFragmentById(R.id.imageFragment);
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            assertEquals(Arrays.asList("http://a/1.png", "http://a/2.png"), fragment.getTextFromWeb(base + "/list"));
            // No context matches this path, so the server answers 404, for which getTextFromWeb
            // returns null rather than throwing.
            assertNull(fragment.getTextFromWeb(base + "/missing"));
        } finally {
            server.stop(0);
        }
    }
}
