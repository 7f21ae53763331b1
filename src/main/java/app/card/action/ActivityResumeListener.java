/*
 * Holds push settings and a resume callback for an activity listener. The handling done when an
 * activity resumes is in a native method.
 */
package app.card.action;

import android.app.Activity;

import protect.runtime.ClassInitializer;

import cards.ActivityListenerBase;

import lifecycle.ActivityListener;

import permissions.ResumeCallback;

public final class ActivityResumeListener extends ActivityListenerBase {
    public final PushSettings settings;
    public final ActivityListener listener;

    static {
        ClassInitializer.onInitialize(ActivityResumeListener.class);
    }

    /**
     * Both references are stored as given, and neither is checked for null.
     */
    public ActivityResumeListener(PushSettings pushSettings, ResumeCallback resumeCallback) {
        settings = pushSettings;
        listener = resumeCallback;
    }

    @Override
    public final native void onActivityResumed(Activity activity);
}
