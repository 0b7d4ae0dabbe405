/*
 * Builds a menu with two buttons, and each button opens MultiPurposeTableActivity for a different
 * paper table. onCreateView inflates the menu and sets both buttons to three quarters of the
 * display width. It attaches listeners that pass a resolved title plus layout and string resource
 * ids as Intent extras.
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

public class TableMenuFragment extends Fragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Nothing is set up here beyond what the base class does.
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View view = inflater.inflate(LayoutIds.tableMenu, container, false);

        // btCharOld is wired to the paper A resources and btCharNew to the paper B resources.
        Button btCharOld = (Button) view.findViewById(ViewIds.buttonPaperA);
        Button btCharNew = (Button) view.findViewById(ViewIds.buttonPaperB);


        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        // On a 720 px wide display this gives 720 * 3 / 4 = 540 px. The multiplication runs first,
        // so the width is not lost to an early integer 3 / 4 = 0.
        btCharOld.setWidth(width * 3 / 4);
        btCharNew.setWidth(width * 3 / 4);

        btCharOld.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), MultiPurposeTableActivity.class);
                intent.putExtra("table_title", getString(StringIds.paperATitle));
                intent.putExtra("left_fragment", LayoutIds.tablePaperALeft);
                intent.putExtra("right_fragment", LayoutIds.tablePaperARight);
                // Caption and text are sent as int resource ids, not strings, so the receiving
                // activity must resolve them.
                intent.putExtra("multi_purpose_caption", StringIds.paperACaption);
                intent.putExtra("multi_purpose_text", StringIds.paperAText);
                startActivity(intent);
            }
        });

        btCharNew.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), MultiPurposeTableActivity.class);
                intent.putExtra("table_title", getString(StringIds.paperBTitle));
                intent.putExtra("left_fragment", LayoutIds.tablePaperBLeft);
                intent.putExtra("right_fragment", LayoutIds.tablePaperBRight);
                intent.putExtra("multi_purpose_caption", StringIds.paperBCaption);
                intent.putExtra("multi_purpose_text", StringIds.paperBText);
                startActivity(intent);
            }
        });

        return view;
    }
}
