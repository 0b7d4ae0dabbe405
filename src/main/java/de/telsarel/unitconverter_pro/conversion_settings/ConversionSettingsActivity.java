/*
 * Lets the user reorder units and toggle their visibility for the one subcategory named by the
 * "subcategoryID" extra, which defaults to 0. The list shown is loaded by
 * UnitListLoader.loadEnabledUnits and shared with the ConversionAdapter. A second list from
 * loadDisabledUnits is kept for the restore button. Dragging starts when the adapter calls
 * handleViewHolder and runs through an ItemTouchHelper built on the adapter. The show-all and
 * hide-all buttons rewrite the same "PREFS" visibility keys the adapter reads, then rebind every
 * row so the checkboxes show the new values.
 */
package de.telsarel.unitconverter_pro.conversion_settings;

import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import java.util.List;

import app.res.AttrIds;
import app.res.BaseThemedActivity;
import app.res.LayoutIds;
import app.res.StringIds;
import app.res.ViewIds;

import app.util.ConversionUnits;

import android.support.v7.widget.helper.ItemTouchHelper;

import itemtouch.ItemTouchCallback;
import itemtouch.ViewHolderListener;

import app.converter.ui.ConversionSettings;

public class ConversionSettingsActivity extends BaseThemedActivity implements ViewHolderListener {

    private ItemTouchHelper helper;
    private ConversionAdapter adapter;
    private List enabledUnits;
    private List disabledUnits;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_conversion_settings);

        final int subcategoryId = getIntent().getIntExtra("subcategoryID", 0);

        Toolbar toolbar = (Toolbar) findViewById(ViewIds.conversion_settings_toolbar);
        // Looks up the title string "conversion_subcategory_name_<id>" by name, so every
        // subcategory id needs a matching string resource.
        int id = getResources().getIdentifier("conversion_subcategory_name_" + subcategoryId, "string", getPackageName());
        toolbar.setTitle(getString(StringIds.conversion_settings) + ": " + getString(id));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                finish();
            }
        });

        RecyclerView recyclerView = (RecyclerView) findViewById(ViewIds.conversion_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // This list is passed to the adapter as its backing data; the restore button edits it in
        // place instead of replacing the adapter.
        enabledUnits = new UnitListLoader().loadEnabledUnits(getApplicationContext(), subcategoryId);
        adapter = new ConversionAdapter(enabledUnits, this, getApplicationContext());
        disabledUnits = new UnitListLoader().loadDisabledUnits(getApplicationContext(), subcategoryId);
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // The callback wraps the adapter, which implements ItemMoveListener, so drag moves reach
        // onItemMove.
        ItemTouchCallback callback = new ItemTouchCallback(adapter);
        helper = new ItemTouchHelper(callback);
        helper.attachToRecyclerView(recyclerView);


        Button btnRestore = styleButton((Button) findViewById(ViewIds.button_reset_order));
        btnRestore.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                // Clearing and refilling the shared list keeps the adapter's reference valid;
                // notifyDataSetChanged then redraws it, and the disabledUnits order is saved as
                // the new order.
                enabledUnits.clear();
                enabledUnits.addAll(disabledUnits);
                adapter.notifyDataSetChanged();

                ConversionSettings.positions.saveConversionOrder(disabledUnits, getApplicationContext(), subcategoryId);
            }
        });

        Button btnEnableAll = styleButton((Button) findViewById(ViewIds.button_show_all));
        btnEnableAll.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                // Writes the flag for every unit index, and the rebind makes each checkbox read
                // the new value.
                setVisibilityForSubcategory(true, subcategoryId);
                adapter.notifyDataSetChanged();
            }
        });

        Button btnDisableAll = styleButton((Button) findViewById(ViewIds.button_hide_all));
        btnDisableAll.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                setVisibilityForSubcategory(false, subcategoryId);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void handleViewHolder(RecyclerView.ViewHolder viewHolder) {
        // Called from the adapter when a drag handle is touched down.
        helper.startDrag(viewHolder);
    }


    /**
     * The keys use the plain indices 0 up to the unit count, and the count is looked up again on
     * each loop iteration. All the writes are committed together by a single apply.
     */
    private void setVisibilityForSubcategory(boolean visible, int subcategoryID){
        SharedPreferences.Editor editor = getSharedPreferences("PREFS", MODE_PRIVATE).edit();
        for(int i = 0; i < ConversionUnits.getUnitCount(getBaseContext(), subcategoryID); i++){
            editor.putBoolean("visibilityOfConversion_"+subcategoryID+"_"+i, visible);
        }
        editor.apply();
    }

    private Button styleButton(Button b) {
        // Apply the themed button background on older API levels
        TypedArray ta = obtainStyledAttributes(new int[] { AttrIds.button_background });
        // Reads the theme's button background, then recycles the TypedArray once the id has been
        // read.
        int resId = ta.getResourceId(0, 0);
        Drawable d = getResources().getDrawable(resId);
        ta.recycle();
        // Below Jelly Bean the drawable is set through the older setter, and below Lollipop the
        // resource id is used; on Lollipop and later the button keeps its own background.
        if(android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN) {
            b.setBackgroundDrawable(d);
        } else if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) {
            b.setBackgroundResource(resId);
        }
        return b;
    }
}
