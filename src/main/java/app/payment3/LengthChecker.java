package app.payment3;

import java.util.Arrays;
import java.util.Iterator;
import a.ValueUtils;

/**
 * Checks a range of the response data against the source's bounds and accepted values
 */
public final class LengthChecker extends BaseResult {
    public static final int EXPECTED_LENGTH = 6;

    private PaymentStatus status;
    private int maxLength;
    private ResponseBuffer source;
    /**
     * All callers share one object, and getInstance() replaces its state.
     */
    private static LengthChecker instance;

    public static LengthChecker getInstance(byte[] data, ResponseBuffer source, String maxLength) {
        if (instance == null) {
            instance = new LengthChecker();
        }

        instance.setResponseData(data);
        instance.setSource(source);
        // Only the first decoded byte is used, read unsigned, so maxLength is 0 to 255.
        instance.setMaxLength(Base64Codec.unsignedValue(Base64Codec.toBytes(maxLength)[0]));

        return instance;
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    public void setSource(ResponseBuffer source) {
        this.source = source;
    }

    public PaymentStatus getStatus() {
        return status;
    }

    @Override
    public boolean isSupported() {
        status = null;

        // Example: length 3, capacity 2 and maxLength 6 give an end of 5, which passes. An offset
        // of 7 gives 14, which is at most 15.
        if (source.getLength() >= 0 &&
            (source.getLength() + source.getCapacity())
                <= maxLength &&
                (source.getCapacity() * source.getOffset())
                    <= 15 &&
                        source.getOffset() >= 2) {

            // A zero capacity that passes the bounds is still rejected as a range error.
            if (source.getCapacity() == 0) {
                status = PaymentStatus.INVALID_RANGE;
                return false;
            }

            byte[] data = ValueUtils.copyRange(
                responseData,
                source.getLength(),
                source.getCapacity()
            );

            // The range is masked with source data first. A chunk matches only with equal length
            // and equal bytes.
            byte[] array = ByteOps.and(data, source.getData());

            for (byte[] chunk : source.getChunks()) {
                if (Arrays.equals(chunk, array)) {
                    // Returns with status still null, meaning the check passed.
                    return true;
                }
            }

            status = PaymentStatus.NO_MATCHING_VALUE;

        } else {
            status = PaymentStatus.INVALID_RANGE;
        }

        return false;
    }

    @Override
    public Object getValue() {
        return getStatus();
    }
}
