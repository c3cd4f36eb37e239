/*
 * A RecyclerView adapter lists effects with their name, a drawable found by the linkAsset name,
 * and a lock icon while not opened. Picking an effect checks the opened list persisted by
 * CacheManager. If the asset name is in the list, the Unity effect name is sent and the preview
 * opens; otherwise a dialog offers a rewarded video. One rewarded-video object is set up in the
 * constructor and reloaded after failures. On reward, the pending effect is appended to the opened
 * list and saved, its model is marked opened, and ReloadDataListener is called so the host can
 * refresh. effectList, currentEffect and currentIndex carry state from the click to the reward
 * callback.
 */
package personal.Entertaiment.MouseLiveWallpaper4K.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.List;

import personal.Entertaiment.MouseLiveWallpaper4K.R;
import personal.Entertaiment.MouseLiveWallpaper4K.StartWallpaperPreviewActivity;
import personal.Entertaiment.MouseLiveWallpaper4K.cache.CacheManager;
import personal.Entertaiment.MouseLiveWallpaper4K.model.EffectModel;

public class EffectsAdapter extends RecyclerView.Adapter<EffectsAdapter.MyViewHolder> {
    private List<EffectModel> effectModels;
    private Context context;
    private RewardedVideoAd mRewardedVideoAd;
    private CacheManager cacheManager;
    /**
     * Replaced by the cached list on every pick click, so a reward appends to the most recently
     * read list.
     */
    private List<String> effectList = new ArrayList<String>();
    /**
     * Set on every pick click, whether or not the ad is then shown.
     */
    private String currentEffect;
    /**
     * Set only when the ad is actually shown. The reward callback marks the model at this index.
     */
    private int currentIndex=0;
    private ReloadDataListener reloadDataListener;

    public EffectsAdapter(Context context, final List<EffectModel> effectModels) {
        this.effectModels = effectModels;
        this.context = context;
        cacheManager  = new CacheManager(context);
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(context);
        mRewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
            }

            @Override
            public void onRewardedVideoAdOpened() {
            }

            @Override
            public void onRewardedVideoStarted() {
            }

            @Override
            public void onRewardedVideoAdClosed() {
            }

            @Override
            public void onRewarded(RewardItem rewardItem) {
                effectList.add(currentEffect);
                // The whole list is written back after the asset name is appended.
                cacheManager.saveListEffectOpened(effectList);
                // Uses the index stored when the ad was shown, not whatever row is currently
                // bound.
                effectModels.get(currentIndex).setOpened(true);
                // setReloadDataListener must have been called before any reward arrives; otherwise
                // this line throws a NullPointerException.
                reloadDataListener.reloadDataAction();
            }

            @Override
            public void onRewardedVideoAdLeftApplication() {
            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int i) {
                // Retries immediately after every load failure, with no limit on attempts.
                loadRewardedVideoAd();
            }
        });
        // Starts the first load in the constructor so an ad may be ready by the first pick.
        loadRewardedVideoAd();
    }

    /**
     * Sets the listener that is called after a reward is granted.
     */
    public void setReloadDataListener(ReloadDataListener reloadDataListener){
        this.reloadDataListener = reloadDataListener;
    }

    private void loadRewardedVideoAd() {
        mRewardedVideoAd.loadAd(context.getString(R.string.id_ads_rewarded),
                new AdRequest.Builder().build());
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position ) {
        final EffectModel effectModel = effectModels.get(position);
        holder.nameEffectTv.setText(effectModel.getNameEffect());
        // getIdentifier returns 0 when no drawable has that name.
        final int resID = context.getResources().getIdentifier(effectModel.getLinkAsset(), "drawable", context.getPackageName());
        holder.imgEffect.setImageResource(resID);
        if(effectModel.getOpened()){
            // Clearing all four drawables removes the lock icon a recycled view may still carry.
            holder.nameEffectTv.setCompoundDrawables(  null,  null,  null,  null );
        }else{
            // Places the lock at the start of the name, sized to its intrinsic bounds.
            holder.nameEffectTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.lock,   0, 0 ,0);
        }
        holder.btnPickEffect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-read on each click so unlocks saved since binding are seen.
                effectList = cacheManager.getListEffectOpened();
                currentEffect = effectModel.getLinkAsset();
                // The first matching asset name sends the effect and returns, so the dialog
                // appears only when nothing matches.
                for (final String item: effectList) {
                    if (item.equals(effectModel.getLinkAsset())){
                        UnityPlayer.UnitySendMessage("EffectController", "pickEffect", effectModel.getNameEffectUnity());
                        // start Unity
                        Intent intent = new Intent(context.getApplicationContext(), StartWallpaperPreviewActivity.class);
                        context.startActivity(intent);
                        return;
                    }
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("See ads to permanently unlock this effect?");
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // If no ad is ready yet, the user gets a toast, another load is requested,
                        // and the effect stays locked until a later tap.
                        if (mRewardedVideoAd.isLoaded()) {
                            mRewardedVideoAd.show();
                            // Recorded after show so the reward callback knows which model to mark
                            // opened.
                            currentIndex = position;
                        }else{
                            Toast.makeText(context.getApplicationContext(),
                                    "There was an error, please try again",Toast.LENGTH_SHORT).show();
                            loadRewardedVideoAd();
                        }
                    }
                });
                builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
                AlertDialog dialog = builder.create();
                dialog.show();

            }
        });
    }

    @Override
    public int getItemCount() {
        return effectModels.size();
    }
    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imgEffect;
        TextView nameEffectTv;
        Button btnPickEffect;

        public MyViewHolder(View view) {
            super(view);
            imgEffect = view.findViewById(R.id.imgEffect);
            nameEffectTv = view.findViewById(R.id.nameEffectTv);
            btnPickEffect = view.findViewById(R.id.btnPickEffect);
        }
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates without attaching; the parent supplies only the layout params.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_effect, parent, false);

        return new MyViewHolder(v);
    }

    /**
     * Implemented by the host so it can refresh the list after a reward has marked an effect
     * opened.
     */
    public interface  ReloadDataListener{
        void reloadDataAction();
    }

}
