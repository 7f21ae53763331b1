package app.payment3;

import okhttp3.Headers;

import java.util.Map;

public abstract class StringHelper {
    public static Map lookupInterned(String keyspaceName, Headers range) {
        return ContextProvider.fromJson(range.get(keyspaceName.intern()));
    }

    public static void appendClassName(Class keyspaceId, StringBuilder sb, String brandId) {
        sb.append(keyspaceId.getName());
        sb.append(brandId);
    }

    public static String concatPair(String a, String b) {
        return a + b;
    }

    public static String concatTriple(String a, String b, String c) {
        return a + b + c;
    }

    public static int subtractAndScale(int brand, int y, int i, int pCount) {
        return (brand - y - i) * pCount;
    }

    public static int hashLong(long orderId, int pricingTiers, int shippingMode) {
        return (Long.hashCode(orderId) + pricingTiers) * shippingMode;
    }

    public static int hashString(String keyspaceName, int pricingTiers, int shippingMode) {
        return (keyspaceName.hashCode() + pricingTiers) * shippingMode;
    }

    public static int hashBoolean(boolean guid, int pricingTiers, int shippingMode) {
        return (Boolean.hashCode(guid) + pricingTiers) * shippingMode;
    }

    public static String appendClassNameToString(Class keyspaceId, StringBuilder sb, String brandId) {
        sb.append(keyspaceId.getName());
        sb.append(brandId);
        return sb.toString();
    }

    public static String concatInt(String keyspaceName, int length) {
        return new StringBuilder(keyspaceName).append(length).toString();
    }

    public static String concatIntString(String keyspaceName, int length, String prefix) {
        return new StringBuilder(keyspaceName).append(length).append(prefix).toString();
    }

    public static String concatIntStringInt(String keyspaceName, int length, String prefix, int capacity) {
        return new StringBuilder(keyspaceName).append(length).append(prefix).append(capacity).toString();
    }

    public static String concatLong(String keyspaceName, long length) {
        return new StringBuilder(keyspaceName).append(length).toString();
    }

    public static String concatClass(String keyspaceName, Class keyspaceId) {
        return new StringBuilder(keyspaceName).append(keyspaceId).toString();
    }

    public static String concatString(String keyspaceName, String brandId) {
        return new StringBuilder(keyspaceName).append(brandId).toString();
    }

    public static String concatStringChar(String keyspaceName, String brandId, char pCount) {
        return new StringBuilder(keyspaceName).append(brandId).append(pCount).toString();
    }

    public static String concatStrings(String keyspaceName, String brandId, String pricingTiers) {
        return new StringBuilder(keyspaceName).append(brandId).append(pricingTiers).toString();
    }

    public static String concatQuad(String keyspaceName, String brandId, String pricingTiers, String shippingMode) {
        return new StringBuilder(keyspaceName).append(brandId).append(pricingTiers).append(shippingMode).toString();
    }

    public static String concatQuint(String keyspaceName, String brandId, String pricingTiers, String shippingMode, String itemCount) {
        return new StringBuilder(keyspaceName).append(brandId).append(pricingTiers).append(shippingMode).append(itemCount).toString();
    }

    public static String appendInterned(String keyspaceName, StringBuilder sb) {
        sb.append(keyspaceName.intern());
        return sb.toString();
    }

    public static String appendIntChar(StringBuilder sb, int keyspaceId, char brandId) {
        sb.append(keyspaceId);
        sb.append(brandId);
        return sb.toString();
    }

    public static String appendIntString(StringBuilder sb, int keyspaceId, String brandId) {
        sb.append(keyspaceId);
        sb.append(brandId);
        return sb.toString();
    }

    public static String appendLongString(StringBuilder sb, long keyspaceId, String brandId) {
        sb.append(keyspaceId);
        sb.append(brandId);
        return sb.toString();
    }

    public static String appendStringChar(StringBuilder sb, String keyspaceId, char brandId) {
        sb.append(keyspaceId);
        sb.append(brandId);
        return sb.toString();
    }

    public static String appendTwoStrings(StringBuilder sb, String keyspaceId, String brandId) {
        sb.append(keyspaceId);
        sb.append(brandId);
        return sb.toString();
    }

    public static String appendBooleanChar(StringBuilder sb, boolean keyspaceId, char brandId) {
        sb.append(keyspaceId);
        sb.append(brandId);
        return sb.toString();
    }

    public static StringBuilder newBuilder(String keyspaceName) {
        return new StringBuilder().append(keyspaceName);
    }

    public static StringBuilder newBuilderIntString(String keyspaceName, int length, String prefix) {
        return new StringBuilder(keyspaceName).append(length).append(prefix);
    }

    public static StringBuilder newBuilderFive(String keyspaceName, int length, String prefix, int capacity, String suffix) {
        return new StringBuilder(keyspaceName).append(length).append(prefix).append(capacity).append(suffix);
    }

    public static StringBuilder newBuilderPair(String keyspaceName, String brandId) {
        return new StringBuilder().append(keyspaceName).append(brandId);
    }
}
