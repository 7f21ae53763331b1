package com.google.firebase;

import android.content.Context;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the Firebase app registry (Firebase is not served here). No Firebase project is
 * configured on this machine, so the registry holds no app.
 */
public class FirebaseApp {

    private final String name;

    private FirebaseApp(String name) {
        this.name = name;
    }

    public static List<FirebaseApp> getApps(Context context) {
        return Collections.emptyList();
    }

    public String getName() {
        return name;
    }
}
