/*
 * Gson model of a language entry, fetched by MenuActivity and shown by LangageAdapter through
 * getNom and getImage2. Its id is a String, unlike the numeric ids of the other models.
 */
package ixlato.com.ixlato.Model;

import com.google.gson.annotations.SerializedName;

public class Langage {

    @SerializedName("id")
    private String id;

    @SerializedName("nom")
    private String nom;

    @SerializedName("image2")
    private String image2;

    public String getId() {
        return id;
    }

    public String getNom() {
        return nom;
    }

    public String getImage2() {
        return image2;
    }
}
