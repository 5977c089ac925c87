/*
 * Uses the same cell layout as CoverAdapter, but for Langage entries. getView puts getNom in the
 * text view and has Picasso load getImage2, joined to the image address, into the picture, showing
 * image_1 meanwhile. Count, item and id come straight from the constructor's list and the
 * position.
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

import ixlato.com.ixlato.Model.Langage;
import ixlato.com.ixlato.R;

import java.util.List;

/**
 * Grid adapter: each language's picture and name.
 */
public class LangageAdapter extends BaseAdapter {
	private Context mContext;
	private List<Langage> langages;

	public LangageAdapter(Context mContext, List<Langage> langages) {
		this.mContext = mContext;
		this.langages = langages;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflating with a null parent drops the root's layout params from the XML. A cell is
		// inflated only when the grid offers none to reuse.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_vod, null);
		}
		Langage item = langages.get(position);
		((TextView) convertView.findViewById(R.id.textTvshow)).setText(item.getNom());
		Picasso.with(mContext)
				.load("http://cdn.example/assets/uploads/files/" + item.getImage2())
				.fit()
				.placeholder(R.drawable.image_1)
				.into((ImageView) convertView.findViewById(R.id.imgTvshow));
		return convertView;
	}

	@Override
	public int getCount() {
		return langages.size();
	}

	@Override
	public Langage getItem(int position) {
		return langages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
