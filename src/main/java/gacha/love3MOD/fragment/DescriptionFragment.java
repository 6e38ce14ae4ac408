/*
 * Supplies the description tab's content, which the main screen shows first when it opens.
 */
package gacha.love3MOD.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import gacha.love3MOD.R;

public class DescriptionFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The container is passed only for layout parameters; false leaves attaching the view to
        // the fragment manager.
        return inflater.inflate(R.layout.layout_description, container, false);
    }
}
