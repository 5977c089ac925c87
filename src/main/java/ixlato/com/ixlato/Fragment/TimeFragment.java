/*
 * Inflates fragment_time and lets Butter Knife assign its four Spinner fields and the btnlire2
 * ImageButton from that view; no listeners or data are set here.
 */
package ixlato.com.ixlato.Fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.Spinner;

import butterknife.BindView;
import butterknife.ButterKnife;

import ixlato.com.ixlato.R;

public class TimeFragment extends Fragment {
    @BindView(R.id.spinner)
    Spinner spinner;
    @BindView(R.id.spinner2)
    Spinner spinner2;
    @BindView(R.id.spinner3)
    Spinner spinner3;
    @BindView(R.id.spinner4)
    Spinner spinner4;
    @BindView(R.id.btnlire2)
    ImageButton btnlire;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_time, container, false);
        // Has to run after inflate, because it looks up each bound id inside this view; a required
        // id missing from the layout makes it throw.
        ButterKnife.bind(this, view);
        return view;
    }
}
