package app.payment3;

/**
 * Resultat portant un octet de statut et un payload optionnel.
 */
public class StatusResult extends BaseResult {

    private static int flowSeed = 1;
    private static int flowState;

    /** Instance partagee, creee au premier appel de {@link #forStatus(byte)}. */
    private static StatusResult instance;

    /** Octet de statut. */
    private byte statusByte;

    /** Payload optionnel lie a ce statut. */
    private PaymentStatus payload;

    /**
     * Retourne l'instance partagee apres y avoir positionne l'octet de statut.
     *
     * @param byte1 octet de statut
     * @return instance StatusResult configuree
     */
    public static StatusResult forStatus(final byte byte1) {
        flowSeed = (flowState + 31) % 128;
        if (instance == null) {
            instance = new StatusResult();
        }
        instance.setStatusByte(byte1);
        StatusResult result = instance;
        int sum = flowState + 115;
        flowSeed = sum % 128;
        if (sum % 2 == 0) {
            throw null;
        }
        return result;
    }

    /**
     * Verifie si le bit 0x04 est positionne a la fois dans le premier octet de
     * {@link CardRegistry#getToken()} et dans l'octet de statut.
     *
     * @return true si les deux bits sont positionnes
     */
    @Override
    public boolean isSupported() {
        flowSeed = (flowState + 21) % 128;
        byte[] token = CardRegistry.getToken();
        boolean result = false;
        if ((token[0] & 4) != 0) {
            int value = flowState;
            flowSeed = (value + 113) % 128;
            if ((statusByte & 4) != 0) {
                value += 57;
                flowSeed = value % 128;
                return true;
            }
        }
        flowState = (flowSeed + 49) % 128;
        return result;
    }

    /**
     * Retourne le payload de statut.
     *
     * @return payload courant
     * @see #getPayload()
     */
    @Override
    public Object getValue() {
        int sum = flowState + 33;
        flowSeed = sum % 128;
        if (sum % 2 == 0) {
            getPayload();
            throw null;
        }
        PaymentStatus result = getPayload();
        flowState = (flowSeed + 59) % 128;
        return result;
    }

    /**
     * Retourne le payload optionnel.
     *
     * @return payload courant
     * @see #getValue()
     */
    public PaymentStatus getPayload() {
        int sum = flowSeed + 27;
        flowState = sum % 128;
        int parity = sum % 2;
        PaymentStatus result = payload;
        if (parity != 0) {
            int trap = 45 / 0;
        }
        return result;
    }

    /**
     * Positionne l'octet de statut.
     *
     * @param byte1 octet de statut
     */
    public void setStatusByte(final byte byte1) {
        int sum = flowState + 25;
        flowSeed = sum % 128;
        int parity = sum % 2;
        statusByte = byte1;
        if (parity == 0) {
            throw null;
        }
    }

}
