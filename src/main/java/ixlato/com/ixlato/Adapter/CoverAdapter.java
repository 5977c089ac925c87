/*
 * Supplies category cells to a grid. getCount and getItem read the list given to the constructor.
 * getView fills a recycled or new adapter_vod cell with the entry's getNomCategorie text, plus an
 * image that Picasso loads from a fixed address joined with getImg.
 */
package ixlato.com.ixlato.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import ixlato.com.ixlato.Model.Categorie;
import ixlato.com.ixlato.R;

import java.util.List;

/**
 * Grid adapter: each category's picture and name.
 */
public class CoverAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * Kept as passed, not copied; getCount and getView index into it directly.
	 */
	private List<Categorie> categories;

	public CoverAdapter(Context mContext, List<Categorie> categories) {
		this.mContext = mContext;
		this.categories = categories;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled cell keeps its old content until the text and image are set below. Picasso
		// replaces any earlier load into that ImageView and shows image_1 until the new image
		// arrives.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_vod, null);
		}
		Categorie item = categories.get(position);
		((TextView) convertView.findViewById(R.id.textTvshow)).setText(item.getNomCategorie());
		Picasso.with(mContext)
				.load("http://cdn.example/assets/uploads/files/" + item.getImg())
				.fit()
				.placeholder(R.drawable.image_1)
				.into((ImageView) convertView.findViewById(R.id.imgTvshow));
		return convertView;
	}

	@Override
	public int getCount() {
		return categories.size();
	}

	@Override
	public Categorie getItem(int position) {
		return categories.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
