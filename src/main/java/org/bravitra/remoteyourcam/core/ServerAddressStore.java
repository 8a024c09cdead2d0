/*
 * Saves a list of address strings into the private "servers" file as a count plus the keys
 * server.0, server.1 and so on. It rebuilds the list from those keys in the same order.
 */
package org.bravitra.remoteyourcam.core;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the servers the user typed in, in their order, across starts.
 */
public final class ServerAddressStore {

    private final SharedPreferences preferences;

    public ServerAddressStore(Context context) {
        preferences = context.getSharedPreferences("servers", Context.MODE_PRIVATE);
    }

    public List load() {
        List addresses = new ArrayList();
        // With no count yet, as on a first start, the result is an empty list. A missing server
        // key comes back as an empty string.
        int count = preferences.getInt("count", 0);
        for (int i = 0; i < count; i++) {
            addresses.add(preferences.getString("server." + i, ""));
        }
        return addresses;
    }

    public void save(List addresses) {
        // Clearing first removes keys beyond the new count that a longer list left behind. For
        // example, saving two addresses after three removes server.2.
        SharedPreferences.Editor editor = preferences.edit().clear();
        editor.putInt("count", addresses.size());
        for (int i = 0; i < addresses.size(); i++) {
            editor.putString("server." + i, (String) addresses.get(i));
        }
        editor.commit();
    }
}
