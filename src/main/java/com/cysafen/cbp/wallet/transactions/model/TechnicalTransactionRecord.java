/*
 * Holds one technical transaction's reference, merchant name, channel, result code, status, note,
 * reason and timestamp, and moves them to and from a JSONObject. setJson lets the base record take
 * the JSON first and then fills each field through inherited readers, while newJsonObject writes
 * the same fields back under the same decoded keys, so the two stay paired. Keys and reflective
 * method names come from decode. equals and hashCode reach each field's own method through
 * invokeWithArgument and invokeWithoutArgument, which rethrow the underlying failure.
 */
package com.cysafen.cbp.wallet.transactions.model;

import app.payment3.BaseRecord2;


import com.cysafen.cbp.domain.transaction.ValidatedTechnicalTransactionStatus;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class TechnicalTransactionRecord extends BaseRecord2
    implements Serializable
{

    private static final String keyConstantChannel = null;
    private static final String keyConstantMerchant = null;
    private static final String keyConstantNote = null;
    private static final String keyConstantReason = null;
    private static final String keyConstantReference = null;
    private static final String keyConstantResultCode = null;
    private static final String keyConstantStatus = null;
    private static final String keyConstantTimestamp = null;
    private static final long serialVersionUID = 1L;
    private static char[] encodedChars = {};
    /**
     * Multiplied by each character's index in decode, so changing it changes every decoded key and
     * method name.
     */
    private static long seed = 6494507559211748824L;
    private String channel;
    private String merchantName;
    private String note;
    private String reason;
    private String reference;
    private Integer resultCode;
    private ValidatedTechnicalTransactionStatus status;
    /**
     * Primitive, so an unset value stays 0 rather than null, and equals compares it by value.
     */
    private long timestamp;

    /**
     * Decodes a string stored as a slice of the encoded character table.
     */
    private static String decode(char key, int offset, int length) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            // The int index times the long seed gives a long, the char entry and key widen to long
            // for the XORs, and the char cast keeps only the low 16 bits; at i = 0 the result is
            // just encodedChars[offset] ^ key, since 0 * seed is 0.
            chars[i] = (char) (encodedChars[offset + i] ^ i * seed ^ key);
        }
        return new String(chars);
    }

    /**
     * Invokes a one-argument method of Object, looked up by name, and rethrows the original failure.
     */
    private static boolean invokeWithArgument(String methodName, Object target, Object argument) {
        try {
            // getMethod on Object.class finds the declared method, but invoke dispatches
            // virtually, so the target's own override runs; the result is unboxed from Boolean.
            return (Boolean) Object.class.getMethod(methodName, Object.class).invoke(target, argument);
        } catch (Throwable e) {
            // Method.invoke wraps a failure thrown by the called method in
            // InvocationTargetException, whose cause is the original. A failure raised before the
            // call, such as a lookup error, may have no cause and is then rethrown itself.
            Throwable cause = e.getCause();
            throw sneakyThrow(cause != null ? cause : e);
        }
    }

    /**
     * Invokes a no-argument method of Object, looked up by name, and rethrows the original failure.
     */
    private static int invokeWithoutArgument(String methodName, Object target) {
        try {
            return (Integer) Object.class.getMethod(methodName, (Class<?>[]) null).invoke(target, (Object[]) null);
        } catch (Throwable e) {
            Throwable cause = e.getCause();
            throw sneakyThrow(cause != null ? cause : e);
        }
    }

    /**
     * The cast to the type parameter is erased at runtime, so any Throwable, checked or not,
     * leaves without being declared. The RuntimeException return type only lets callers write
     * throw in front of the call.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    @Override
    public boolean equals(final Object obj) {

        final String methodName = decode('\u4843', 102, 6).intern();
        // An identical reference returns true before any reflective call is made.
        if (obj == this)
                return true;
        if (!(obj instanceof TechnicalTransactionRecord))
            return false;
        final TechnicalTransactionRecord other = (TechnicalTransactionRecord) obj;
        // Asking the other object's canEqual keeps equality symmetric when a subclass overrides
        // canEqual to reject plain records.
        if (!other.canEqual(this))
            return false;
        final Object this$merchantName = getMerchantName();
        final Object other$merchantName = other.getMerchantName();
        // Two nulls count as equal, and a null on one side only fails. Otherwise the decoded
        // method is called on this side's value with the other's value as argument. The same
        // pattern repeats for each reference field below.
        if (this$merchantName == null ? other$merchantName != null : !invokeWithArgument(methodName, this$merchantName, other$merchantName))
            return false;
        final Object this$reference = getReference();
        final Object other$reference = other.getReference();
        if (this$reference == null ? other$reference != null : !invokeWithArgument(methodName, this$reference, other$reference))
            return false;
        final Object this$channel = getChannel();
        final Object other$channel = other.getChannel();
        if (this$channel == null ? other$channel != null : !invokeWithArgument(methodName, this$channel, other$channel))
            return false;
        final Object this$resultCode = getResultCode();
        final Object other$resultCode = other.getResultCode();
        if (this$resultCode == null ? other$resultCode != null : !invokeWithArgument(methodName, this$resultCode, other$resultCode))
            return false;
        final Object this$status = getStatus();
        final Object other$status = other.getStatus();
        if (this$status == null ? other$status != null : !invokeWithArgument(methodName, this$status, other$status))
            return false;
        final Object this$note = getNote();
        final Object other$note = other.getNote();
        if (this$note == null ? other$note != null : !invokeWithArgument(methodName, this$note, other$note))
            return false;
        final Object this$reason = getReason();
        final Object other$reason = other.getReason();
        if (this$reason == null ? other$reason != null : !invokeWithArgument(methodName, this$reason, other$reason))
            return false;
        if (getTimestamp() != other.getTimestamp())
            return false;
        return true;
    }

    public String getChannel()
    {
        return channel;
    }

    public String getMerchantName()
    {
        return merchantName;
    }

    public String getNote()
    {
        return note;
    }

    public String getReason()
    {
        return reason;
    }

    public String getReference()
    {
        return reference;
    }

    public Integer getResultCode()
    {
        return resultCode;
    }

    public ValidatedTechnicalTransactionStatus getStatus()
    {
        return status;
    }

    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public int hashCode() {

        // Mirrors equals: a null field contributes 43, and any other value goes through the
        // decoded no-argument method.
        final String methodName = decode('\u0d96', 108, 8).intern();
        final int PRIME = 59;
        int result = 1;
        final Object $merchantName = getMerchantName();
        // Each field multiplies the running result by 59 and adds its own hash, so field order
        // matters. With all seven objects null, the sequence starts 1*59+43 = 102, then 102*59+43
        // = 6061, and overflow wraps silently in int arithmetic.
        result = result * PRIME + ($merchantName == null ? 43 : invokeWithoutArgument(methodName, $merchantName));
        final Object $reference = getReference();
        result = result * PRIME + ($reference == null ? 43 : invokeWithoutArgument(methodName, $reference));
        final Object $channel = getChannel();
        result = result * PRIME + ($channel == null ? 43 : invokeWithoutArgument(methodName, $channel));
        final Object $resultCode = getResultCode();
        result = result * PRIME + ($resultCode == null ? 43 : invokeWithoutArgument(methodName, $resultCode));
        final Object $status = getStatus();
        result = result * PRIME + ($status == null ? 43 : invokeWithoutArgument(methodName, $status));
        final Object $note = getNote();
        result = result * PRIME + ($note == null ? 43 : invokeWithoutArgument(methodName, $note));
        final Object $reason = getReason();
        result = result * PRIME + ($reason == null ? 43 : invokeWithoutArgument(methodName, $reason));
        // Folds the 64-bit timestamp into 32 bits by XORing its high half into its low half. For
        // 0x100000002 the high half is 1, and the int result is 3.
        result = result * PRIME + ((int) (getTimestamp() ^ (getTimestamp() >>> 32)));
        return result;
    }


    @Override
    public BaseRecord2 setJson(JSONObject json) throws JSONException {
        // The base record handles the JSON before any field here is filled.
        super.setJson(json);
        reference = getStringOrDefault(decode('\u6f57', 0, 3).intern(), false, "");
        merchantName = getStringOrDefault(decode('\u96d6', 3, 21).intern(), false, "");
        channel = getStringOrDefault(decode('\uce65', 24, 6).intern(), false, "");
        resultCode = getInt(decode('\0', 30, 13).intern(), true);
        // status is whatever fromValue returns for the optString result; getValue is its
        // counterpart when newJsonObject writes it out.
        status = ValidatedTechnicalTransactionStatus.fromValue(optString(decode('\u76e7', 43, 26).intern()));
        note = optString(decode('\0', 69, 12).intern());
        reason = optString(decode('\0', 81, 12).intern());
        timestamp = getLong(decode('\ub386', 93, 9).intern(), false);
        return this;
    }

    public void setStatus(ValidatedTechnicalTransactionStatus newStatus) {
        status = newStatus;
    }

    /**
     * Any subclass instance passes; a subclass that adds fields can override this so that equals
     * stays symmetric.
     */
    public boolean canEqual(final Object other) {
        return other instanceof TechnicalTransactionRecord;
    }


    @Override
    public JSONObject newJsonObject() 
            throws JSONException {
        
        JSONObject obj = new JSONObject();
        
        // Keys match setJson's decode calls one for one, so setJson reads this output back under
        // the same keys. org.json removes a key whose value is null, so a null reference,
        // merchantName, channel, resultCode, note or reason is left out rather than written as
        // null.
        obj.put(decode('\u6f57', 0, 3).intern(), reference)
            .put(decode('\u96d6', 3, 21).intern(), merchantName)
            .put(decode('\uce65', 24, 6).intern(), channel)
            .put(decode('\0', 30, 13).intern(), resultCode)
            .put(decode('\u76e7', 43, 26).intern(), status == null ? null : status.getValue())
            .put(decode('\0', 69, 12).intern(), note)
            .put(decode('\0', 81, 12).intern(), reason)
            .put(decode('\ub386', 93, 9).intern(), timestamp);
        
        return obj;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setReference(String reference) {

        this.reference = reference;
    }

    public void setResultCode(Integer resultCode) {
        this.resultCode = resultCode;
    }

    public void setTimestamp(final long timestamp) {
        this.timestamp = timestamp;
    }

}
