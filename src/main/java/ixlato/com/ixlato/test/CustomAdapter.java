/*
 * Binds a list of ModelListEpisode items to list rows, showing only each episode's name. A row
 * layout is inflated only when no recycled view is offered. The name TextView is looked up once
 * and kept in a ViewHolder stored as the view's tag, so later binds only set the text.
 */
package ixlato.com.ixlato.test;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import ixlato.com.ixlato.NSeries.ModelListEpisode;
import ixlato.com.ixlato.R;

import java.util.ArrayList;

public class CustomAdapter extends ArrayAdapter<ModelListEpisode> {

    private ArrayList<ModelListEpisode> dataSet;
    Context mContext;

    /**
     * Caches child views per inflated row so a reused row skips findViewById; getView fills only
     * txtName.
     */
    private static class ViewHolder {


        TextView txtName;
        TextView txtType;
        TextView txtVersion;
        ImageView info;
    }

    /**
     * The list goes to ArrayAdapter, so getItem and the row count read this same list.
     */
    public CustomAdapter(ArrayList<ModelListEpisode> data, Context context) {
        super(context, R.layout.row_item, data);
        this.dataSet = data;
        this.mContext = context;

    }

    private int lastPosition = -1;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Get the data item for this position
        ModelListEpisode dataModel = getItem(position);
        // Check if an existing view is being reused, otherwise inflate the view
        ViewHolder viewHolder; // view lookup cache stored in tag

        // A null convertView means no row can be reused; inflating with attachToRoot false lets
        // the ListView attach the row itself.
        if (convertView == null) {

            viewHolder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(R.layout.row_item23, parent, false);
            viewHolder.txtName = convertView.findViewById(R.id.name);

            convertView.setTag(viewHolder);
        } else {
            // Every reused row was built by the branch above, so its tag is a ViewHolder with
            // txtName set.
            viewHolder = (ViewHolder) convertView.getTag();
        }





        lastPosition = position;

        // Runs on both paths so a reused row shows the new item's name, not the previous one.
        viewHolder.txtName.setText(dataModel.getNom());
        // Return the completed view to render on screen
        return convertView;
    }


}
