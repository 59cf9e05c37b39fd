// Stand-in for Firebase Remote Config. b() fetches: it reads key=value pairs from the properties file
// that the system property "remoteconfig.file" names; with no such setting or file the fetch fails.
// A key that is missing gives "" or 0.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.Properties;

public class FirebaseRemoteConfig {

    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    private Properties values = new Properties();

    /**
     * Returns its one instance even when no Firebase app has been initialised, unlike Firebase,
     * whose getInstance throws IllegalStateException in that case.
     */
    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    public Task<Boolean> b() {
        String file = System.getProperty("remoteconfig.file");
        if (file == null) {
            return new Task<>(false);
        }
        Properties fetched = new Properties();
        try (Reader reader = new FileReader(file)) {
            fetched.load(reader);
        } catch (IOException e) {
            return new Task<>(false);
        }
        values = fetched;
        return new Task<>(true);
    }

    public String getString(String key) {
        return values.getProperty(key, "");
    }

    public long getLong(String key) {
        String value = values.getProperty(key, "").trim();
        return value.isEmpty() ? 0 : Long.parseLong(value);
    }
}
