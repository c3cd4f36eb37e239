/*
 * Shows one wallpaper image whose URL arrives in the launching intent under
 * WallpaperAdapter.keyUrl. The image is loaded into the screen with Picasso. Tapping the set
 * button saves the URL through CacheManager and requests an interstitial ad when a network is
 * active. It then opens the wallpaper preview activity and, 2000 ms later, sends the URL and a
 * ripple-on flag to Unity. The back row only closes the activity.
 */
package personal.Entertaiment.MouseLiveWallpaper4K;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.squareup.picasso.Picasso;
import com.unity3d.player.UnityPlayer;

import personal.Entertaiment.MouseLiveWallpaper4K.adapter.WallpaperAdapter;
import personal.Entertaiment.MouseLiveWallpaper4K.cache.CacheManager;

public class ViewWallpaper extends AppCompatActivity {
    private ImageView imgWallpaper;
    private String imgUrl;
    private LinearLayout lnBack;
    private String statusLoad;
    private TextView setWallpaperBtn;
    public InterstitialAd interstitialAd;
    ConnectivityManager cm;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_wallpaper);
        imgWallpaper = findViewById(R.id.imgWallpaper);
        lnBack = findViewById(R.id.lnBack);
        setWallpaperBtn = findViewById(R.id.setWallpaperBtn);
        Intent intent = getIntent();
        // The key is shared with WallpaperAdapter, which puts the extra. The value is null if the
        // activity is started without it.
        imgUrl = intent.getStringExtra(WallpaperAdapter.keyUrl);
        setWallpaperBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CacheManager cacheManager = new CacheManager(ViewWallpaper.this);
                // Saving first lets the settings screen's reload button later send this same URL
                // to Unity.
                cacheManager.saveWallpaperUrl(imgUrl);

                interstitialAd = new InterstitialAd(ViewWallpaper.this);
                cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
                NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
                // getActiveNetworkInfo returns null with no active network. The ad is then
                // skipped, but the preview still opens.
                if (activeNetwork != null) {
                    interstitialAd = new InterstitialAd(ViewWallpaper.this);
                    interstitialAd.setAdUnitId(ViewWallpaper.this.getString(R.string.id_ads_fullScreen));

                    // Request for Ads
                    AdRequest adRequest = new AdRequest.Builder().build();

                    // Load ads into Interstitial Ads
                    interstitialAd.loadAd(adRequest);

                    // The ad is shown from the load callback because show needs a loaded ad. If
                    // loading fails, nothing is shown.
                    interstitialAd.setAdListener(new AdListener() {
                        public void onAdLoaded() {
                            super.onAdLoaded();
                            interstitialAd.show();
                        }
                    });
                }

                Intent intent = new Intent(ViewWallpaper.this, StartWallpaperPreviewActivity.class);
                startActivity(intent);
                // onFinish fires once, 2000 ms after start. onTick is empty, so the 1000 ms
                // interval has no effect.
                new CountDownTimer(2000,1000){
                    @Override
                    public void onTick(long millisUntilFinished) {}
                    @Override
                    public void onFinish()
                    {
                        // Sends the URL first and then turns the ripple on. The stored ripple
                        // preference is not updated.
                        UnityPlayer.UnitySendMessage("Quad", "loadImage", imgUrl);
                        UnityPlayer.UnitySendMessage("EffectController", "changeRippleEffectFromAndroid", "true");
                    }
                }.start();
            }
        });
        lnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewWallpaper.this.finish();
            }
        });
        // Shows the loading drawable until the image arrives and the network-error drawable on
        // failure. fit() scales the image to the view's measured size.
        Picasso.with(this).load(imgUrl)
                .placeholder(getResources().getDrawable(R.drawable.loading_image))
                .error(getResources().getDrawable(R.drawable.ic_error_network))
                .fit()
                .into(imgWallpaper);
    }
    public void receiveStr(String status){
        // Keeps the status in statusLoad and shows it as a short toast.
        statusLoad = status;
        Toast.makeText(this, status, Toast.LENGTH_SHORT).show();
    }
}
