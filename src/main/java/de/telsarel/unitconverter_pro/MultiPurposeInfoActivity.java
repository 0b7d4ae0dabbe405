/*
 * Shows an info screen whose toolbar title, caption and HTML body come from the starting Intent's
 * extras "multi_purpose_info", "multi_purpose_caption" and "multi_purpose_text". Links in the body
 * can be tapped, and the toolbar's up arrow closes the screen.
 */
package de.telsarel.unitconverter_pro;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.MenuItem;
import android.widget.TextView;

import app.res.BaseThemedActivity;
import app.res.LayoutIds;
import app.res.ViewIds;

public class MultiPurposeInfoActivity extends BaseThemedActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activityMultiPurposeInfo);
        Toolbar toolbar = (Toolbar) findViewById(ViewIds.infoToolbar);
        toolbar.setTitle(getIntent().getStringExtra("multi_purpose_info"));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        final TextView caption = (TextView) findViewById(ViewIds.infoCaption);
        caption.setText(getIntent().getStringExtra("multi_purpose_caption"));
        final TextView description = (TextView) findViewById(ViewIds.infoText);
        description.setClickable(true);
        description.setText(Html.fromHtml(getIntent().getStringExtra("multi_purpose_text")));
        // LinkMovementMethod makes the link spans produced by Html.fromHtml respond to taps.
        description.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case android.R.id.home:
                // The up arrow finishes this activity, returning to whichever activity started it,
                // rather than opening a parent screen.
                finish();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

}
