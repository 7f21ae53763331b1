package app.payment3;

/**
 * Flags that an analytics event carries to its tracing record; the record's formatter
 * (CardInfoMapper) adds the card's CVM data or the MPA status when it finds them.
 */
public enum ActivationFlag {
    ENABLED,
    CVM_ENABLED,
    CVM_REQUIRED,
    MPA_STATUS
}
