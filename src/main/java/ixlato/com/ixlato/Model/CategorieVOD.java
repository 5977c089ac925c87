/*
 * Gson model for getAllCategoryLangue replies, holding just an int id_categorie and an img string
 * behind getters.
 */
package ixlato.com.ixlato.Model;

import com.google.gson.annotations.SerializedName;

public class CategorieVOD {

    @SerializedName("id_categorie")
    private int idCategorie;

    @SerializedName("img")
    private String img;

    public int getIdCategorie() {
        return idCategorie;
    }

    public String getImg() {
        return img;
    }
}
