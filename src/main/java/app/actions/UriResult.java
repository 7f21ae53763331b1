/*
 * Immutable pair of a Uri and an error, either of which may be null. The error is taken as a
 * NoCredentialCoroutine but stored as a plain Exception.
 */
package app.actions;

import android.net.Uri;

import androidx.annotation.Nullable;

import app.credentials.NoCredentialCoroutine;

/**
 * Result from an async uri conversion.
 */
public final class UriResult {
    @Nullable
    public final Uri uri;
    @Nullable
    public final Exception error;

    public UriResult(@Nullable Uri uri, @Nullable NoCredentialCoroutine error) {
        this.uri = uri;
        this.error = error;
    }
}
