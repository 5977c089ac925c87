/*
 * Holds one movie entry from the web service. Gson fills each field from the JSON key named in its
 * @SerializedName annotation. The class is a Parcelable, so an entry can be passed between Android
 * components. Instances come from Gson through the no-argument constructor, from the all-fields
 * constructor, or from a Parcel through CREATOR. writeToParcel and the Parcel constructor must
 * keep the same field order: id first as an int, then six strings.
 */
package ixlato.com.ixlato.NMovies;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ModelListMovies implements Parcelable {

    /**
     * Gson matches these annotation keys, not the field names, so the Java field refCategiries is
     * read from the ref_categorie key.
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

    @SerializedName("ref_categorie")
    private String refCategiries;


    /**
     * Gson creates the object through this constructor and then sets the fields directly by
     * reflection.
     */
    public ModelListMovies() {
    }

    /**
     * Argument order is not Parcel order: url is the last argument here but the second value
     * written to the Parcel.
     */
    public ModelListMovies(Integer id, String nom, String image, String riting, String sortie, String refCategiries,String url) {
        this.id = id;
        this.url = url;
        this.nom = nom;
        this.image = image;
        this.riting = riting;
        this.sortie = sortie;
        this.refCategiries = refCategiries;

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
        // Returns 0 because the Parcel holds only an int and strings, with no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // id is written as a primitive int, so the reader must use readInt at the same position;
        // any new field has to be added at matching positions in both methods.
        dest.writeInt(this.id);
        dest.writeString(this.url);
        dest.writeString(this.nom);
        dest.writeString(this.image);
        dest.writeString(this.riting);
        dest.writeString(this.sortie);
        dest.writeString(this.refCategiries);
    }

    protected ModelListMovies(Parcel in) {
        this.id = in.readInt();
        this.url = in.readString();
        this.nom = in.readString();
        this.image = in.readString();
        this.riting = in.readString();
        this.sortie = in.readString();
        this.refCategiries = in.readString();
    }

    /**
     * Android finds this static field by name to rebuild instances and arrays, for example when a
     * list of these is stored in a Bundle with putParcelableArrayList.
     */
    public static final Parcelable.Creator<ModelListMovies> CREATOR = new Parcelable.Creator<ModelListMovies>() {
        @Override
        public ModelListMovies createFromParcel(Parcel source) {
            return new ModelListMovies(source);
        }

        @Override
        public ModelListMovies[] newArray(int size) {
            return new ModelListMovies[size];
        }
    };
}
