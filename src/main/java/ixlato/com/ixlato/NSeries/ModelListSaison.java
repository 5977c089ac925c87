/*
 * Gson model for getAlltimesaison entries: a boxed Integer id and a nom string, read through
 * getters.
 */
package ixlato.com.ixlato.NSeries;

import com.google.gson.annotations.SerializedName;

public class ModelListSaison {

    @SerializedName("id")
    private Integer id;

    @SerializedName("nom")
    private String nom;

    public Integer getId() {
        return id;
    }

    public String getNom() {
        return nom;
    }
}
