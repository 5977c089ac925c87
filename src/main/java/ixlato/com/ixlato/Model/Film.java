/*
 * Gson model for getFilmDetails replies: four strings read from the description, genre, release
 * and duree keys through getters. Each stays text as sent, release included, since nothing here
 * parses a date or number.
 */
package ixlato.com.ixlato.Model;

import com.google.gson.annotations.SerializedName;

public class Film {

    @SerializedName("description")
    private String description;

    @SerializedName("genre")
    private String genre;

    @SerializedName("release")
    private String release;

    @SerializedName("duree")
    private String duree;

    public String getDescription() {
        return description;
    }

    public String getGenre() {
        return genre;
    }

    public String getRelease() {
        return release;
    }

    public String getDuree() {
        return duree;
    }
}
