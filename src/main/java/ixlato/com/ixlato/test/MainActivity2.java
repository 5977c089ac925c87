/*
 * Shows the episode list of one series. It reads the poster and cover names from the launching
 * intent and loads them with Picasso. It then asks the web service, through Retrofit, for the
 * episodes of the series id with the stored "code" preference. A non-empty 200 response fills a
 * CustomAdapter, and tapping a row opens PlayerActivity with that episode's URL. An empty or
 * non-200 response shows a toast and closes the screen, while a network failure shows only the
 * toast.
 */
package ixlato.com.ixlato.test;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import ixlato.com.ixlato.Activity.PlayerActivity;
import ixlato.com.ixlato.Api.ClientApi;
import ixlato.com.ixlato.NSeries.ModelListEpisode;
import ixlato.com.ixlato.BuildConfig;
import ixlato.com.ixlato.R;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class MainActivity2 extends AppCompatActivity {

    /**
     * Static, so it outlives this activity instance; each successful response replaces it.
     */
    private static CustomAdapter adapter;
    ListView listView;
    /**
     * The click listener indexes this list by row position, so it must be the same list the
     * adapter was built on.
     */
    ArrayList<ModelListEpisode> dataModels;
    String code;
    ImageView imgaff;
    ImageView imgs3;
    /**
     * After onCreate's branching these hold full image URLs; only cov1 is displayed.
     */
    private String cov1,cov2,cov3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main2);
        enterFullScreen();


        listView=findViewById(R.id.list);
        imgaff=findViewById(R.id.seriesaffiche12);
        SharedPreferences sharedPreferences = getSharedPreferences("prefrences", MODE_PRIVATE);
        // Falls back to the literal "code" when the preference is absent; the value is sent with
        // the episode request.
        code = sharedPreferences.getString("code", "code");


        // The activity must be started with extras, as getExtras() is dereferenced directly;
        // seriesaffiche1 is a file name appended to the uploads folder.
        Picasso.with(getApplicationContext())
                .load("http://images.example/assets/uploads/files/"+getIntent().getExtras().getString("seriesaffiche1")).fit()
                .placeholder(R.drawable.image_1)
                .into(imgaff);

        // Raw extras are read first only to decide which form the covers arrive in.
        cov1=getIntent().getExtras().getString("cov1");
        cov2=getIntent().getExtras().getString("cov2");
        cov3=getIntent().getExtras().getString("cov3");
        // No cov1 means all values are file names: e.g. seriesaffiche1 "a.jpg" gives cov1
        // ".../files/a.jpg", and cov2 and cov3 are built from their own extras.
        if ((cov1==null || cov1.isEmpty()) ){
            cov1="http://images.example/assets/uploads/files/"+getIntent().getExtras().getString("seriesaffiche1");
            cov2="http://images.example/assets/uploads/files/"+getIntent().getExtras().getString("cov2");
            cov3="http://images.example/assets/uploads/files/"+getIntent().getExtras().getString("cov3");
        }else if(cov2==null || cov2.isEmpty()) {
            cov1="http://images.example/assets/uploads/files/"+getIntent().getExtras().getString("cov1");
            cov2="http://images.example/assets/uploads/files/"+getIntent().getExtras().getString("seriesaffiche1");
            cov3="http://images.example/assets/uploads/files/"+getIntent().getExtras().getString("seriesaffiche1");
        }else {
            // the series details hand on both covers as full URLs
            cov1=getIntent().getExtras().getString("cov1");
            cov2=getIntent().getExtras().getString("cov2");
            cov3=getIntent().getExtras().getString("cov3");
        }
        imgs3=findViewById(R.id.imgs3);


        Picasso.with(getApplicationContext())
                .load(cov1).fit()
                .placeholder(R.drawable.image_1)
                .into(imgs3);

        ClientApi client = prepareClient().create(ClientApi.class);

        // A missing id becomes 0; a non-numeric id throws NumberFormatException before any request
        // is made.
        Call<List<ModelListEpisode>> call = client.getAllCategoryLangueEpisode("nep",Integer.parseInt(getIntent().getExtras().getString("id","0")), code);
        // enqueue returns at once; Retrofit on Android runs these callbacks on the main thread, so
        // they may touch views.
        call.enqueue(new retrofit2.Callback<List<ModelListEpisode>>() {
            @Override
            public void onResponse(Call<List<ModelListEpisode>> call, Response<List<ModelListEpisode>> response) {

                if (response.code() == 200) {

                        if (response.body() != null && !response.body().isEmpty()) {
                            // The cast relies on Gson building an ArrayList for a List return
                            // type.
                            dataModels= (ArrayList<ModelListEpisode>) response.body();
                            adapter = new CustomAdapter(dataModels,getApplicationContext());
                            listView.setAdapter(adapter);
                              listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                  @Override
                                  public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
                                      ModelListEpisode dataModel= dataModels.get(position);
                                      Intent intent = new Intent(getApplicationContext(), PlayerActivity.class);
                                      intent.putExtra("url", dataModel.getUrl());
                                      startActivity(intent);
                                  }
                              });

                        }
                        else {
                            // A 200 response with no episodes counts as a failure and closes the
                            // screen.
                            Toast.makeText(getApplicationContext(), "Please Verify your internet connexion", Toast.LENGTH_LONG).show();
                            finish();
                        }
                    }
                    else {
                        // Any status other than exactly 200, including other 2xx codes, ends up
                        // here.
                        Toast.makeText(getApplicationContext(), "Please Verify your internet connexion", Toast.LENGTH_LONG).show();
                        finish();
                    }
            }

            @Override
            public void onFailure(Call<List<ModelListEpisode>> call, Throwable t) {
                // Unlike the other failure paths, this one leaves the activity open with an empty
                // list.
                Toast.makeText(getApplicationContext(), "Please Verify your internet connexion", Toast.LENGTH_LONG).show();
            }
        });


        // Focus is requested at once, before the episodes arrive, so the list is ready for key
        // navigation.
        listView.setFocusable(true);
        listView.setFocusableInTouchMode(true);
        listView.requestFocus();




    }

    /**
     * Full request and response bodies are logged only in debug builds; the base URL ends with a
     * slash so relative endpoint paths resolve under it.
     */
    public Retrofit prepareClient() {

        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.setLevel(BuildConfig.DEBUG ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);

        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.addInterceptor(loggingInterceptor);

        return new Retrofit.Builder()
                .baseUrl("http://api.example/webservice/ixlato5/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(httpClient.build())
                .build();
    }
    /**
     * Hides the status bar, locks landscape orientation and keeps the screen on while this
     * activity is shown.
     */
    private void enterFullScreen() {

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);


    }
}
