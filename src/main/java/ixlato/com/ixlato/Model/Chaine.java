/*
 * Channel entry that Gson fills from the service and that travels between screens as a Parcelable.
 * ChannelActivity shows getNomChaine and plays getUrlChaine.
 */
package ixlato.com.ixlato.Model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Chaine implements Parcelable {

    @SerializedName("id_chaine")
    private int idChaine;

    @SerializedName("nom_chaine")
    private String nomChaine;

    @SerializedName("url_chaine")
    private String urlChaine;

    public int getIdChaine() {
        return idChaine;
    }

    public String getNomChaine() {
        return nomChaine;
    }

    public String getUrlChaine() {
        return urlChaine;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.idChaine);
        dest.writeString(this.nomChaine);
        dest.writeString(this.urlChaine);
    }

    /**
     * Reads the int and the two strings in the exact order writeToParcel wrote them. Changing one
     * side without the other would put values in the wrong fields.
     */
    protected Chaine(Parcel in) {
        this.idChaine = in.readInt();
        this.nomChaine = in.readString();
        this.urlChaine = in.readString();
    }

    /**
     * Android looks up this static field by name to rebuild entries, such as the "allChaines"
     * list, from a parcel.
     */
    public static final Parcelable.Creator<Chaine> CREATOR = new Parcelable.Creator<Chaine>() {
        @Override
        public Chaine createFromParcel(Parcel source) {
            return new Chaine(source);
        }

        @Override
        public Chaine[] newArray(int size) {
            return new Chaine[size];
        }
    };
}
