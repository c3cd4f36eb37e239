/*
 * Hands off to the system's live-wallpaper preview with LiveWallpaperService already chosen, and
 * closes itself at once so it never stays on the back stack.
 */
package personal.Entertaiment.MouseLiveWallpaper4K;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

/**
 * Opens the system's live-wallpaper preview of LiveWallpaperService, then closes.
 */
public class StartWallpaperPreviewActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        // The component extra picks this app's own service for the preview, built from this
        // package and the service class.
        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                new ComponentName(this, LiveWallpaperService.class));
        startActivity(intent);
        finish();
    }
}
