package app.special;

import android.support.v4.app.Fragment;

/**
 * Page for subcategory 12. Nothing in the code says what it shows, so it is an empty page, and no
 * subcategory 12 is listed in the data.
 */
public class SpecialSubcategoryFragment extends Fragment {
}
