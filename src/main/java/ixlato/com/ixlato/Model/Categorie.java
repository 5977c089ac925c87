/*
 * Gson model of one category: the SerializedName keys map the reply's JSON fields onto private
 * fields, which are read through getters. CoverAdapter shows its name and image.
 */
package ixlato.com.ixlato.Model;

import com.google.gson.annotations.SerializedName;

public class Categorie {

    @SerializedName("id_categorie")
    private int idCategorie;

    @SerializedName("nom_categorie")
    private String nomCategorie;

    @SerializedName("img")
    private String img;

    public int getIdCategorie() {
        return idCategorie;
    }

    public String getNomCategorie() {
        return nomCategorie;
    }

    public String getImg() {
        return img;
    }
}
