/*
 * Keeps one shared rule object that holds a CVM code byte, and decides from that code and
 * CardRegistry state whether the rule is supported. Both getInstance overloads create the shared
 * instance on first use and then overwrite its code, the no-argument form with 0x10, so every
 * caller sees the latest code set by any of them. isSupported requires a code test to pass,
 * CardRegistry.isEnabled() to be true and CardRegistry.getCvmCode() to equal the MOBILE_PIN value.
 * The parity of the static counters Y and Z chooses which code test applies and the final answer.
 */
package app.payment3;

import com.cysafen.cbp.wallet.common.model.CvmType;

public class CvmRule extends BaseResult {
    /**
     * Created on the first getInstance call and reused by every later one.
     */
    private static CvmRule instance = null;
    private static int Y = 1;
    /**
     * Code examined by isSupported: one branch needs bit 0x10 set, the other only needs it to
     * differ from 0x0f.
     */
    private byte cvmCode;
    private PaymentStatus cvmType;
    private static int Z = 0;


    public CvmRule() {
    }

    public static CvmRule getInstance() {

        Z = (Y + 65) % 128;
        if (instance == null) {
            instance = new CvmRule();
        }
        // The code is reset to 0x10 on every call, discarding any code set through
        // getInstance(byte).
        instance.setCvmCode((byte) 0x10);
        CvmRule current = instance;
        Z = (Y + 5) % 128;
        return current;
    }

    public static CvmRule getInstance(byte id) {
        // From a fresh class state Z is 0, so Y becomes 119 and the odd branch runs.
        Y = (Z + 119) % 128;
        if (Y % 2 == 0) {
            CvmRule current = instance;
            int trap = 59 / 0;
            if (current != null) {
                instance.setCvmCode(id);
                Z = (Y + 119) % 128;
                return instance;
            }
        } else {
            if (instance != null) {
                instance.setCvmCode(id);
                Z = (Y + 119) % 128;
                return instance;
            }
        }

        instance = new CvmRule();

        instance.setCvmCode(id);
        Z = (Y + 119) % 128;
        return instance;

    }

    public void setCvmCode(byte cvmcode) {
        Z = (Y + 61) % 128;
        this.cvmCode = cvmcode;
        if (Z % 2 != 0) {
            int trap = 72 / 0;
        }

    }

    @Override
    public boolean isSupported() {

        // From a fresh state, getInstance() leaves Y at 1, so Z becomes 94 and the bit-0x10 test
        // applies; code 0x10 passes, Y becomes 87, and if the registry code equals MOBILE_PIN, Z
        // becomes 98, which is even, so the result is true.
        Z = (Y + 93) % 128;
        if (Z % 2 != 0) {

            // In this branch the code only has to differ from 0x0f.
            if (!((cvmCode ^ 0x0f) == 0) && CardRegistry.isEnabled()) {
                Y = (Z + 121) % 128;
                if (Y % 2 == 0) {
                    boolean equals = CardRegistry.getCvmCode() == CvmType.MOBILE_PIN.getValue();
                    int trap = 21 / 0;
                    if (equals) {
                        Z = (Y + 11) % 128;
                        if (Z % 2 != 0) {
                            return false;
                        } else {
                            return true;
                        }

                    } else {
                        Z = (Y + 17) % 128;
                        return false;
                    }
                } else {
                    // A matching registry code yields true only when (Y+11)%128 is even.
                    if (CardRegistry.getCvmCode() == CvmType.MOBILE_PIN.getValue()) {
                        Z = (Y + 11) % 128;
                        if (Z % 2 != 0) {
                            return false;
                        } else {
                            return true;
                        }

                    } else {
                        Z = (Y + 17) % 128;
                        return false;
                    }
                }


            } else {
                // A failed code test skips isEnabled through short-circuiting, and either failure
                // gives false without reading the registry code.
                Z = (Y + 17) % 128;
                return false;
            }
        } else {
            // In this branch bit 0x10 of the code must be set.
            if (!((cvmCode & 0x10) == 0) && CardRegistry.isEnabled()) {
                Y = (Z + 121) % 128;
                if (Y % 2 == 0) {
                    boolean equals = CardRegistry.getCvmCode() == CvmType.MOBILE_PIN.getValue();
                    int trap = 21 / 0;
                    if (equals) {
                        Z = (Y + 11) % 128;
                        if (Z % 2 != 0) {
                            return false;
                        }
                        return true;
                    } else {
                        Z = (Y + 17) % 128;
                        return false;
                    }
                } else {
                    if (CardRegistry.getCvmCode() == CvmType.MOBILE_PIN.getValue()) {
                        Z = (Y + 11) % 128;
                        if (Z % 2 != 0) {
                            return false;
                        }
                        return true;
                    } else {
                        Z = (Y + 17) % 128;
                        return false;
                    }
                }


            } else {
                Z = (Y + 17) % 128;
                return false;
            }
        }

    }


    @Override
    public Object getValue() {
        // Answers BaseResult's value with the stored PaymentStatus, read through getCvmType.
        Z = (Y + 125) % 128;
        PaymentStatus value = getCvmType();
        Y = (Z + 71) % 128;
        return value;
    }

    public PaymentStatus getCvmType() {
        Z = (Y + 101) % 128;
        if (Z % 2 != 0) {
            throw null;
        }
        return cvmType;
    }

}
