package me.appeditor.libs;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * The app's settings and flags, kept in one SharedPreferences file. A missing int reads as 0 and a
 * missing boolean as false.
 */
public class PrefManager {
    private final SharedPreferences prefs;

    public PrefManager(Context context) {
        prefs = context.getSharedPreferences("prefs", Context.MODE_PRIVATE);
    }

    public int getInt(String key) {
        return prefs.getInt(key, 0);
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return prefs.getBoolean(key, false);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    /**
     * The list under key holds each item once, so adding an item that is already there changes
     * nothing.
     */
    public void addItem(String key, String item) {
        Set<String> items = new HashSet<>(prefs.getStringSet(key, new HashSet<String>()));
        items.add(item);
        prefs.edit().putStringSet(key, items).apply();
    }

    public void removeItem(String key, String item) {
        Set<String> items = new HashSet<>(prefs.getStringSet(key, new HashSet<String>()));
        items.remove(item);
        prefs.edit().putStringSet(key, items).apply();
    }
}
