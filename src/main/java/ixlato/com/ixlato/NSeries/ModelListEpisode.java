/*
 * Gson model for getAllCategoryLangueEpisode entries: just the nom and url strings, read through
 * getters.
 */
package ixlato.com.ixlato.NSeries;

import com.google.gson.annotations.SerializedName;

public class ModelListEpisode {

    @SerializedName("nom")
    private String nom;

    @SerializedName("url")
    private String url;

    public String getNom() {
        return nom;
    }

    public String getUrl() {
        return url;
    }
}
