/*
 * Shows one series full screen in landscape from values passed as intent extras, then lets the
 * user watch its trailer or pick a season. onCreate fills the views, builds three image URLs into
 * cov1 to cov3 and wires the listeners; onResume, which runs after it and on each return to the
 * screen, fetches the series' seasons and fills the spinner. Choosing a season looks it up by name
 * in saisons and starts MainActivity2 with the season id, the three URLs, the poster file name,
 * the title and the season name. The trailer button starts BondeAnnonceActivity with the youtube
 * extra, or shows a toast when there is none.
 */
package ixlato.com.ixlato.NSeries;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import ixlato.com.ixlato.Api.ClientApi;
import ixlato.com.ixlato.BuildConfig;
import ixlato.com.ixlato.R;
import ixlato.com.ixlato.test.MainActivity2;
import ixlato.com.ixlato.youtube.BondeAnnonceActivity;

import java.util.ArrayList;
import java.util.List;

import mehdi.sakout.fancybuttons.FancyButton;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class NDetailsSeries extends AppCompatActivity {
    @BindView(R.id.scrollViewSeries11)
    ScrollView scrollView;
    @BindView(R.id.ratingSeries1)
    RatingBar ratingseries1;
    @BindView(R.id.genreSeries1)
    TextView genreseries1;
    @BindView(R.id.titleSeries1)
    TextView titleseries1;
    @BindView(R.id.dureeSeries1)
    TextView dureeseries1;
    @BindView(R.id.releaseSeries1)
    TextView releaseseries1;
    @BindView(R.id.directorSeries1)
    TextView directorseries1;
    @BindView(R.id.starsSeries1)
    TextView starsseries1;
    @BindView(R.id.descSeries1)
    TextView descseries1;
    @BindView(R.id.Seriesaffiche1)
    ImageView seriesaffiche1;
    @BindView(R.id.bondeannoncseries)
    FancyButton bondeannoncseries;
    @BindView(R.id.spinnersaison)
    Spinner spinnersaison;
    /**
     * Hold the raw cover file names from the extras until onCreate turns them into full URLs,
     * which are what get passed on with a chosen season.
     */
    private String cov1;
    private String cov2;
    private String cov3;
    /**
     * Poster file name as received, passed on unchanged to MainActivity2.
     */
    private String img;
    private String title;
    /**
     * Filled by each season reply and read by the spinner listener; it is reset to empty at every
     * onResume.
     */
    ArrayList<ModelListSaison> saisons;
    ImageView imgs1;
    /**
     * Spinner labels: a placeholder at index 0 followed by the season names in the order of
     * saisons.
     */
    List<String> listsaison=new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The intent must carry extras, and the ratingseries1 extra must be present, since both
        // are used without a null check.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ndetails_series);
        // Binding has to follow setContentView because the binding looks the views up in the
        // window's decor view.
        ButterKnife.bind(this);
        enterFullScreen();
        Picasso.with(NDetailsSeries.this)
                .load("http://media.example/assets/uploads/files/"+getIntent().getExtras().getString("seriesaffiche1")).fit()
                .placeholder(R.drawable.image_1)
                .into(seriesaffiche1);
        img=getIntent().getExtras().getString("seriesaffiche1");
        titleseries1.setText(getIntent().getExtras().getString("titleseries1"));
        title=getIntent().getExtras().getString("titleseries1");
        genreseries1.setText(getIntent().getExtras().getString("genreseries1"));
        dureeseries1.setText(getIntent().getExtras().getString("dureeseries1"));
        releaseseries1.setText(getIntent().getExtras().getString("releaseseries1"));
        starsseries1.setText(getIntent().getExtras().getString("starsseries1"));
        directorseries1.setText(getIntent().getExtras().getString("directorseries1"));
        descseries1.setText(getIntent().getExtras().getString("descseries1"));
        cov1=getIntent().getExtras().getString("cov1");
        cov2=getIntent().getExtras().getString("cov2");
        cov3=getIntent().getExtras().getString("cov3");
        // An empty or single-space rating shows one star of five; otherwise "8" shows 4 stars, and
        // text that is not a number throws NumberFormatException.
        if(getIntent().getExtras().getString("ratingseries1").equals("")||getIntent().getExtras().getString("ratingseries1").equals(" ")){
            ratingseries1.setNumStars(5);
            ratingseries1.setRating(1.f);

        }else{
            // ratings come on a 10 point scale, shown with 5 stars
            ratingseries1.setNumStars(5);
            ratingseries1.setRating(Float.parseFloat(getIntent().getExtras().getString("ratingseries1"))/2);

        }
        // Builds three full image URLs. With no cov1, the poster comes first, then cov2 and cov3.
        // With cov1 but no cov2, cov1 comes first and the poster fills the other two. Otherwise
        // the three covers.
        if(cov1==null||cov1.isEmpty()){
            // The tests here see the raw extras; once the prefix is added, cov1 to cov3 are never
            // empty.
            cov1="http://media.example/assets/uploads/files/"+getIntent().getExtras().getString("seriesaffiche1");
            cov2="http://media.example/assets/uploads/files/"+getIntent().getExtras().getString("cov2");
            cov3="http://media.example/assets/uploads/files/"+getIntent().getExtras().getString("cov3");
        }else if(cov2==null||cov2.isEmpty()){
            cov1="http://media.example/assets/uploads/files/"+getIntent().getExtras().getString("cov1");
            cov2="http://media.example/assets/uploads/files/"+getIntent().getExtras().getString("seriesaffiche1");
            cov3="http://media.example/assets/uploads/files/"+getIntent().getExtras().getString("seriesaffiche1");
        }else{
            cov1="http://media.example/assets/uploads/files/"+getIntent().getExtras().getString("cov1");
            cov2="http://media.example/assets/uploads/files/"+getIntent().getExtras().getString("cov2");
            cov3="http://media.example/assets/uploads/files/"+getIntent().getExtras().getString("cov3");
        }

        imgs1 = findViewById(R.id.imgs1);
        // The small image shows cov1, which by the rules above is the poster when no first cover
        // was given.
        Picasso.with(getApplicationContext()).load(cov1).fit().placeholder(R.drawable.image_1).into(imgs1);
        // Making the trailer button focusable in touch mode lets it take the first focus even on a
        // touch screen, so key navigation starts from it.
        bondeannoncseries.setFocusable(true);
        bondeannoncseries.setFocusableInTouchMode(true);
        bondeannoncseries.requestFocus();
            // highlights the description while its scroll view has the focus
            scrollView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus){
                        descseries1.setTextColor(Color.rgb(2,64,84));
                        descseries1.setTypeface(null, Typeface.BOLD);

                    }
                    else {
                        descseries1.setTextColor(Color.WHITE);
                        descseries1.setTypeface(null, Typeface.NORMAL);
                        // Scrolling back to the top on focus loss means the description starts
                        // from its first line the next time.
                        scrollView.scrollTo(0, 0);
                    }
                }
            });

          bondeannoncseries.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View view) {
                  // A missing or empty youtube extra only shows a toast; otherwise the value is
                  // forwarded under the same key.
                  if(getIntent().getExtras().getString("youtube")==null||getIntent().getExtras().getString("youtube").equals("")){
                      Toast.makeText(getApplicationContext(),"bande annonce n'est pas disponible",Toast.LENGTH_SHORT).show();
                  }else {
                      Intent i = new Intent(getApplicationContext(), BondeAnnonceActivity.class);
                      i.putExtra("youtube",getIntent().getExtras().getString("youtube"));
                      startActivity(i);
                  }
              }
          });


        Log.d("testsais","000000");
        Log.d("testsaison1",getIntent().getExtras().getString("id"));




        // Setting an adapter makes the spinner report its first entry, the placeholder, so that
        // entry is skipped and only a real season starts anything.
        spinnersaison.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if(!spinnersaison.getSelectedItem().toString().equals("Choisissez une saison")) {
                    // Seasons are matched by name, so with two seasons of the same name the first
                    // is opened; before a reply arrives saisons is empty and nothing matches.
                    for (int j = 0; j < saisons.size(); j++) {
                        if (saisons.get(j).getNom().equals(spinnersaison.getSelectedItem().toString())) {
                            Intent i = new Intent(NDetailsSeries.this, MainActivity2.class);
                            i.putExtra("id",saisons.get(j).getId().toString());
                            i.putExtra("cov1",cov1);
                            i.putExtra("cov2",cov2);
                            i.putExtra("cov3",cov3);
                            i.putExtra("seriesaffiche1",img);
                            i.putExtra("titleseries1", title );
                            i.putExtra("saison", spinnersaison.getSelectedItem().toString());
                            // stops the loop after the first matching season
                            j=10000;

                            startActivity(i);

                        }
                    }}

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }
    /**
     * Builds a new Retrofit client on each call, with OkHttp logging full request and response
     * bodies only in debug builds and Gson turning the JSON into model objects.
     */
    public Retrofit prepareClient()
    {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(BuildConfig.DEBUG ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        clientBuilder.addInterceptor(interceptor);

        return new Retrofit.Builder()
                .baseUrl("http://api.example/webservice/ixlato5/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(clientBuilder.build())
                .build();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Both lists are replaced before the request, so a spinner left from an earlier visit
        // matches nothing in the listener until the reply comes.
        saisons=new ArrayList<>();
        listsaison=new ArrayList<>();
        ClientApi client = prepareClient().create(ClientApi.class);
        // Asks for the seasons of the series whose id came in the intent, passing "nsaison" as the
        // first argument of getAlltimesaison.
        Call<ArrayList<ModelListSaison>> call = client.getAlltimesaison("nsaison",getIntent().getExtras().getString("id"));

        call.enqueue(new retrofit2.Callback<ArrayList<ModelListSaison>>() {
            @Override
            public void onResponse(Call<ArrayList<ModelListSaison>> call, Response<ArrayList<ModelListSaison>> response) {
                // Retrofit runs these callbacks on the main thread, so the spinner can be set
                // here; a non-200 code, an empty or null body and onFailure all leave the spinner
                // as it was.
                if(response.code()==200) {
                    if (response.body() == null || response.body().isEmpty()) {

                    } else {
                        saisons= response.body();
                        // The placeholder is always entry 0, so spinner positions are one more
                        // than their index in saisons.
                        listsaison=new ArrayList<>();
                        listsaison.add("Choisissez une saison");
                        for (int i = 0; i < saisons.size(); i++) {
                          listsaison.add(saisons.get(i).getNom());
                        }
                        Log.d("testsaison",String.valueOf(saisons.size()));

                        // A new adapter is built on each reply and setting it puts the selection
                        // back on the placeholder, so after returning from a season the same
                        // season can be chosen again.
                        ArrayAdapter<String> saisonAdapter = new ArrayAdapter<String>(getApplicationContext(),
                                android.R.layout.simple_spinner_item, listsaison) { @Override
                        public View getDropDownView(int position, View convertView,
                                                    ViewGroup parent) {
                            // Drop-down rows get black centred 20sp text; the background resource
                            // set last replaces the white colour set just before it.
                            View view = super.getDropDownView(position, convertView, parent);
                            TextView tv = view.findViewById(android.R.id.text1);
                            tv.setTextColor(Color.BLACK);
                            tv.setBackgroundColor(Color.WHITE);

                            tv.setTextSize(20f);
                            tv.setGravity(Gravity.CENTER);
                            tv.setBackgroundResource(R.drawable.spinnerrd2);
                            return view;
                        }
                            @Override
                            public View getView(int position, View convertView, ViewGroup parent) {
                                // The closed spinner shows the current choice in white centred
                                // 20sp text.
                                View view = super.getView(position, convertView, parent);
                                TextView tv = view.findViewById(android.R.id.text1);
                                tv.setTextColor(Color.WHITE);
                                tv.setTextSize(20f);
                                tv.setGravity(Gravity.CENTER);
                                return view;
                            }
                        };

                        // The drop-down layout must contain a TextView with the id
                        // android.R.id.text1, since getDropDownView uses it without a null check.
                        saisonAdapter
                                .setDropDownViewResource(R.layout.spinner_item);

                        spinnersaison.setAdapter(saisonAdapter);
                    }
                }

            }

            @Override
            public void onFailure(Call<ArrayList<ModelListSaison>> call, Throwable t) {

            }
        });
    }
    /**
     * Hides the status bar, locks the screen to landscape and keeps it on while this activity is
     * shown.
     */
    private void enterFullScreen() {

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    }

}
