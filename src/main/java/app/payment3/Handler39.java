/*
 * Handles a CVM start event by posting a new StateHolder, a FingerprintConfig and a
 * CvmResponseHolder with CvmCode.DEFAULT and the event's parameters, in that order. It then sets
 * cvm_checksum to cvm_s + 15 modulo 128.
 */
package app.payment3;

@Logged
public class Handler39 {

    private static int cvm_checksum = 0;
    private static int cvm_s = 1;

    @HandlerAnnotation(getIndexes = 8)
    public void onCvmStart(MapBackedParams cvmStartEvent) {
        EventBus.getOrCreateInstance().post(new StateHolder());
        EventBus.getOrCreateInstance().post(new FingerprintConfig());
        EventBus.getOrCreateInstance().post(new CvmResponseHolder(CvmCode.DEFAULT, cvmStartEvent.getParameters()));

        int ivsC = cvm_s;
        cvm_checksum = (((ivsC | 15) << 1) - (ivsC ^ 15)) % 128;
        if (cvm_checksum % 2 != 0) {
            throw null;
        }
    }
}
