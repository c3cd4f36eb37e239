/*
 * Shows wallpaper images in rows of up to three. The image URLs come from a bundled asset list
 * followed by a list downloaded from the web. onViewCreated first shows the asset entries plus the
 * last downloaded list kept by CacheManager. It then starts a background thread that downloads a
 * new list, caches it when it is non-empty, and posts updateUI to the main thread. updateUI
 * rebuilds the combined list each time through resetImageList and groups it with buildData. The
 * field stringListUrlFromInternet is written by the worker and read on the main thread after the
 * post.
 */
package personal.Entertaiment.MouseLiveWallpaper4K.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import personal.Entertaiment.MouseLiveWallpaper4K.R;
import personal.Entertaiment.MouseLiveWallpaper4K.adapter.WallpaperAdapter;
import personal.Entertaiment.MouseLiveWallpaper4K.cache.CacheManager;
import personal.Entertaiment.MouseLiveWallpaper4K.model.GroupImageUrl;

public class ImageFragment extends Fragment {
    private RecyclerView wallpaperRecycler;
    private WallpaperAdapter wallpaperAdapter;
    private LinearLayout lnPrgcess;
    private List<String> stringListUrl = new ArrayList<>();
    private List<GroupImageUrl> groupImageUrls;
    private CacheManager cacheManager ;
    /**
     * Holds the downloaded URLs, first from the cache and later from the download. resetImageList
     * appends them after the asset entries.
     */
    public List<String> stringListUrlFromInternet;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_image, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            wallpaperRecycler = getView().findViewById(R.id.wallpaperRecycler);
            lnPrgcess = getView().findViewById(R.id.lnPrgcess);
            cacheManager = new CacheManager(getActivity());
            // The thread is created here but started only after the first updateUI, so the cached
            // content is on screen before the network call begins.
            Thread getImage = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The network read blocks, which is why it runs on this worker thread and
                        // not on the main thread.
                        List<String> stringListUrlFromInternet1 = getTextFromWeb("https://docs.google.com/uc?export=download&id="+getString(R.string.url_download_wallpaper));
                        // When a download fails, getTextFromWeb returns null, so control goes to
                        // the catch below and no update is posted; the list shown from the cache
                        // stays. An empty download keeps the previous list and still posts a
                        // redraw.
                        if(stringListUrlFromInternet1.size()>0){
                            CacheManager cacheManager = new CacheManager(getContext());
                            cacheManager.saveListWallpaper(stringListUrlFromInternet1);
                            stringListUrlFromInternet = stringListUrlFromInternet1;
                        }

                        // Views may only be touched on the main thread, so the redraw is posted to
                        // the main looper instead of being called here.
                        Handler mainHandler = new Handler(getActivity().getMainLooper());

                        Runnable myRunnable = new Runnable() {
                            @Override
                            public void run() {
                                updateUI();
                            }
                        };
                        mainHandler.post(myRunnable);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // This combined list is built again inside updateUI by resetImageList, so the result
            // on screen is the same either way.
            stringListUrl = loadListImageDefault();
            // getListWallpaper never returns null, so the size check below is always safe on this
            // path.
            stringListUrlFromInternet = cacheManager.getListWallpaper();
            if(stringListUrlFromInternet.size()>0){
                stringListUrl.addAll(stringListUrlFromInternet);
            }

            //Update here
            updateUI();
            getImage.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void resetImageList(){
        try {
            // Builds a new list each time instead of appending to the old one. Otherwise each
            // redraw would add the downloaded URLs again, for example 10 asset lines plus 5
            // downloaded giving 20 after two redraws rather than 15.
            stringListUrl = loadListImageDefault();
            if(stringListUrlFromInternet.size()>0){
                stringListUrl.addAll(stringListUrlFromInternet);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each call makes a new layout manager and adapter over freshly grouped data, instead of
     * notifying the existing adapter.
     */
    private void updateUI() {
        try {
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext());
            wallpaperRecycler.setLayoutManager(mLayoutManager);
            resetImageList();
            groupImageUrls = buildData(stringListUrl);
            wallpaperAdapter = new WallpaperAdapter(getActivity(), groupImageUrls);
            wallpaperRecycler.setAdapter(wallpaperAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the "defaultImages" asset with one entry per line, in file order. If reading fails, it
     * returns the lines read so far, possibly none.
     */
    public List<String> loadListImageDefault() {
        String mLine;
        List<String> defaultImagesList = new ArrayList<>();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(
                    new InputStreamReader(getActivity().getAssets().open("defaultImages")));

            // do reading, usually loop until end of file reading
            while ((mLine = reader.readLine()) != null) {
                //process line
                defaultImagesList.add(mLine);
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
        return defaultImagesList;
    }


    //GetTextFromWeb
    public List<String> getTextFromWeb(String url) {
        List<String> lines = new ArrayList<>();
        InputStream inputStream = null;
        try {
            URL feedUrl = new URL(url);
            URLConnection feedUrlConnection = feedUrl.openConnection();
            inputStream = feedUrlConnection.getInputStream();
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));

            String line;
            while ((line = reader.readLine()) != null) {
                lines.add(line);
            }

        } catch (Exception e) {
            e.printStackTrace();
            lines = null;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                }
            }
        }
        return lines;
    }



    //Build Data
    private List<GroupImageUrl> buildData(List<String> stringList) {
        // Hides the progress layout when the first grouping runs, which happens even when the list
        // is empty.
        lnPrgcess.setVisibility(View.GONE);
        List<GroupImageUrl> groupImageUrlList = new ArrayList<>();
        GroupImageUrl groupRemember = null;
        for(int i =0; i<stringList.size(); i++){
            // A group is added to the result when its third URL arrives. The next URL then sees a
            // full group and starts a new one in the else branch.
            if(groupRemember != null && groupRemember.getGroupImageUrls().size()<3){
                groupRemember.getGroupImageUrls().add(stringList.get(i));
                //Last
                if(groupRemember.getGroupImageUrls().size() == 3){
                    groupImageUrlList.add(groupRemember);
                }
            }else {
                // A new group holding one URL is not yet in the result. It is added later, either
                // on reaching three URLs or by the check after the loop.
                groupRemember = new GroupImageUrl();
                groupRemember.getGroupImageUrls().add(stringList.get(i));

            }
        }
        //Last, with fewer than three
        if(groupRemember != null && groupRemember.getGroupImageUrls().size()<3){
            groupImageUrlList.add(groupRemember);
        }
        return groupImageUrlList;
    }
}
