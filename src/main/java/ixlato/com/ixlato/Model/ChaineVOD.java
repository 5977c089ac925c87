/*
 * Gson model holding the nom_chaine and img_url strings of a reply, read through getters; it has
 * no id and is not Parcelable.
 */
package ixlato.com.ixlato.Model;

import com.google.gson.annotations.SerializedName;

public class ChaineVOD {

    @SerializedName("nom_chaine")
    private String nomChaine;

    @SerializedName("img_url")
    private String imgUrl;

    public String getNomChaine() {
        return nomChaine;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
