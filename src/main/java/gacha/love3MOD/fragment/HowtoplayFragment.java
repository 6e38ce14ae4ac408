/*
 * Shows the how-to-play screen by inflating a fixed layout, with no state or logic of its own.
 */
package gacha.love3MOD.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import gacha.love3MOD.R;

public class HowtoplayFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Passing false keeps the inflated view detached, since the fragment system adds the
        // returned view to the container itself.
        return inflater.inflate(R.layout.layout_how_to_play, container, false);
    }
}
