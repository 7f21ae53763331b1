/*
 * Checks through the package manager that the HCE host would bind ContactlessEntryPoint. It
 * resolves the HostApduService action within this package and expects one service, guarded by the
 * BIND_NFC_SERVICE permission. It then walks that service's apduservice XML: the last aid-group
 * seen gives the category, and every aid-filter adds one AID, read either from a string resource
 * or from the literal attribute.
 */
package com.cysafen.cbp.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.content.res.XmlResourceParser;
import android.nfc.cardemulation.HostApduService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.List;

/**
 * The NFC host binds the payment service through the manifest: the HOST_APDU_SERVICE action, the
 * BIND_NFC_SERVICE permission and the AIDs of its apduservice meta-data.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactlessEntryPointManifestTest {

    /**
     * Namespace URI of the android: attributes read from the meta-data XML.
     */
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    @Test
    public void hostFindsThePaymentServiceForThePpseAndEachScheme() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PackageManager packageManager = context.getPackageManager();
        // setPackage keeps other apps' HCE services out of the result, so the count below covers
        // this app alone.
        Intent intent = new Intent(HostApduService.SERVICE_INTERFACE).setPackage(context.getPackageName());
        // GET_META_DATA fills serviceInfo.metaData, which loadXmlMetaData reads below.
        List<ResolveInfo> services = packageManager.queryIntentServices(intent, PackageManager.GET_META_DATA);

        assertEquals(1, services.size());
        ServiceInfo service = services.get(0).serviceInfo;
        assertEquals(ContactlessEntryPoint.class.getName(), service.name);
        assertEquals(Manifest.permission.BIND_NFC_SERVICE, service.permission);

        List<String> aids = new ArrayList<>();
        String category = null;
        try (XmlResourceParser parser = service.loadXmlMetaData(packageManager, HostApduService.SERVICE_META_DATA)) {
            for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                // Only start tags carry names and attributes; text, end tags and other events are
                // skipped.
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                if ("aid-group".equals(parser.getName())) {
                    category = parser.getAttributeValue(ANDROID_NS, "category");
                } else if ("aid-filter".equals(parser.getName())) {
                    // Returns the given default 0 when android:name is a plain value rather than a
                    // resource reference.
                    int resource = parser.getAttributeResourceValue(ANDROID_NS, "name", 0);
                    aids.add(resource != 0 ? context.getString(resource) : parser.getAttributeValue(ANDROID_NS, "name"));
                }
            }
        }
        assertEquals("payment", category);
        // The message prints every AID collected, so a failure shows what the XML did declare.
        assertTrue(aids.toString(), aids.contains("325041592E5359532E4444463031"));
        assertTrue(aids.toString(), aids.contains("A0000000041010"));
        assertTrue(aids.toString(), aids.contains("A0000000031010"));
        assertTrue(aids.toString(), aids.contains("A0000000421010"));
    }
}
