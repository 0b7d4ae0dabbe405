package de.telsarel.unitconverter_pro;

import static org.junit.Assert.assertEquals;

import android.support.design.widget.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.res.AttrIds;
import app.res.ViewIds;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsWithOneTabPerCategoryAndFavoritesLast() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        String[] names = activity.getResources().getStringArray(AttrIds.categories);
        TabLayout tabs = activity.findViewById(ViewIds.categoryTabs);
        assertEquals(names.length, tabs.getTabCount());
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], tabs.getTabAt(i).getText().toString());
        }
        assertEquals("Favorites", tabs.getTabAt(names.length - 1).getText().toString());
    }
}
