/*
 * Retrofit interface for the web service. Every method sends a form-encoded POST to the same
 * relative path "api.php", so only the fields tell the requests apart. Gson turns each JSON reply
 * into the declared model list, and callers create the interface from a Retrofit instance and
 * enqueue the returned Call.
 */
package ixlato.com.ixlato.Api;

import ixlato.com.ixlato.Model.Categorie;
import ixlato.com.ixlato.Model.CategorieVOD;
import ixlato.com.ixlato.Model.Chaine;
import ixlato.com.ixlato.Model.Film;
import ixlato.com.ixlato.Model.Langage;
import ixlato.com.ixlato.NMovies.ModelListMovies;
import ixlato.com.ixlato.NMovies.ModelListMovies2;
import ixlato.com.ixlato.NSeries.ModelListEpisode;
import ixlato.com.ixlato.NSeries.ModelListSaison;
import ixlato.com.ixlato.NSeries.ModelListSeries;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The app's web service. Each call posts what the service is to read ("type": "catiptv", "iptv",
 * "movies", ...) with the id and the user's code that go with it.
 */
public interface ClientApi {

    /**
     * The adult value may be null, in which case Retrofit omits the field.
     */
    @FormUrlEncoded
    @POST("api.php")
    Call<List<Categorie>> getAllCategories(@Field("type") String type, @Field("adult") String adult);

    /**
     * Declared as ArrayList, the list type that Android's parcelable array-list extras take.
     */
    @FormUrlEncoded
    @POST("api.php")
    Call<ArrayList<Chaine>> getAllCategoryChannels(@Field("type") String type, @Field("id") int id, @Field("code") String code);

    /**
     * Sends only the type, with no id or code.
     */
    @FormUrlEncoded
    @POST("api.php")
    Call<List<Langage>> getAllLangages(@Field("type") String type);

    @FormUrlEncoded
    @POST("api.php")
    Call<List<CategorieVOD>> getAllCategoryLangue(@Field("type") String type, @Field("id") int id, @Field("code") String code);

    @FormUrlEncoded
    @POST("api.php")
    Call<List<ModelListMovies>> getAllCategoryLangueVOD(@Field("type") String type, @Field("id") int id, @Field("code") String code);

    @FormUrlEncoded
    @POST("api.php")
    Call<List<ModelListSeries>> getAllCategoryLangueSerie(@Field("type") String type, @Field("id") int id, @Field("code") String code);

    @FormUrlEncoded
    @POST("api.php")
    Call<List<ModelListEpisode>> getAllCategoryLangueEpisode(@Field("type") String type, @Field("id") int id, @Field("code") String code);

    /**
     * Takes the id as a String, as do the two detail calls below, while the list calls above send
     * an int.
     */
    @FormUrlEncoded
    @POST("api.php")
    Call<ArrayList<ModelListSaison>> getAlltimesaison(@Field("type") String type, @Field("id") String id);

    @FormUrlEncoded
    @POST("api.php")
    Call<List<Film>> getFilmDetails(@Field("type") String type, @Field("id") String id);

    @FormUrlEncoded
    @POST("api.php")
    Call<List<ModelListMovies2>> getMovieDetails(@Field("type") String type, @Field("id") String id);
}
