/*
 * Adapts a list of ChaineVOD entries to grid cells, showing each entry's name and its poster from
 * the CDN upload path. Two lists are kept: listeDesChaine is what the grid shows, and arraylist is
 * a copy taken at construction that filter() rebuilds it from. Selection highlighting goes through
 * the static Constants.fview and Constants.sview, which are shared with whatever else uses
 * Constants, so the previously highlighted "linear" view can be hidden when a new cell is
 * selected.
 */
package ixlato.com.ixlato.Activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import ixlato.com.ixlato.Model.ChaineVOD;
import ixlato.com.ixlato.R;
import ixlato.com.ixlato.Utils.Constants;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class NewVodAdaper extends BaseAdapter {
	/**
	 * The constructors replace this default with the caller's own list instance, so filter()
	 * clears and refills the caller's list as well.
	 */
	private List<ChaineVOD> listeDesChaine = new ArrayList<>();

	private Context mContext;
	/**
	 * Snapshot of the entries at construction; later changes to the caller's list are not seen by
	 * filter().
	 */
	private ArrayList<ChaineVOD> arraylist;
	public TextView item_text;
	private  boolean isSerie=false;

	/**
	 * The Boolean is unboxed into isSerie, so passing null throws a NullPointerException.
	 */
	public NewVodAdaper(Context mContext, List<ChaineVOD> listeDesChaine,Boolean serie) {
		this.mContext = mContext;
		this.listeDesChaine = listeDesChaine;
		arraylist = new ArrayList<ChaineVOD>();
		arraylist.addAll(listeDesChaine);
		isSerie=serie;
	}
	/**
	 * mContext is not given a value from any argument here; getView fills it from the parent view
	 * the first time it runs.
	 */
	public NewVodAdaper(List<ChaineVOD> listeDesChaine) {
		this.mContext  = mContext;
		this.listeDesChaine = listeDesChaine;
		arraylist = new ArrayList<ChaineVOD>();
		arraylist.addAll(listeDesChaine);
	}

	@Override
	public View getView(int position, View convertView, final ViewGroup parent) {
		if (mContext == null) mContext = parent.getContext();
		if (convertView == null) {
			// A recycled convertView is reused as it is; inflating with a null root means layout
			// params from the parent are not applied to the new cell.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_vod, null);

		}
		final ChaineVOD vod = listeDesChaine.get(position);
		item_text = convertView.findViewById(R.id.textTvshow);
		item_text.setText(vod.getNomChaine());

		// Only the first time cell 0 is built while fview is null does it get the highlight; fview
		// then stores the grid itself, not the cell, and its later findViewById returns the first
		// descendant with id linear.
		if(position==0&&Constants.fview==null){
			convertView.findViewById(R.id.linear).setVisibility(View.VISIBLE);
			Constants.fview=parent;
		}
		ImageView img =  convertView.findViewById(R.id.imgTvshow);
		// The parent must be a GridView or the cast throws; the listener is set again on each
		// getView call, replacing the previous one.
		GridView grid=(GridView) parent;
		// highlight the selected item and hide the previous highlight
		grid.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				view.findViewById(R.id.linear).setVisibility(View.VISIBLE);
				// Moving off position 0 hides the highlight that was set when cell 0 was first
				// built.
				if(position!=0) {
					Constants.fview.findViewById(R.id.linear).setVisibility(View.INVISIBLE);
				}
				// sview holds the last selected cell: the first selection only records it, and
				// each later one hides the old highlight before storing the new cell.
				if(Constants.sview==null){
					Constants.sview=view;
				}
				else{
						Constants.sview.findViewById(R.id.linear).setVisibility(View.INVISIBLE);
						Constants.sview=view;
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		Picasso.with(mContext)
				.load("http://cdn.example/assets/uploads/files/"+vod.getImgUrl())
				.fit()
				.placeholder(R.drawable.image_1)
				.into(img);
		return convertView;
	}

	@Override
	public int getCount() {
		return listeDesChaine.size();
	}

	@Override
	public ChaineVOD getItem(int position) {
		return listeDesChaine.get(position);
	}

	@Override
	public long getItemId(int i) {
		// The id is just the position, so ids change when filter() reorders the list.
		return i;
	}


	// Filter Class
	public void filter(String charText) {
		// Query and names are both lower-cased with the default locale, so matching ignores case;
		// for example "ar" matches "Arte".
		charText = charText.toLowerCase(Locale.getDefault());
		listeDesChaine.clear();
		// An empty query restores every entry from the snapshot; otherwise only names containing
		// the query as a substring are kept, in snapshot order.
		if (charText.length() == 0) {
			listeDesChaine.addAll(arraylist);
		} else {
			for (ChaineVOD ch : arraylist) {
				if (ch.getNomChaine().toLowerCase(Locale.getDefault()).contains(charText)) {
					listeDesChaine.add(ch);
				}
			}
		}
		// Makes the grid call getCount and getView again against the refilled list.
		notifyDataSetChanged();
	}


}
