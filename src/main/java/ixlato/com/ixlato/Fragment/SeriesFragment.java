/*
 * Requests the list of series languages from the web service when the view is created. Once a
 * non-empty list arrives, it fills the grid through LangageAdapter and opens NListSeries with the
 * chosen language's id on a tap. ButterKnife.bind must run before the grid is touched. The item
 * click listener is set only after the adapter exists, because it reads the tapped item back from
 * that adapter.
 */
package ixlato.com.ixlato.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import ixlato.com.ixlato.Adapter.LangageAdapter;
import ixlato.com.ixlato.Api.ClientApi;
import ixlato.com.ixlato.Model.Langage;
import ixlato.com.ixlato.NSeries.NListSeries;
import ixlato.com.ixlato.BuildConfig;
import ixlato.com.ixlato.R;

import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Shows the series languages in a grid.
 */

public class SeriesFragment extends Fragment {
    /**
     * Injected by ButterKnife.bind in onCreateView; it is null before that call.
     */
    @BindView(R.id.gridView)
    GridView grid;
    /**
     * Created only after a successful, non-empty reply, and used by the click listener to map a
     * grid position back to a Langage.
     */
    LangageAdapter adapter;

    public static SeriesFragment newInstance() {
        return new SeriesFragment();
    }

    /**
     * Builds a new Retrofit client on each call, with request and response bodies logged in debug
     * builds only.
     */
    public Retrofit prepareClient() {
        // logging
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();

        // set your desired log level
        logging.setLevel(BuildConfig.DEBUG ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);

        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.addInterceptor(logging);

        return new Retrofit.Builder()
                .baseUrl("http://service.example/webservice/ixlato5/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(httpClient.build())
                .build();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_vod,container,false);
        ButterKnife.bind(this,view);
        // The grid is not focusable by key navigation but can take focus in touch mode, so
        // requestFocus only succeeds when the device is in touch mode.
        grid.setFocusable(false);
        grid.setFocusableInTouchMode(true);
        grid.requestFocus();
        // "langue_series" selects the language list for series. The grid stays empty until the
        // callback fills it.
        Call<List<Langage>> call = prepareClient().create(ClientApi.class).getAllLangages("langue_series");
        call.enqueue(new Callback<List<Langage>>() {
            @Override
            public void onResponse(Call<List<Langage>> call, Response<List<Langage>> response) {
                // Returns silently when the fragment has been detached before the reply arrives,
                // so the adapter is never built against a null activity.
                if (getActivity() == null) return;
                if(response.code()==200) {
                    // An empty list leaves the grid without an adapter and shows the same message
                    // as a failed request.
                    if(response.body()!=null && !response.body().isEmpty()) {
                        adapter = new LangageAdapter(getActivity(),response.body());
                        grid.setAdapter(adapter);
                        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // The position comes straight from the grid, so it indexes the
                                // same list that was passed to the adapter.
                                Langage item = adapter.getItem(position);
                                Intent intent = new Intent(getActivity(), NListSeries.class);
                                intent.putExtra("id",item.getId());
                                startActivity(intent);
                            }
                        });
                    }else{
                        Toast.makeText(getActivity(),"Please Verify your internet connexion",Toast.LENGTH_LONG).show();
                    }
                }else{
                    Toast.makeText(getActivity(),"Please Verify your internet connexion",Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<List<Langage>> call, Throwable t) {
                if (getActivity() == null) return;
                Toast.makeText(getActivity(),"Please Verify your internet connexion",Toast.LENGTH_LONG).show();
            }
        });
        return view;
    }
}
