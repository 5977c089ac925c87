/*
 * Gson fills the fourteen fields from the keys named in SerializedName. The Parcelable half lets a
 * list of these travel in an intent, as NListSeries reads it under "allChaines". writeToParcel and
 * the Parcel constructor move the id first as an int, then thirteen strings, in one fixed order
 * that both must keep.
 */
package ixlato.com.ixlato.NSeries;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A series as the service lists it, with all that its details screen shows.
 */
public class ModelListSeries implements Parcelable {

    /**
     * Boxed here, while the parcel carries it as a plain int through writeInt and readInt.
     */
    @SerializedName("id")
    private Integer id;

    @SerializedName("nom")
    private String nom;

    @SerializedName("image")
    private String image;

    @SerializedName("riting")
    private String riting;

    @SerializedName("sortie")
    private String sortie;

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

    public Integer getId() {
        return id;
    }

    public String getNom() {
        return nom;
    }

    public String getImage() {
        return image;
    }

    public String getRiting() {
        return riting;
    }

    public String getSortie() {
        return sortie;
    }

    public String getDescription() {
        return description;
    }

    public String getGenre() {
        return genre;
    }

    public String getDuree2() {
        return duree2;
    }

    public String getActeurs() {
        return acteurs;
    }

    public String getDirecteur() {
        return directeur;
    }

    public String getYoutube() {
        return youtube;
    }

    public String getCov1() {
        return cov1;
    }

    public String getCov2() {
        return cov2;
    }

    public String getCov3() {
        return cov3;
    }

    /**
     * No file descriptors are written, so the content flags are 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes is the parcel layout. A field added here must be added at the
        // same place in the Parcel constructor, or every later string is read into the wrong
        // field.
        dest.writeInt(this.id);
        dest.writeString(this.nom);
        dest.writeString(this.image);
        dest.writeString(this.riting);
        dest.writeString(this.sortie);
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

    protected ModelListSeries(Parcel in) {
        // readInt returns an int, which is boxed into the Integer field.
        this.id = in.readInt();
        this.nom = in.readString();
        this.image = in.readString();
        this.riting = in.readString();
        this.sortie = in.readString();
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
     * Android finds this static field by name when it unparcels the list; newArray only allocates
     * an empty typed array of the given size.
     */
    public static final Parcelable.Creator<ModelListSeries> CREATOR = new Parcelable.Creator<ModelListSeries>() {
        @Override
        public ModelListSeries createFromParcel(Parcel source) {
            return new ModelListSeries(source);
        }

        @Override
        public ModelListSeries[] newArray(int size) {
            return new ModelListSeries[size];
        }
    };
}
