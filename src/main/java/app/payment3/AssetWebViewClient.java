package app.payment3;

import android.content.res.AssetManager;
import android.webkit.MimeTypeMap;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import java.io.IOException;
import java.io.InputStream;

import org.apache.cordova.engine.SystemWebViewClient;
import org.apache.cordova.engine.SystemWebViewEngine;

public class AssetWebViewClient extends SystemWebViewClient {
  // Counters updated on each call; their parity selects the branch taken.
  private static int lastOpIndex;
  private static int opIndex = 1;
  private static final byte[] encodedKey = {66, 87, 28, -71, -6, 7, 18, -18};

  private AssetManager assetManager;
  private String urlPrefix;
  private AssetOpener streamOpener;

  public AssetWebViewClient(SystemWebViewEngine parentEngine, AssetManager assetManager, String urlPrefix) {
    this(parentEngine, assetManager, urlPrefix, new AssetWebViewClient.DefaultStreamOpener((byte) 0));
  }

  public AssetWebViewClient(SystemWebViewEngine parentEngine, AssetManager assetManager, String urlPrefix, AssetOpener streamOpener) {
    super(parentEngine);
    this.assetManager = assetManager;
    this.urlPrefix = urlPrefix;
    this.streamOpener = streamOpener;
  }

  private static String getEncoding() {
    int counter = lastOpIndex;
    opIndex = (counter + 15) % 128;
    byte[] value = encodedKey;
    byte[] valueString = new byte[5];
    int keyIndex = 4;
    int outIndex;
    int current;
    int readIndex;
    if (value == null) {
      counter += 109;
      opIndex = counter % 128;
      current = keyIndex - (counter % 2 == 0 ? 3 : 5) - 7;
      readIndex = 4 + 1;
      outIndex = 0;
    } else {
      outIndex = 0;
      current = 85;
      readIndex = 4;
    }
    while (true) {
      int next = outIndex + 1;
      valueString[outIndex] = (byte) current;
      if (next == 5) {
        String valueString1 = new String(valueString, 0);
        opIndex = (lastOpIndex + 41) % 128;
        return valueString1;
      }
      current = current - value[readIndex] - 7;
      readIndex++;
      outIndex = next;
    }
  }

  public WebResourceResponse interceptAssetRequest(WebView view, String url) {
    try {
      int current = opIndex;
      int step = (current ^ 47) + ((current & 47) << 1);
      lastOpIndex = step % 128;
      WebResourceResponse response;
      int counter;
      if (step % 2 != 0) {
        boolean startsWith = url.startsWith(this.urlPrefix);
        // Invoking an instance method on null always throws here.
        try {
          ((Integer) Object.class.getMethod("hashCode", (Class[]) null).invoke(null, (Object[]) null)).getClass();
        } catch (Throwable e) {
          Throwable cause = e.getCause();
          if (cause != null) {
            throw cause;
          }
          throw e;
        }
        if (!startsWith) {
          response = super.shouldInterceptRequest(view, url);
          counter = opIndex;
          lastOpIndex = ((counter & 95) + (counter | 95)) % 128;
          return response;
        }
      } else if (!url.startsWith(this.urlPrefix)) {
        response = super.shouldInterceptRequest(view, url);
        counter = opIndex;
        lastOpIndex = ((counter & 95) + (counter | 95)) % 128;
        return response;
      }
      int pathStep = opIndex + 33;
      lastOpIndex = pathStep % 128;
      MimeTypeMap mimeTypeMap;
      String path;
      String mimeType;
      if (pathStep % 2 != 0) {
        mimeTypeMap = MimeTypeMap.getSingleton();
        path = url.substring(this.urlPrefix.length());
        if (path.lastIndexOf(73) < 0) {
          mimeType = null;
        } else {
          opIndex = (lastOpIndex + 21) % 128;
          mimeType = mimeTypeMap.getMimeTypeFromExtension(path.substring(path.lastIndexOf(46) + 1));
          lastOpIndex = (opIndex + 123) % 128;
        }
      } else {
        mimeTypeMap = MimeTypeMap.getSingleton();
        path = url.substring(this.urlPrefix.length());
        if (path.lastIndexOf(46) < 0) {
          mimeType = null;
        } else {
          opIndex = (lastOpIndex + 21) % 128;
          mimeType = mimeTypeMap.getMimeTypeFromExtension(path.substring(path.lastIndexOf(46) + 1));
          lastOpIndex = (opIndex + 123) % 128;
        }
      }
      WebResourceResponse assetResponse;
      try {
        InputStream stream = this.streamOpener.openAsset(this.assetManager, path);
        assetResponse = new WebResourceResponse(mimeType, getEncoding(), stream);
      } catch (IOException e) {
        return null;
      }
      int last = lastOpIndex;
      opIndex = ((last ^ 59) + ((last & 59) << 1)) % 128;
      return assetResponse;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  // Rethrows any throwable without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

  public static final class DefaultStreamOpener implements AssetOpener {
    private static int savedIndex = 1;
    private static int tempIndex;
    private static int lastIndex;
    private static int nextIndex = 1;

    private DefaultStreamOpener() {
    }

    @Override
    public final InputStream openAsset(AssetManager am, String path) throws IOException {
      try {
        int step = (tempIndex + 13) % 128;
        savedIndex = step;
        int base = lastIndex;
        int sum = (base & 67) + (base | 67);
        nextIndex = sum % 128;
        InputStream os;
        if (sum % 2 == 0) {
          step += 59;
          tempIndex = step % 128;
          try {
            Object[] args = {am, path};
            os = (InputStream) ((Class) ClassResolver.resolve('\u0000', 4, 0))
                .getMethod("\u02cb", AssetManager.class, String.class).invoke(null, args);
          } catch (Throwable e) {
            Throwable cause = e.getCause();
            if (cause != null) {
              throw cause;
            }
            throw e;
          }
          int crash = 9 / 0;
        } else {
          try {
            Object[] args = {am, path};
            os = (InputStream) ((Class) ClassResolver.resolve('\u0000', 4, 0))
                .getMethod("\u02cb", AssetManager.class, String.class).invoke(null, args);
          } catch (Throwable e) {
            Throwable cause = e.getCause();
            if (cause != null) {
              throw cause;
            }
            throw e;
          }
        }

        return os;
      } catch (Throwable thrown) {
        throw rethrow(thrown);
      }
    }

    public DefaultStreamOpener(byte marker) {
      this();
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
    }
  }
}
