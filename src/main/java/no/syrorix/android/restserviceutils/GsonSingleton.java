package no.syrorix.android.restserviceutils;

import com.google.gson.Gson;

/**
 * One shared Gson with default settings.
 */
public final class GsonSingleton {
    private static final Gson INSTANCE = new Gson();

    private GsonSingleton() {
    }

    public static Gson getInstance() {
        return INSTANCE;
    }
}
