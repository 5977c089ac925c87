/*
 * Shows a film's detail screen, using the intent extras "idFilm", "image", "nomFilm" and "url"
 * from the screen that starts it. The poster image name is loaded twice from the CDN path, once
 * into the main photo and once into imgs0. The title comes straight from the extras, and the rest
 * of the details arrive later through an asynchronous Retrofit call that prepareDetailsCall builds
 * from idFilm. The play button passes the stream URL on to PlayerActivity, and focus changes on
 * the scroll view switch the description's style.
 */
package ixlato.com.ixlato.Activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import ixlato.com.ixlato.Api.ClientApi;
import ixlato.com.ixlato.Model.Film;
import ixlato.com.ixlato.BuildConfig;
import ixlato.com.ixlato.R;

import java.util.List;

import mehdi.sakout.fancybuttons.FancyButton;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class NewMoviesDetail extends AppCompatActivity {

    /**
     * View references are bound once in onCreate; the enqueue callback writes into descTv,
     * genreTv, releaseTv and durationTv only after a non-empty response arrives, so until then
     * they show whatever the layout holds.
     */
    TextView durationTv, writerTv, releaseTv, genreTv, titleTv, descTv, starsTv;
    ImageView imageView, imgs0;
    ScrollView scrollView;
    FancyButton play;
    RatingBar ratingBar;
    /**
     * Both come from intent extras; image is appended to the CDN upload path for both poster
     * views, so a null extra becomes the literal text "null" in the URL.
     */
    String idFilm, image;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_movies_detail);
        // Runs after setContentView, so the fullscreen, keep-screen-on and landscape settings
        // apply to the window that now holds this layout.
        enterFullScreen();
        imageView = findViewById(R.id.photo);
        ratingBar = findViewById(R.id.rate);
        scrollView = findViewById(R.id.scrollView1);
        titleTv = findViewById(R.id.title);
        genreTv = findViewById(R.id.genre);
        writerTv = findViewById(R.id.director);
        starsTv = findViewById(R.id.stars);
        descTv = findViewById(R.id.desc);
        durationTv = findViewById(R.id.duration);
        releaseTv = findViewById(R.id.release);

        // getExtras() must not be null here, so this activity has to be started with its extras.
        // idFilm must be set before prepareDetailsCall() is called below.
        idFilm = getIntent().getExtras().getString("idFilm");
        play = findViewById(R.id.play);
        image = getIntent().getExtras().getString("image");
        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The "url" extra is read again at click time and forwarded under the same key,
                // which PlayerActivity reads as its media URL.
                Intent i = new Intent(getApplicationContext(), PlayerActivity.class);
                i.putExtra("url", getIntent().getExtras().getString("url"));
                startActivity(i);
            }
        });

        // fit() scales the bitmap to the ImageView's measured size, and the placeholder stays
        // visible until the download finishes or fails.
        Picasso.with(NewMoviesDetail.this)
                .load("http://cdn.example/assets/uploads/files/"+ image)
                .fit()
                .placeholder(R.drawable.image_1)
                .into(imageView);
        titleTv.setText(getIntent().getExtras().getString("nomFilm"));
        // The rating is fixed at 4 stars whatever the response contains.
        ratingBar.setRating(4);
        // The call is only built here; enqueue below runs it off the main thread, and Retrofit on
        // Android delivers the callbacks on the main thread, so the text views can be set
        // directly.
        Call<List<Film>> detailsCall = prepareDetailsCall();

        detailsCall.enqueue(new Callback<List<Film>>() {
            @Override
            public void onResponse(Call<List<Film>> call, Response<List<Film>> response) {
                // nothing to show without details
                if (response.body() == null || response.body().isEmpty()) {
                    return;
                }
                Log.d("488fff",response.body().toString());
                // Only element 0 is used; if the list holds several films, the rest are ignored.
                descTv.setText(response.body().get(0).getDescription());
                genreTv.setText(response.body().get(0).getGenre());
                releaseTv.setText(response.body().get(0).getRelease());
                durationTv.setText(response.body().get(0).getDuree());
            }

            @Override
            public void onFailure(Call<List<Film>> call, Throwable t) {
                // A failure is only logged; String.valueOf turns a null message into "null"
                // instead of throwing.
                Log.d("488fff",String.valueOf(t.getMessage()));
            }

        });

        imgs0 = findViewById(R.id.imgs0);
        Picasso.with(this.getApplicationContext())
                .load("http://cdn.example/assets/uploads/files/"+ image)
                .fit()
                .placeholder(R.drawable.image_1)
                .into(imgs0);

        //écouteur de clic bouton bande annonce
        FancyButton btnTrailer = findViewById(R.id.trailer);
        //structure du bouton
        btnTrailer.setFocusable(true);
        btnTrailer.setFocusableInTouchMode(true);
        // Giving the trailer button focus first means D-pad navigation starts there, not on the
        // scroll view.
        btnTrailer.requestFocus();
        //ajout  d'un écouteur de changement de focus au défilement
        scrollView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // On focus the description turns dark teal and bold; on losing focus it goes back
                // to white normal text and the scroll view jumps back to the top, so the next
                // visit starts at the beginning.
                if(hasFocus){
                    descTv.setTextColor(Color.rgb(2,64,84));
                    descTv.setTypeface(null, Typeface.BOLD);
                }
                else{
                    descTv.setTextColor(Color.WHITE);
                    descTv.setTypeface(null, Typeface.NORMAL);
                    scrollView.scrollTo(0,0);
                }
            }
        });
        //ajout d'un écouteur de clic au bouton
        btnTrailer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(getApplicationContext(), "test booton", Toast.LENGTH_LONG).show();
            }
        });

    }

    /**
     * Builds a new Retrofit client on every call and, in a debug build, logs full request and
     * response bodies. It asks for the "movies" details of the id in idFilm.
     */
    Call<List<Film>> prepareDetailsCall() {
        // Logging///////////////////////////
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(BuildConfig.DEBUG ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.addInterceptor(logging);
        ///////////////////////////////////////

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://api.example/webservice/ixlato5/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(httpClient.build())
                .build();

        // Retrofit generates the ClientApi implementation from the interface's annotations, using
        // the base URL and client built above.
        ClientApi clientApi = retrofit.create(ClientApi.class);

        // The fixed "movies" category and idFilm are the two arguments; idFilm must already hold
        // the extra read in onCreate.
        return clientApi.getFilmDetails("movies", idFilm);
    }
    //titre : Enter full screen
    //  contenu : mettre l'application en
    //plein écran.
    private void enterFullScreen() {
        //activer le mode plein ecran
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //activer le mode paysage
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        //eviter la mise en veille
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams
                (RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    }

}
