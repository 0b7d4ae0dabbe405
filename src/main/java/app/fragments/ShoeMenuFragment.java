/*
 * Builds the shoe-size menu, with two headlines and four buttons sized to half the screen width.
 * The French and English buttons open ShoeSizesActivity with a pair of drawable ids, a composed
 * title and an array id. The Japanese and Chinese buttons open MultiPurposeTableActivity with a
 * title and left and right layout ids, but without the caption or text extras. Each headline shows
 * a localized word with a colon appended.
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
import android.widget.TextView;

import de.telsarel.unitconverter_pro.tables.MultiPurposeTableActivity;
import de.telsarel.unitconverter_pro.tables.ShoeSizesActivity;

import app.res.ArrayIds;
import app.res.DrawableIds;
import app.res.LayoutIds;
import app.res.StringIds;
import app.res.ViewIds;

public class ShoeMenuFragment extends Fragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(LayoutIds.shoeMenu, container, false);

        // The headline is the resolved string plus ":", so a resource text "Women" is shown as
        // "Women:".
        TextView tvWomenHeadline = (TextView) view.findViewById(ViewIds.textWomenHeadline);
        tvWomenHeadline.setText(getString(StringIds.women) + ":");

        Button btFrench = (Button) view.findViewById(ViewIds.buttonShoeFrench);
        Button btEnglish = (Button) view.findViewById(ViewIds.buttonShoeEnglish);
        // btJapanese and btChina lead to tables rather than image screens, so they need no image
        // or info extras.
        Button btJapanese = (Button) view.findViewById(ViewIds.buttonShoeJapan);
        Button btChina = (Button) view.findViewById(ViewIds.buttonShoeChina);

        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        // Each button gets half the display width. On a 1080 px screen that is 540 px, and an odd
        // width such as 1081 also truncates to 540.
        btFrench.setWidth(width / 2);
        btEnglish.setWidth(width / 2);
        btJapanese.setWidth(width / 2);
        btChina.setWidth(width / 2);

        btFrench.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), ShoeSizesActivity.class);
                // Two drawable ids go to the sizes screen: the women's chart under "left_image"
                // and the men's chart under "right_image".
                intent.putExtra("left_image", DrawableIds.shoeSizesFrenchWomen);
                intent.putExtra("right_image", DrawableIds.shoeSizesFrenchMen);
                // The title joins two resolved strings with ": " at click time, so it follows the
                // locale active when the button is pressed.
                intent.putExtra("sizes_title", getString(StringIds.shoeSizes)
                        + ": " + getString(StringIds.shoeFrench));
                // This extra passes an array id, not a string, under the key spelled
                // "multo_purpose_info".
                intent.putExtra("multo_purpose_info", ArrayIds.shoeInfoFrench);
                startActivity(intent);
            }
        });

        btEnglish.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), ShoeSizesActivity.class);
                intent.putExtra("left_image", DrawableIds.shoeSizesEnglishWomen);
                intent.putExtra("right_image", DrawableIds.shoeSizesEnglishMen);
                intent.putExtra("sizes_title", getString(StringIds.shoeSizes)
                        + ": " + getString(StringIds.shoeEnglish));
                intent.putExtra("multo_purpose_info", ArrayIds.shoeInfoEnglish);
                startActivity(intent);
            }
        });

        // The men headline is set after the first two listeners are attached. The order has no
        // effect, because all of this runs before the view is returned.
        TextView tvMenHeadline = (TextView) view.findViewById(ViewIds.textMenHeadline);
        tvMenHeadline.setText(getString(StringIds.men) + ":");

        btJapanese.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), MultiPurposeTableActivity.class);
                intent.putExtra("table_title", getString(StringIds.tableJapanTitle));
                // Only a title and layout ids are passed here. The "multi_purpose_caption" and
                // "multi_purpose_text" extras used by the other table menus are left out.
                intent.putExtra("left_fragment", LayoutIds.tableShoesJapanLeft);
                intent.putExtra("right_fragment", LayoutIds.tableShoesJapanRight);
                startActivity(intent);
            }
        });

        btChina.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), MultiPurposeTableActivity.class);
                intent.putExtra("table_title", getString(StringIds.tableChinaTitle));
                intent.putExtra("left_fragment", LayoutIds.tableShoesChinaLeft);
                intent.putExtra("right_fragment", LayoutIds.tableShoesChinaRight);
                startActivity(intent);
            }
        });

        return view;
    }
}
