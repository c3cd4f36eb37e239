/*
 * Holds one effect's name, asset link and the value kept in nameEffectUnity, plus an opened flag,
 * as a plain mutable bean read and written only through its getters and setters.
 */
package personal.Entertaiment.MouseLiveWallpaper4K.model;

public class EffectModel {
    /**
     * Boxed Boolean that starts at false; setOpened can store null, so a caller that unboxes
     * getOpened's result would then throw.
     */
    private Boolean isOpened = false;
    private String nameEffect;
    private String linkAsset;
    private String nameEffectUnity;

    /**
     * Leaves all three strings null until their setters run.
     */
    public EffectModel() {

    }

    public EffectModel(String nameEffect, String linkAsset, String nameEffectUnity) {
        this.nameEffect = nameEffect;
        this.linkAsset = linkAsset;
        this.nameEffectUnity = nameEffectUnity;
    }

    public String getNameEffect() {
        return nameEffect;
    }

    public void setNameEffect(String nameEffect) {
        this.nameEffect = nameEffect;
    }

    public String getLinkAsset() {
        return linkAsset;
    }

    public void setLinkAsset(String linkAsset) {
        this.linkAsset = linkAsset;
    }

    public String getNameEffectUnity() {
        return nameEffectUnity;
    }

    public void setNameEffectUnity(String nameEffectUnity) {
        this.nameEffectUnity = nameEffectUnity;
    }

    public Boolean getOpened() {
        return isOpened;
    }

    public void setOpened(Boolean opened) {
        isOpened = opened;
    }
}
