/*
 * Inflates a layout chosen by the caller: onCreate reads a layout resource id from the fragment
 * arguments, and onCreateView inflates that id.
 */
package app.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class LeftLayoutFragment extends Fragment {

    private int leftFragmentRId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Without arguments, or without the "left_fragment" key, the id stays 0.
        if (args != null) {
            leftFragmentRId = getArguments().getInt("left_fragment", 0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        //Inflate the layout for this fragment
        return inflater.inflate(leftFragmentRId, container, false);
    }
}
