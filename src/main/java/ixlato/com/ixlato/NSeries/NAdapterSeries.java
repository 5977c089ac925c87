/*
 * Supplies the cells of a grid of series: each cell shows a name, release text, a star rating and
 * a poster loaded by Picasso, and the grid's selection listener moves a details panel onto the
 * selected cell. The shown list is the caller's own list, while a private copy made at
 * construction feeds filter and filterYear, which clear the shown list and refill it from that
 * copy. The sort methods reorder whatever list they are handed and then ask the grid to redraw.
 * Static fields in Constants carry the selection state between calls of getView and the listener.
 */
package ixlato.com.ixlato.NSeries;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import ixlato.com.ixlato.R;
import ixlato.com.ixlato.Utils.Constants;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class NAdapterSeries extends BaseAdapter {

    /**
     * Set on each getView call to the views of the cell being filled, so after a pass they point
     * at the last cell drawn.
     */
    public TextView titre;
    public TextView annee;
    public RatingBar riting;

    private Context mContext;
    /**
     * Holds the caller's list itself, not a copy, so filter and filterYear clear and refill the
     * very list the caller passed in.
     */
    private List<ModelListSeries> listeDesChaine = new ArrayList<>();
    /**
     * Copy of the list taken at construction. filter and filterYear always rebuild the shown list
     * from this copy.
     */
    private ArrayList<ModelListSeries> arraylist;

    public NAdapterSeries(Context context, List<ModelListSeries> allChaines) {
        mContext = context;
        listeDesChaine = allChaines;
        this.arraylist = new ArrayList<ModelListSeries>();
        this.arraylist.addAll(listeDesChaine);
    }
    /**
     * Leaves mContext null; getView then takes the context from the grid it fills.
     */
    public NAdapterSeries( List<ModelListSeries> allChaines) {
        mContext = mContext;
        listeDesChaine = allChaines;
        this.arraylist = new ArrayList<ModelListSeries>();
        this.arraylist.addAll(listeDesChaine);
    }

    @Override
    public int getCount() {
        return listeDesChaine.size();
    }

    @Override
    public ModelListSeries getItem(int position) {
        return listeDesChaine.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView( final int position, View view, final ViewGroup parent) {
        // Either constructor can leave the context unset, so it is taken from the parent on first
        // use.
        if (mContext == null) mContext = parent.getContext();
        if (view==null)
        {
            LayoutInflater inflater=LayoutInflater.from((mContext));
            // A recycled view keeps its layout and only has its fields rebound below.
            view=inflater.inflate(R.layout.adapterlistseries,null);
        }
        final ModelListSeries serie=listeDesChaine.get(position);

        titre=view.findViewById(R.id.titrelistseries);
        titre.setText(serie.getNom());
        annee=view.findViewById(R.id.yearslistseries);
        annee.setText(serie.getSortie());
        riting=view.findViewById(R.id.ratinglistseries);
        // An empty or single-space rating shows one star of five; any other text must parse as a
        // float, so "7.4" shows 3.7 stars and text such as "n/a" throws NumberFormatException.
        if(serie.getRiting().equals("")||serie.getRiting().equals(" ")){
            riting.setNumStars(5);
            riting.setRating(1.f);

        }else{
            // ratings come on a 10 point scale, shown with 5 stars
            riting.setNumStars(5);
            riting.setRating(Float.parseFloat(serie.getRiting())/2);

        }
        // Only the first cell, and only while Constants.fview is null and verifscreen is set,
        // opens its details panel up front; storing the grid in fview keeps later redraws of cell
        // 0 from doing it again.
        if(position==0&&Constants.fview==null&&Constants.verifscreen==true){
            RelativeLayout details=view.findViewById(R.id.linearlistseries);
            details.setVisibility(View.VISIBLE);
            Constants.fview=parent;
            Log.d("coin2","ok");
        }
        final ImageView affiche=view.findViewById(R.id.affichelistseries);
        // The parent must be a GridView or this cast throws; the listener is set again on every
        // call, each one replacing the last.
        GridView grid=(GridView)parent;

        // shows the details panel only on the selected item
        grid.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
              Log.d("coin3",""+position);
                if (Constants.verifscreen==true) {
                    // When a cell other than the first is selected, the panel found under
                    // Constants.fview is hidden so the panel opened at start does not stay up.
                    if(position!=0) {
                        if (Constants.fview != view) {
                            Constants.fview.findViewById(R.id.linearlistseries).setVisibility(View.INVISIBLE);
                        }
                    }
                // Constants.sview remembers the last selected cell: its panel is hidden before the
                // new cell becomes sview and shows its own.
                if(Constants.sview==null){
                    Constants.sview=view;
                }else {
                    Constants.sview.findViewById(R.id.linearlistseries).setVisibility(View.INVISIBLE);
                    Constants.sview=view;
                }
                    view.findViewById(R.id.linearlistseries).setVisibility(View.VISIBLE);
                }else{
                    view.findViewById(R.id.linearlistseries).setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        Picasso.with(mContext)
                .load("http://media.example/assets/uploads/files/"+serie.getImage())
                .fit()
                .placeholder(R.drawable.image_1)
                .into(affiche);
        return view;
    }
    /**
     * Matching ignores case in the default locale and finds the text anywhere in the name, so
     * "pha" keeps "Alpha Team"; an empty string restores the whole copy.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        listeDesChaine.clear();
        if (charText.length() == 0) {
            listeDesChaine.addAll(arraylist);
        } else {
            for (ModelListSeries serie: arraylist) {

                if (serie.getNom().toLowerCase(Locale.getDefault()).contains(charText)) {
                    listeDesChaine.add(serie);
                }
            }
        }
        notifyDataSetChanged();
    }
    /**
     * Works like filter but on the release text, so "201" keeps both "2015" and "2019".
     */
    public void filterYear(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        listeDesChaine.clear();
        if (charText.length() == 0) {
            listeDesChaine.addAll(arraylist);
        } else {
            for (ModelListSeries serie: arraylist) {

                if (serie.getSortie().toLowerCase(Locale.getDefault()).contains(charText)) {
                    listeDesChaine.add(serie);
                }
            }
        }
        notifyDataSetChanged();
    }
    /**
     * Sorts the given list in place by release text compared as strings; the grid shows the new
     * order only when that list is the one it displays.
     */
    public void triAnne(List<ModelListSeries> liste){
        Collections.sort(liste, new Comparator<ModelListSeries>() {
            @Override
            public int compare(ModelListSeries entry1, ModelListSeries entry2) {
                return entry1.getSortie().compareTo(entry2.getSortie());
            }
        });
        notifyDataSetChanged();
    }
    /**
     * Sorts ascending by release text and then reverses, so the latest comes first.
     */
    public void triAnneDesc(List<ModelListSeries> liste){
        Collections.sort(liste, new Comparator<ModelListSeries>() {
            @Override
            public int compare(ModelListSeries entry1, ModelListSeries entry2) {
                return entry1.getSortie().compareTo(entry2.getSortie());
            }
        });
        Collections.reverse(liste);
        notifyDataSetChanged();
    }
    /**
     * Orders by name with String.compareTo, which is case sensitive, so "Zeta" comes before
     * "alpha".
     */
    public void triNom(List<ModelListSeries> liste){
        Collections.sort(liste, new Comparator<ModelListSeries>() {
            @Override
            public int compare(ModelListSeries entry1, ModelListSeries entry2) {
                return entry1.getNom().compareTo(entry2.getNom());
            }
        });
        notifyDataSetChanged();
    }
}
