/*
 * Wraps a list of image URL strings in a mutable bean that starts with an empty list.
 */
package personal.Entertaiment.MouseLiveWallpaper4K.model;

import java.util.ArrayList;
import java.util.List;

public class GroupImageUrl {
    private List<String> groupImageUrls = new ArrayList<>();

    public GroupImageUrl() {
    }

    /**
     * Stores the caller's list itself, so later edits to it show through getGroupImageUrls; a null
     * argument is stored as given.
     */
    public GroupImageUrl(List<String> imageUrl) {
        this.groupImageUrls = imageUrl;
    }

    public List<String> getGroupImageUrls() {
        return groupImageUrls;
    }

    public void setGroupImageUrls(List<String> groupImageUrls) {
        this.groupImageUrls = groupImageUrls;
    }
}
