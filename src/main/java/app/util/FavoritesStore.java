/*
 * Keeps a list of favorite strings in the private SharedPreferences file "FAVORITES_PREFS", stored
 * as one Gson JSON array under "FAVORITES_PREFS_ARRAY". Every public method reloads the whole list
 * from preferences, and add and remove write it back in full. No state is kept in memory between
 * calls.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class FavoritesStore {

    public static void addFavorite(Context context, String key) {
        List<String> favorites = loadFavorites(context);
        if (favorites == null)
            favorites = new ArrayList<>();
        // Duplicates are not checked, so adding the same key twice stores it twice, and a later
        // removal by position drops only one copy.
        favorites.add(key);
        saveFavorites(context, favorites);
    }

    public static boolean isFavorite(Context context, String key) {
        List<String> favorites = loadFavorites(context);
        if (favorites == null || favorites.isEmpty())
            return false;
        return favorites.contains(key);
    }

    static String[] getFavoritesArray(Context context) {
        List<String> favorites = loadFavorites(context);
        if (favorites == null)
            return new String[]{};
        return favorites.toArray(new String[favorites.size()]);
    }

    private static ArrayList loadFavorites(Context context) {
        SharedPreferences sp = context.getSharedPreferences("FAVORITES_PREFS", Context.MODE_PRIVATE);
        // A missing key yields null rather than an empty list, which is why every caller checks
        // for null.
        if (sp.contains("FAVORITES_PREFS_ARRAY")) {
            String json = sp.getString("FAVORITES_PREFS_ARRAY", null);
            Gson gson = new Gson();
            String[] favoriteItems = gson.fromJson(json, String[].class);
            return new ArrayList<>(Arrays.asList(favoriteItems));
        } else
            return null;
    }

    public static int getFavoriteCount(Context context) {
        List<String> favorites = loadFavorites(context);
        if (favorites != null)
            return favorites.size();
        return 0;
    }

    public static boolean isFavoritesEmpty(Context context) {
        List<String> favorites = loadFavorites(context);
        if (favorites == null || favorites.isEmpty())
            return true;
        return false;
    }

    public static void removeFavorite(Context context, int position) {
        List<String> favorites = loadFavorites(context);
        if (favorites != null && !favorites.isEmpty()) {
            // position indexes insertion order: after adding "a" and then "b", position 1 removes
            // "b".
            favorites.remove(position);
            saveFavorites(context, favorites);
        }
    }

    private static void saveFavorites(Context context, List<String> favorites) {
        SharedPreferences sp = context.getSharedPreferences("FAVORITES_PREFS", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        Gson gson = new Gson();
        String json = gson.toJson(favorites);
        editor.putString("FAVORITES_PREFS_ARRAY", json);
        // apply() writes to disk asynchronously but updates the in-memory preferences at once, so
        // an immediate reload sees the new list.
        editor.apply();
    }
}
