/*
 * Builds a menu screen with three buttons, and each button opens MultiPurposeTableActivity for one
 * table. onCreateView inflates the menu layout and widens the buttons to three quarters of the
 * screen width. It gives each button a listener that fills an Intent with a resolved title and
 * four resource ids, then starts the activity. The "left_fragment" and "right_fragment" keys match
 * the argument keys that LeftLayoutFragment and RightLayoutFragment read.
 */
package app.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import de.telsarel.unitconverter_pro.tables.MultiPurposeTableActivity;

import app.res.LayoutIds;
import app.res.StringIds;
import app.res.ViewIds;

public class MultiTableMenuFragment extends Fragment {

    /**
     * Adds nothing to the base onCreate; all setup happens in onCreateView.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(LayoutIds.multiTableMenu, container, false);

        // The variable names differ from the view ids: btPattern is wired to the crochet button
        // and btTest to the yarn button.
        Button btPattern = (Button) view.findViewById(ViewIds.buttonCrochet);
        Button btTest = (Button) view.findViewById(ViewIds.buttonYarn);
        Button btKnitting = (Button) view.findViewById(ViewIds.buttonKnitting);

        // Measures the default display in pixels through the host activity, so the fragment must
        // be attached when this runs.
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        // Integer math multiplies before dividing, so on a 1080 px wide screen each button gets
        // 1080 * 3 / 4 = 810 px. Dividing first would give 3 / 4 = 0.
        btPattern.setWidth(width * 3 / 4);
        btTest.setWidth(width * 3 / 4);
        btKnitting.setWidth(width * 3 / 4);

        btPattern.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), MultiPurposeTableActivity.class);
                // The title is resolved to text here. The caption and text extras below pass raw
                // string resource ids, which the receiving activity must resolve itself.
                intent.putExtra("table_title", getString(StringIds.crochetTitle));
                intent.putExtra("left_fragment", LayoutIds.tableCrochetLeft);
                intent.putExtra("right_fragment", LayoutIds.tableCrochetRight);
                intent.putExtra("multi_purpose_caption", StringIds.crochetCaption);
                intent.putExtra("multi_purpose_text", StringIds.crochetText);
                startActivity(intent);
            }
        });

        btTest.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), MultiPurposeTableActivity.class);
                intent.putExtra("table_title", getString(StringIds.yarnTitle));
                // The yarn handler sends the same set of keys with the yarn resources, so the
                // receiver needs no per-table branching.
                intent.putExtra("left_fragment", LayoutIds.tableYarnLeft);
                intent.putExtra("right_fragment", LayoutIds.tableYarnRight);
                intent.putExtra("multi_purpose_caption", StringIds.yarnCaption);
                intent.putExtra("multi_purpose_text", StringIds.yarnText);
                startActivity(intent);
            }
        });

        btKnitting.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), MultiPurposeTableActivity.class);
                intent.putExtra("table_title", getString(StringIds.knittingTitle));
                intent.putExtra("left_fragment", LayoutIds.tableKnittingLeft);
                intent.putExtra("right_fragment", LayoutIds.tableKnittingRight);
                intent.putExtra("multi_purpose_caption", StringIds.knittingCaption);
                intent.putExtra("multi_purpose_text", StringIds.knittingText);
                startActivity(intent);
            }
        });

        return view;
    }
}
