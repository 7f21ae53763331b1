/*
 * Declares one operation that opens a named asset from an Android AssetManager as an InputStream,
 * and it may throw IOException.
 */
package app.payment3;

import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;

public interface AssetOpener {

    InputStream openAsset(AssetManager assetManager, String assetName) throws IOException;
}
