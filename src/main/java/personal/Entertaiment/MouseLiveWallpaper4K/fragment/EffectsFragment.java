/*
 * Shows a list of effects whose entries come from a bundled asset file and are marked as opened
 * from cached state. onViewCreated finds the views and calls buildData, which parses the asset
 * through loadListImageDefault and then sets the opened flag on each model whose asset link
 * appears in the CacheManager list. Only after that is the adapter built over the same model list.
 * The adapter's reload callback leads to refreshData, which redraws the list without rereading any
 * data.
 */
package personal.Entertaiment.MouseLiveWallpaper4K.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import personal.Entertaiment.MouseLiveWallpaper4K.R;
import personal.Entertaiment.MouseLiveWallpaper4K.adapter.EffectsAdapter;
import personal.Entertaiment.MouseLiveWallpaper4K.cache.CacheManager;
import personal.Entertaiment.MouseLiveWallpaper4K.model.EffectModel;

public class EffectsFragment extends Fragment {
    private RecyclerView recyclerView;
    private EffectsAdapter effectsAdapter;
    private List<EffectModel> effectModelList;
    private ProgressBar prc;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_effects, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {

            recyclerView = getView().findViewById(R.id.effectRcv);
            prc = getView().findViewById(R.id.prc);
            // buildData must run before the adapter is made, because it creates effectModelList,
            // which the adapter receives.
            buildData();
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext());
            recyclerView.setLayoutManager(mLayoutManager);
            effectsAdapter = new EffectsAdapter(getActivity(), effectModelList);
            effectsAdapter.setReloadDataListener(new EffectsAdapter.ReloadDataListener() {
                @Override
                public void reloadDataAction() {
                    refreshData();
                }
            });
            recyclerView.setAdapter(effectsAdapter);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void buildData() {
        effectModelList = new ArrayList<>();
        // Read asset and convert to list
        loadListImageDefault();
        // Each model is compared with each cached entry, so for 20 effects and 5 cached names
        // there are 100 comparisons. An empty cache leaves every model unopened.
        List<String> effectList = new CacheManager(getContext()).getListEffectOpened();
        for(EffectModel item: effectModelList){
            for(String itemReaded: effectList){
                // Exact, case-sensitive match on the asset link. A duplicate entry in the cache
                // only sets the same flag again.
                if(item.getLinkAsset().equals(itemReaded)){
                    item.setOpened(true);
                }
            }
        }
        // Swaps the progress bar for the list once parsing is finished.
        prc.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    //Refresh
    public void refreshData() {
        // Only redraws the current model objects. The asset and the cache are not read again, so
        // the list shows just the changes already made to those objects.
        effectsAdapter.notifyDataSetChanged();
    }

    /**
     * Reads the "effects" asset as records of three lines each: display name, asset link, and a
     * second name. It appends one model per complete record to effectModelList, which must already
     * exist.
     */
    public void loadListImageDefault() {
        String mLine;
        BufferedReader reader = null;
        // Position of the current line inside its record, cycling 1, 2, 3, 1. With 7 lines, two
        // models are added and the seventh line starts a third model that is never added.
        int count = 1;
        EffectModel effectModel = null;
        try {
            reader = new BufferedReader(
                    new InputStreamReader(getActivity().getAssets().open("effects")));

            // do reading, usually loop until end of file reading
            while ((mLine = reader.readLine()) != null) {
                //process line
                switch (count){
                    case 1:
                        effectModel = new EffectModel();
                        effectModel.setNameEffect(mLine);
                        count ++;
                        break;
                    case 2:
                        effectModel.setLinkAsset(mLine);
                        count ++;
                        break;
                    case 3:
                        effectModel.setNameEffectUnity(mLine);
                        // A model enters the list only after its third line, so an incomplete
                        // final record is dropped.
                        effectModelList.add(effectModel);
                        count= 1;
                        break;
                }
            }
        } catch (IOException e) {
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                }
            }
        }
    }
}
