package app.payment3;

import a.ValueUtils;

public abstract class ApduResponder {

    private SessionStore cardReader= SessionStore.getInstance();
    private static final byte STATUS_OK = (byte) 0x9F;
    private static final byte FLAG     = (byte) 0xC0;
    private static int counter =1;
    private static int tempState;


    public abstract byte[] wrap(byte[] bytes, CardInfo2 cardInfo);
    public abstract byte[] unwrap(byte[] bytes, CardInfo2 cardInfo);



    public byte[] readData () {
        int state = tempState;
        int mixed = state ^ 0x4F;
        counter = arith.IntMath.diffMod((state & 0x4F | mixed) << 1, ~-mixed, 1, 128);
        if (cardReader.readValue2(SessionContext.getSessionId()) != STATUS_OK) {
            int current = tempState;
            int sum = (current ^ 0x37) + ((current & 0x37) << 1);
            counter = sum % 128;
            byte[] responseData = sum % 2 == 0 ? ValueUtils.shortToBytes((short) 7719) : ValueUtils.shortToBytes((short) 27012);
            int latest = counter;
            int overlap = latest & 0x1B;
            tempState = arith.IntMath.diffMod((latest ^ 0x1B | overlap) << 1, ~-((latest | 0x1B) & ~overlap), 1, 128);
            return responseData;
        }
        byte code = cardReader.readValue3(SessionContext.getSessionId());
        if (code == ConstantTable.constant53.getInstance()[1]) {
            int current = counter;
            tempState = arith.IntMath.sumMod(current ^ 0x44, (current & 0x44) << 1, -1, 128);
            byte[] responseData = wrap(SessionContext.getSessionId(), SessionContext.getSessionKey());
            int latest = tempState;
            counter = (((latest ^ 0x4F | latest & 0x4F) << 1) - (~latest & 0x4F | latest & ~0x4F)) % 128;
            return responseData;
        }
        if (code == ConstantTable.constant52.getInstance()[1]) {
            int current = tempState;
            int doubled = (current ^ 0x59 | current & 0x59) << 1;
            int negated = -(~current & 0x59 | current & ~0x59);
            counter = ((doubled & negated) + (negated | doubled)) % 128;
            byte[] responseData = unwrap(SessionContext.getSessionId(), SessionContext.getSessionKey());
            int latest = tempState;
            int overlap = latest & 0x33;
            counter = (overlap + (latest ^ 0x33 | overlap)) % 128;
            return responseData;
        }
        byte[] responseData = ValueUtils.shortToBytes((short) 27012);
        int next = -2 - ~(tempState + 6);
        counter = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return responseData;
    }


}
