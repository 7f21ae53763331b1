package app.payment3;

import analytics.ConfigFields;

import android.os.Parcelable;

import androidx.fragment.app.Fragment;

import com.esotericsoftware.kryo.KryoException;


import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;

import kotlin.coroutines.CoroutineContext;

public abstract class MiscHelpers {

    public static String modeName(int keyspaceId) {
        if (keyspaceId != 1) {
            return keyspaceId != 2 ? keyspaceId != 3 ? keyspaceId != 4 ? keyspaceId != 5 ? "null" : "EXCLUDE_INTERSECTIONS" : "INTERSECT" : "SUBTRACT" : "ADD";
        }
        return "MERGE";
    }

    public static int hashIntCombine(int pricingTiers, int shippingMode, int itemCount) {
        return (Integer.hashCode(pricingTiers) + shippingMode) * itemCount;
    }

    public static int sumFour(int a, int b, int c, int d) {
        return a + b + c + d;
    }



    public static String appendIoMessage(IOException keyspaceId, StringBuilder sb) {
        sb.append(keyspaceId.getMessage());
        return sb.toString();
    }

    public static String appendSimpleName(Class keyspaceId, StringBuilder sb, String brandId) {
        sb.append(keyspaceId.getSimpleName());
        sb.append(brandId);
        return sb.toString();
    }

    public static String appendExceptionMessage(Exception keyspaceId, StringBuilder sb) {
        sb.append(keyspaceId.getMessage());
        return sb.toString();
    }

    public static String concatChar(String keyspaceName, char keyspaceId) {
        return new StringBuilder(keyspaceName).append(keyspaceId).toString();
    }

    public static String concatFieldPair(String keyspaceName, Object keyspaceId, String brandId, Object pricingTiers) {
        return new StringBuilder(keyspaceName).append(keyspaceId).append(brandId).append(pricingTiers).toString();
    }

    public static String concatObject(String keyspaceName, Object keyspaceId) {
        return new StringBuilder(keyspaceName).append(keyspaceId).toString();
    }

    public static String concatFragment(String keyspaceName, Fragment keyspaceId, String brandId) {
        return new StringBuilder(keyspaceName).append(keyspaceId).append(brandId).toString();
    }

    public static String appendBooleanString(StringBuilder sb, boolean keyspaceId, String brandId) {
        sb.append(keyspaceId);
        sb.append(brandId);
        return sb.toString();
    }

    public static StringBuilder newBuilderTriple(String keyspaceName, String keyspaceId, String brandId) {
        return new StringBuilder(keyspaceName).append(keyspaceId).append(brandId);
    }

    public static StringBuilder newBuilderQuint(String keyspaceName, String keyspaceId, String brandId, String pricingTiers, String shippingMode) {
        return new StringBuilder(keyspaceName).append(keyspaceId).append(brandId).append(pricingTiers).append(shippingMode);
    }

    public static HashSet putAndCreateSet(HashMap map, String keyspaceName, Object schema, int keyspaceId) {
        map.put(keyspaceName, schema);
        return new HashSet(keyspaceId);
    }


    public static void requireNullParcelable(Parcelable parcelable) {
        if (parcelable != null) {
            throw new ClassCastException();
        }
    }

    public static void appendTraceName(Class keyspaceId, StringBuilder sb, String brandId, KryoException kryoException) {
        sb.append(keyspaceId.getName());
        sb.append(brandId);
        kryoException.addTrace(sb.toString());
    }

    public static void requireNullObject(Object obj) {
        if (obj != null) {
            throw new ClassCastException();
        }
    }

    public static void bindAndStart(String keyspaceName, analytics.Analytics.RequestBuilder requestBuilder, ConfigFields key) {
        requestBuilder.putString(key, keyspaceName.intern()).execute();
    }

    public static void appendInterned2(String keyspaceName, StringBuilder sb, String brandId) {
        sb.append(keyspaceName.intern());
        sb.append(brandId);
    }

    public static void appendFour(StringBuilder sb, String keyspaceId, String brandId, String pricingTiers, String shippingMode) {
        sb.append(keyspaceId);
        sb.append(brandId);
        sb.append(pricingTiers);
        sb.append(shippingMode);
    }

    public static void requireNullElement(CoroutineContext.Element element) {
        if (element != null) {
            throw new ClassCastException();
        }
    }


    public static String appendExceptionString(Exception keyspaceId, StringBuilder sb) {
        sb.append(keyspaceId.toString());
        return sb.toString();
    }

    public static void bindAndStop(String keyspaceName, analytics.Analytics.RequestBuilder requestBuilder, ConfigFields key) {
        requestBuilder.putString(key, keyspaceName.intern()).dispatch();
    }
}
