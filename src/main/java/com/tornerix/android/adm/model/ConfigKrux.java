package com.tornerix.android.adm.model;

/**
 * Object to keep config data Krux returns after reaching our CDN
 */
public final class ConfigKrux {

    public String publisherUuid;

    public String pixelUrl;

    public String eventUrl;

    public String siteUrl;

    public String userDataUrl;

    /**
     * False until the config says otherwise; passed to KruxLocation for each page view. Not shown
     * by toString.
     */
    public boolean locationEnabled = false;

    @Override
    public final String toString() {
        return "ConfigKrux [publisherUuid=" + publisherUuid + ", pixel="
                + pixelUrl + ", event=" + eventUrl + ", site=" + siteUrl
                + ", userData=" + userDataUrl + "]";
    }
}
