/*
 * Carries the full detail record of one movie: the seven fields also found in ModelListMovies plus
 * nine more string fields, each filled by Gson from the JSON key in its annotation. It is a
 * Parcelable, so a record can travel through an Intent or Bundle. writeToParcel writes id as an
 * int and then fifteen strings in a fixed order, and the Parcel constructor reads them back in
 * exactly that order. Otherwise the class only exposes plain getters and setters, with no
 * validation or derived values.
 */
package ixlato.com.ixlato.NMovies;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * This is not a subclass of ModelListMovies. Its first seven fields, keys and Parcel positions
 * match that class, but a change to one layout is not carried over to the other.
 */
public class ModelListMovies2 implements Parcelable {

    /**
     * These keys are the exact JSON names. Renaming a Java field changes nothing for Gson, but
     * changing a key string means that field is no longer filled and stays null.
     */
    @SerializedName("id")
    private Integer id;

    @SerializedName("url")
    private String url;

    @SerializedName("nom")
    private String nom;

    @SerializedName("image")
    private String image;

    @SerializedName("riting")
    private String riting;

    @SerializedName("sortie")
    private String sortie;

    /**
     * Read from the ref_categorie key, whatever the field's spelling.
     */
    @SerializedName("ref_categorie")
    private String refCategiries;


    /**
     * The fields from here on are extra to the list model. In both Parcel methods they follow
     * refCategiries, in declaration order.
     */
    @SerializedName("description")
    private String description;

    @SerializedName("genre")
    private String genre;

    @SerializedName("duree2")
    private String duree2;

    @SerializedName("acteurs")
    private String acteurs;

    @SerializedName("directeur")
    private String directeur;

    @SerializedName("youtube")
    private String youtube;

    @SerializedName("cov1")
    private String cov1;

    @SerializedName("cov2")
    private String cov2;

    @SerializedName("cov3")
    private String cov3;

    /**
     * Gson builds instances through this constructor and then assigns the fields by reflection, so
     * the constructor must remain.
     */
    public ModelListMovies2() {
    }

    /**
     * Takes all sixteen values. url is the seventh argument even though it is the second value in
     * the Parcel, so argument order does not match Parcel order.
     */
    public ModelListMovies2(Integer id, String nom, String image, String riting, String sortie, String refCategiries, String url, String description, String genre, String duree2, String acteurs, String directeur, String youtube, String cov1, String cov2, String cov3) {
        this.id = id;
        this.url = url;
        this.nom = nom;
        this.image = image;
        this.riting = riting;
        this.sortie = sortie;
        this.refCategiries = refCategiries;
        this.description = description;
        this.genre = genre;
        this.duree2 = duree2;
        this.acteurs = acteurs;
        this.directeur = directeur;
        this.youtube = youtube;
        this.cov1 = cov1;
        this.cov2 = cov2;
        this.cov3 = cov3;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getGenre() {
        return genre;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    public String getDuree2() {
        return duree2;
    }

    public void setDuree2(String duree2) {
        this.duree2 = duree2;
    }

    public String getActeurs() {
        return acteurs;
    }

    public void setActeurs(String acteurs) {
        this.acteurs = acteurs;
    }

    public String getDirecteur() {
        return directeur;
    }

    public void setDirecteur(String directeur) {
        this.directeur = directeur;
    }

    public String getYoutube() {
        return youtube;
    }

    public void setYoutube(String youtube) {
        this.youtube = youtube;
    }

    public String getCov1() {
        return cov1;
    }

    public void setCov1(String cov1) {
        this.cov1 = cov1;
    }

    public String getCov2() {
        return cov2;
    }

    public void setCov2(String cov2) {
        this.cov2 = cov2;
    }

    public String getCov3() {
        return cov3;
    }

    public void setCov3(String cov3) {
        this.cov3 = cov3;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getNom() {
        return nom;
    }

    public void setNom(String nom) {
        this.nom = nom;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getRiting() {
        return riting;
    }

    public void setRiting(String riting) {
        this.riting = riting;
    }

    public String getSortie() {
        return sortie;
    }

    public void setSortie(String sortie) {
        this.sortie = sortie;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getRefCategiries() {
        return refCategiries;
    }

    public void setRefCategiries(String refCategiries) {
        this.refCategiries = refCategiries;
    }

    @Override
    public int describeContents() {
        // Returns 0 because only an int and strings are written, with no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is id, url, nom, image, riting, sortie, refCategiries, then description
        // through cov3. The Parcel constructor depends on this exact sequence, because Parcel
        // values carry no field names.
        dest.writeInt(this.id);
        dest.writeString(this.url);
        dest.writeString(this.nom);
        dest.writeString(this.image);
        dest.writeString(this.riting);
        dest.writeString(this.sortie);
        dest.writeString(this.refCategiries);
        dest.writeString(this.description);
        dest.writeString(this.genre);
        dest.writeString(this.duree2);
        dest.writeString(this.acteurs);
        dest.writeString(this.directeur);
        dest.writeString(this.youtube);
        dest.writeString(this.cov1);
        dest.writeString(this.cov2);
        dest.writeString(this.cov3);
    }

    protected ModelListMovies2(Parcel in) {
        // Values are read by position. Reordering a read without the matching write shifts later
        // fields: swapping the genre and duree2 reads here would put the duree2 value into genre.
        this.id = in.readInt();
        this.url = in.readString();
        this.nom = in.readString();
        this.image = in.readString();
        this.riting = in.readString();
        this.sortie = in.readString();
        this.refCategiries = in.readString();
        this.description = in.readString();
        this.genre = in.readString();
        this.duree2 = in.readString();
        this.acteurs = in.readString();
        this.directeur = in.readString();
        this.youtube = in.readString();
        this.cov1 = in.readString();
        this.cov2 = in.readString();
        this.cov3 = in.readString();
    }

    /**
     * Static entry point through which Android recreates ModelListMovies2 objects and arrays from
     * a Parcel.
     */
    public static final Parcelable.Creator<ModelListMovies2> CREATOR = new Parcelable.Creator<ModelListMovies2>() {
        @Override
        public ModelListMovies2 createFromParcel(Parcel source) {
            return new ModelListMovies2(source);
        }

        @Override
        public ModelListMovies2[] newArray(int size) {
            return new ModelListMovies2[size];
        }
    };
}
