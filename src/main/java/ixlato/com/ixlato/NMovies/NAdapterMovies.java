/*
 * Backs a GridView of movies. getView inflates a row for each ModelListMovies, fills in the title,
 * release year and a five-star rating, and loads the poster with Picasso. The adapter displays
 * listeDesChaine, which is the caller's own list; arraylist is a copy taken at construction, and
 * filter and filterYear rebuild the shown list from it. The sort methods reorder a list they are
 * given and then refresh the grid. Highlighting of the selected cell goes through static fields in
 * Constants (verifscreen, fview, sview), which the selection listener reads and updates.
 */
package ixlato.com.ixlato.NMovies;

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

public class NAdapterMovies extends BaseAdapter {
    private Context mContext;
    /**
     * After construction this is the same object as the list passed in, so filtering clears and
     * refills the caller's list as well.
     */
    private List<ModelListMovies> listeDesChaine = new ArrayList<>();
    public TextView titre,annee;
    public RatingBar riting;
    /**
     * A full copy made once in the constructor. Later changes to the caller's list do not reach
     * it, and every filter starts from this copy.
     */
    private ArrayList<ModelListMovies> arraylist;

    public NAdapterMovies(Context mContext, List<ModelListMovies> allChaines) {
        this.mContext = mContext;
        this.listeDesChaine = allChaines;
        this.arraylist = new ArrayList<ModelListMovies>();
        this.arraylist.addAll(listeDesChaine);
    }

    /**
     * With this constructor mContext stays null, so getView falls back to the parent view's
     * context.
     */
    public NAdapterMovies(List<ModelListMovies> allChaines) {
        this.mContext = mContext;
        this.listeDesChaine = allChaines;
        this.arraylist = new ArrayList<ModelListMovies>();
        this.arraylist.addAll(listeDesChaine);
    }

    @Override
    public int getCount() {
        return listeDesChaine.size();
    }

    @Override
    public ModelListMovies getItem(int position) {
        return listeDesChaine.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change whenever the list is filtered or sorted.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup fview) {
        if (mContext == null) mContext = fview.getContext();
        // Rows are reused when Android passes back an earlier view. Title, year and rating are set
        // on every call, so a recycled row does not keep the previous movie's values.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.adapterlistmovies, null);
        }
        ModelListMovies movie = listeDesChaine.get(position);
        titre = convertView.findViewById(R.id.titrelistmovies);
        titre.setText(movie.getNom());
        annee = convertView.findViewById(R.id.yearslistmovies);
        annee.setText(movie.getSortie());
        riting = convertView.findViewById(R.id.ratinglistmovies);
        // Empty or single-space ratings fall back to one star out of five, and so do values that
        // fail to parse. For example, "7.4" gives 3.7 stars, while "N/A" makes parseFloat throw
        // and ends in the catch branch with 1 star.
        if(!movie.getRiting().equals("") &&!movie.getRiting().equals(" "))
        {
            try {
                riting.setNumStars(5);
                // ratings arrive on a 10-point scale, shown on 5 stars
                riting.setRating(Float.parseFloat(movie.getRiting()) / 2);
            }catch (Exception e){
                riting.setNumStars(5);
                riting.setRating(1);
            }
        }
        else
        {
            riting.setNumStars(5);
            riting.setRating(1);
        }
        // The first row is highlighted only once, because after this Constants.fview is non-null.
        // Note that it stores the grid itself, not the row.
        if (position == 0 && Constants.fview == null && Constants.verifscreen) {
            RelativeLayout l = convertView.findViewById(R.id.linearlistmovies);
            l.setVisibility(View.VISIBLE);
            Constants.fview = fview;
            Log.d("coin2","ok");
        }

        ImageView affiche = convertView.findViewById(R.id.affichelistmovies);
        // The cast assumes the parent is a GridView and throws otherwise. Each getView call
        // installs a new listener with the same behaviour, replacing the previous one.
        final GridView grid = (GridView)fview;
        grid.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {



            @Override
            public void onItemSelected(AdapterView<?> parent, View view,int position, long id) {
                Log.d("coin3", position+"");
                if(Constants.verifscreen)
                {
                    // Constants.fview holds the grid, so this lookup searches the grid's children
                    // and hides the first highlight it finds once selection leaves position 0.
                    if (position != 0 && Constants.fview != view) {
                        Constants.fview.findViewById(R.id.linearlistmovies).setVisibility(View.INVISIBLE);
                    }
                    // sview remembers the last selected cell so its highlight can be hidden before
                    // the new cell is highlighted. Through this path at most one cell stays
                    // highlighted.
                    if (Constants.sview == null) {
                        Constants.sview = view;
                    }
                    else
                    {
                        Constants.sview.findViewById(R.id.linearlistmovies).setVisibility(View.INVISIBLE);
                        Constants.sview = view;
                    }
                    view.findViewById(R.id.linearlistmovies).setVisibility(View.VISIBLE);
                }
                else
                {
                    // When verifscreen is false, selection only ever hides highlights.
                    view.findViewById(R.id.linearlistmovies).setVisibility(View.INVISIBLE);
                }
            }



            @Override
            public void onNothingSelected(AdapterView<?> parent)
            {
            }
        });

        // The image field holds a file name that is appended to a fixed base path. fit() scales
        // the picture to the ImageView's size, and the placeholder shows while the image loads.
        Picasso.with(mContext).load("http://cms.example/assets/uploads/files/"+movie.getImage()).fit().
                placeholder(R.drawable.image_1).into(affiche);

        return convertView;
    }
    // Filters the list by title
    public void filter(String charText) {
        // Both sides are lower-cased with the default locale, so matching ignores case, and "star"
        // matches "Star Wars". An empty query restores the full copy.
        charText = charText.toLowerCase(Locale.getDefault());
        listeDesChaine.clear();
        if (charText.length() == 0) {
            listeDesChaine.addAll(arraylist);
        }
        else
        {
            for (ModelListMovies modelFilm : arraylist)
            {
                if (modelFilm.getNom().toLowerCase(Locale.getDefault()).contains(charText))
                {
                    listeDesChaine.add(modelFilm);
                }
            }
        }
        notifyDataSetChanged();
    }

    // Filters the list by release year
    public void filterYear(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        listeDesChaine.clear();
        if (charText.length() == 0) {
            listeDesChaine.addAll(arraylist);
        }
        else
        {
            for (ModelListMovies modelFilm : arraylist)
            {
                // This is a substring match on the release string, so "19" keeps every movie whose
                // sortie contains 19, such as 1999 or 2019.
                if (modelFilm.getSortie().toLowerCase(Locale.getDefault()).contains(charText))
                {
                    listeDesChaine.add(modelFilm);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Sorts the given list in place by sortie in ascending String order. Years of the same length
     * therefore sort numerically, e.g. "1999" before "2005". The grid changes only when liste is
     * the adapter's own list.
     */
    public void triAnne(List<ModelListMovies> liste) {
        Collections.sort(liste, new Comparator<ModelListMovies>() {
            @Override
            public int compare(ModelListMovies o1, ModelListMovies o2) {

                return o1.getSortie().compareTo(o2.getSortie());
            }
        });

        notifyDataSetChanged();
    }

    public void triAnneDesc(List<ModelListMovies> liste) {
        Collections.sort(liste, new Comparator<ModelListMovies>() {
            @Override
            public int compare(ModelListMovies o1, ModelListMovies o2) {
                // Same comparison with the operands swapped, so the newest release comes first.
                return o2.getSortie().compareTo(o1.getSortie());
            }
        });

        notifyDataSetChanged();
    }
    public void triNom(List<ModelListMovies> liste) {
        Collections.sort(liste, new Comparator<ModelListMovies>() {
            @Override
            public int compare(ModelListMovies o1, ModelListMovies o2) {
                // Plain String.compareTo is case-sensitive: "Zorro" sorts before "avatar" because
                // uppercase code points come first.
                return o1.getNom().compareTo(o2.getNom());
            }
        });

        notifyDataSetChanged();
    }

}
