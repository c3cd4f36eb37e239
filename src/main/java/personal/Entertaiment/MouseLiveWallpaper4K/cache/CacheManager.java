/*
 * Keeps small pieces of app state in a private SharedPreferences store: two lists of strings and
 * one single string, each under its own key. Lists are written as JSON text with Gson and read
 * back with org.json's JSONArray, each element turned back into a string. Writes catch and print
 * any exception. Reads return an empty list when the key is absent or its text does not parse.
 */
package personal.Entertaiment.MouseLiveWallpaper4K.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class CacheManager {
    private Context context;
    private SharedPreferences sharedPreferences;

    /**
     * Name of the preferences file. The three keys below keep the two lists and the single string
     * from overwriting each other in that one file.
     */
    private String keyCache = "cache";
    private String keyWallpaperGGDriver = "ggDriver";
    private String keyWallpaperString = "keyWallpaper";
    private String keyEffectString = "keyEffectString";

    public CacheManager(Context context) {
        this.context = context;
        try {
            // If this throws, the field stays null and the later reads and writes have no store to
            // use.
            sharedPreferences = context.getSharedPreferences(keyCache, Context.MODE_PRIVATE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void saveListEffectOpened(List<String> aListCollected) {
        try {
            Gson gson = new Gson();
            // Produces a JSON array such as ["a","b"], which getListEffectOpened parses back into
            // the same strings in the same order.
            String jsonText = gson.toJson(aListCollected);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(keyEffectString, jsonText);
            // apply() updates the in-memory copy at once and writes to disk in the background, so
            // a read right after this call already sees the new list.
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public List<String> getListEffectOpened() {
        List<String> stringList = new ArrayList<>();
        // Null marks a list that was never saved, and the method then returns an empty list rather
        // than null.
        String jsonText = sharedPreferences.getString(keyEffectString, null);
        if (jsonText != null) {
            JSONArray jsonArray = null;
            try {
                // Malformed text throws here before the loop runs, so the caller gets an empty
                // list.
                jsonArray = new JSONArray(jsonText);

                for (int i = 0; i < jsonArray.length(); i++) {
                    stringList.add(jsonArray.get(i).toString());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return stringList;
    }

    public void saveWallpaperUrl(String wallpaperUrl) {
        try {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(keyWallpaperString, wallpaperUrl);
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getWallpaperUrlString() {
        // Returns null until saveWallpaperUrl has stored a value.
        return sharedPreferences.getString(keyWallpaperString, null);
    }

    public void saveListWallpaper(List<String> aListCollected) {
        try {
            Gson gson = new Gson();
            SharedPreferences.Editor editor = sharedPreferences.edit();
            String jsonText = gson.toJson(aListCollected);
            editor.putString(keyWallpaperGGDriver, jsonText);
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public List<String> getListWallpaper() {
        List<String> stringList = new ArrayList<>();
        String jsonText = sharedPreferences.getString(keyWallpaperGGDriver, null);
        if (jsonText != null) {
            JSONArray jsonArray = null;
            try {
                jsonArray = new JSONArray(jsonText);

                for (int i = 0; i < jsonArray.length(); i++) {
                    stringList.add(jsonArray.get(i).toString());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return stringList;
    }

}
