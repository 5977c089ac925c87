/*
 * Shows IPTV categories in a grid and opens the channel player for the category the user taps.
 * When the view is created, a Retrofit client from prepareClient requests the category list,
 * stores it in the shared Constants.CONSTCATEGORIES and hands it to a CoverAdapter. A grid tap
 * then requests that category's channels and starts ChannelActivity with the first channel's URL,
 * the tapped position and the whole channel list. Categories named Adult in one of three spellings
 * first ask for a numeric entry in a dialog. Each request sends a code read from preferences, and
 * each failure path shows the same toast.
 */
package ixlato.com.ixlato.Fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import ixlato.com.ixlato.Activity.ChannelActivity;
import ixlato.com.ixlato.Adapter.CoverAdapter;
import ixlato.com.ixlato.Api.ClientApi;
import ixlato.com.ixlato.Model.Categorie;
import ixlato.com.ixlato.Model.Chaine;
import ixlato.com.ixlato.BuildConfig;
import ixlato.com.ixlato.R;
import ixlato.com.ixlato.Utils.Constants;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class IptvFragment extends Fragment {
    @BindView(R.id.gridView1)
    GridView grid;
    /**
     * Built only after the category request succeeds; the click listener reads categories from it,
     * so it stays null until then.
     */
    CoverAdapter adapter;
    /**
     * Preferences file "adult", whose "adult" entry is sent with the category request.
     */
    SharedPreferences prefs;
    /**
     * Read from the "prefrences" file, falling back to the literal "code" when absent; sent with
     * every channel request.
     */
    String code;
    public static IptvFragment newInstance(){
        return new IptvFragment();
    };

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        View v =  inflater.inflate(R.layout.coverflow_layout, container, false);
        // Every touch on the root view goes through handleTouch, which clears
        // Constants.verifscreen.
        v.setOnTouchListener(handleTouch);
        // The grid field is assigned here, so this must run before the grid is used below.
        ButterKnife.bind(this, v);

        // A missing "adult" key yields null, and that null is passed as is to the category
        // request.
        prefs = getActivity().getSharedPreferences("adult", Context.MODE_PRIVATE);
        SharedPreferences pref =  getActivity().getSharedPreferences("prefrences",Context.MODE_PRIVATE);
        code = pref.getString("code","code");
        grid.setFocusable(false);
        // setFocusableInTouchMode(true) also turns focusability back on, so after these two calls
        // the grid can take focus in both modes and the requestFocus call below gives it focus.
        grid.setFocusableInTouchMode(true);
        grid.requestFocus();


                // The "catiptv" type asks for the category list; Retrofit runs the callback later
                // on the main thread, by which time the fragment may already be detached.
                prepareClient().create(ClientApi.class).getAllCategories("catiptv",prefs.getString("adult",null)).enqueue(new Callback<List<Categorie>>() {
                    @Override
                    public void onResponse(Call<List<Categorie>> call, Response<List<Categorie>> response) {
                        // Once the fragment is detached getActivity returns null, so all UI work
                        // and toasts are skipped.
                        if (getActivity() == null) return;
                        // A 200 reply with a null or empty body is handled like a failed
                        // connection and only shows the toast.
                        if(response.code()==200&&response.body()!=null&&!response.body().isEmpty()) {
                            // Shared with other screens; NIptvFragment divides by the size of this
                            // list when building the position it passes on.
                            Constants.CONSTCATEGORIES = response.body();
                            grid.setVisibility(View.VISIBLE);
                            adapter= new CoverAdapter(getActivity(), response.body());
                            grid.setAdapter(adapter);
                            grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                public void onItemClick(AdapterView<?> parent, View v, final int position, long id) {
                                    // The category comes from the adapter, while the name test
                                    // below reads the shared list at the same index; both were
                                    // built from the same response body.
                                    final Categorie cat = adapter.getItem(position);

                                    // Adult categories are protected by a password dialog
                                    if(Constants.CONSTCATEGORIES.get(position).getNomCategorie().equals("Adult")||Constants.CONSTCATEGORIES.get(position).getNomCategorie().equals("adult")||Constants.CONSTCATEGORIES.get(position).getNomCategorie().equals("ADULT")){
                                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
                                        alertDialog.setTitle("PASSWORD");
                                        alertDialog.setMessage("Enter Password");

                                        final EditText input = new EditText(getActivity());
                                        // Numeric keyboard; the entry is compared as text, so "01"
                                        // and "1" are different entries.
                                        input.setInputType(InputType.TYPE_CLASS_NUMBER);
                                        input.setImeOptions(EditorInfo.IME_ACTION_DONE);
                                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                                                LinearLayout.LayoutParams.MATCH_PARENT,
                                                LinearLayout.LayoutParams.MATCH_PARENT);
                                        input.setLayoutParams(lp);
                                        alertDialog.setView(input);
                                        alertDialog.setIcon(R.mipmap.ic_launcher);

                                        input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                                            @Override
                                            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                                                // The Done key only hides the keyboard and consumes
                                                // the action; the entry is checked only when YES is
                                                // pressed.
                                                if (actionId == EditorInfo.IME_ACTION_DONE) {
                                                    InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                                                    imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
                                                    return true;
                                                }
                                                return false;
                                            }
                                        });
                                        alertDialog.setPositiveButton("YES",
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        // The entry is compared with a fixed string; any
                                                        // mismatch, an empty entry included, shows the
                                                        // wrong-password toast and sends no request.
                                                        String pass = "1212";
                                                        String userpass = input.getText().toString();
                                                        if (pass.equals(userpass)) {
                                                            // Requests the chosen category's channels with the
                                                            // "iptv" type, the category id and the stored code.
                                                            prepareClient().create(ClientApi.class).getAllCategoryChannels("iptv",cat.getIdCategorie(),code).enqueue(new Callback<ArrayList<Chaine>>() {
                                                                @Override
                                                                public void onResponse(Call<ArrayList<Chaine>> call, Response<ArrayList<Chaine>> response) {
                                                                    if (getActivity() == null) return;
                                                                    if(response.code()==200&&response.body()!=null&&!response.body().isEmpty()) {
                                                                        Bundle b = new Bundle();
                                                                        Intent intent = new Intent(getActivity(), ChannelActivity.class);
                                                                        // The first channel of the reply is the one opened;
                                                                        // the full list travels under "allChaines" so the
                                                                        // player can move between channels.
                                                                        intent.putExtra("url", response.body().get(0).getUrlChaine());
                                                                        // This is the grid index of the tapped category, not
                                                                        // an index into the channel list.
                                                                        intent.putExtra("position", position);
                                                                        b.putParcelableArrayList("allChaines", response.body());
                                                                        intent.putExtras(b);
                                                                        startActivity(intent);
                                                                    }else {
                                                                        Toast.makeText(getActivity(), "Please Verify your internet connxion and retry", Toast.LENGTH_SHORT).show();

                                                                    }
                                                                }

                                                                @Override
                                                                public void onFailure(Call<ArrayList<Chaine>> call, Throwable t) {
                                                                    if (getActivity() == null) return;
                                                                    Toast.makeText(getActivity(), "Please Verify your internet connxion and retry", Toast.LENGTH_SHORT).show();

                                                                }
                                                            });

                                                        } else {
                                                            Toast.makeText(getActivity(), "Wrong Password!", Toast.LENGTH_SHORT).show();
                                                        }
                                                    }
                                                });

                                        alertDialog.setNegativeButton("NO",
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        // Closing with NO makes no request and leaves the
                                                        // grid as it was.
                                                        dialog.cancel();
                                                    }
                                                });

                                        alertDialog.show();
                                    }else {
                                        // Other categories skip the dialog and send the same
                                        // request, with the same extras and toasts.
                                        prepareClient().create(ClientApi.class).getAllCategoryChannels("iptv", cat.getIdCategorie(), code).enqueue(new Callback<ArrayList<Chaine>>() {
                                            @Override
                                            public void onResponse(Call<ArrayList<Chaine>> call, Response<ArrayList<Chaine>> response) {
                                                if (getActivity() == null) return;
                                                if (response.code() == 200 && response.body() != null && !response.body().isEmpty()) {
                                                    Bundle b = new Bundle();
                                                    Intent intent = new Intent(getActivity(), ChannelActivity.class);
                                                    intent.putExtra("url", response.body().get(0).getUrlChaine());
                                                    intent.putExtra("position", position);
                                                    b.putParcelableArrayList("allChaines", response.body());
                                                    intent.putExtras(b);
                                                    startActivity(intent);
                                                } else {
                                                    Toast.makeText(getActivity(), "Please Verify your internet connxion and retry", Toast.LENGTH_SHORT).show();

                                                }
                                            }

                                            @Override
                                            public void onFailure(Call<ArrayList<Chaine>> call, Throwable t) {
                                                if (getActivity() == null) return;
                                                Toast.makeText(getActivity(), "Please Verify your internet connxion and retry", Toast.LENGTH_SHORT).show();

                                            }
                                        });
                                    }

                                }
                            });
                        } else {
                            Toast.makeText(getActivity(), "Please Verify your internet connxion and retry", Toast.LENGTH_SHORT).show();
                        }                    }
                    @Override
                    public void onFailure(Call<List<Categorie>> call, Throwable t) {
                        if (getActivity() == null) return;
                        Toast.makeText(getActivity(), "Please Verify your internet connxion and retry", Toast.LENGTH_SHORT).show();

                    }
                });
        return v;
    }
    /**
     * Builds a new OkHttpClient and Retrofit instance on every call; request and response bodies
     * are logged only in debug builds, and JSON replies are mapped to the model types with Gson.
     */
    public Retrofit prepareClient() {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(BuildConfig.DEBUG ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(interceptor);
        return new Retrofit.Builder()
                .baseUrl("http://iptv-service.example/webservice/ixlato5/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(builder.build())
                .build();

    }
    /**
     * Returns false so the touch is not consumed and normal touch handling carries on; its one
     * effect is setting Constants.verifscreen to false.
     */
    private View.OnTouchListener handleTouch = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            Constants.verifscreen = false;

            return false;
        }
    };



}
