package app.payment3;

public final class KeyPair2 extends BaseSession2 {

    private byte[] keyA;
    private byte[] keyB;
    private static KeyPair2 instance;

    public static KeyPair2 create(byte[] keyA, byte[] keyB) {
        if (instance == null) {
            instance = new KeyPair2();
        }
        instance.setKeyA(keyA);
        instance.setKeyB(keyB);
        return instance;
    }


    private static final byte shiftByte      = 3;
    private static final int  offsetA        = 5;
    private static final int  offsetB        = 2;

    private static final String lookupKey="55";

    private static char mixChar='\u0001';

    private static char[] alphabet= new char[]{'0'};

    public Payload getResult() {
        return null;
    }

    @Override
    public Object getValue() {
        return getResult();
    }

    // Reverses the pairwise character substitution used for stored strings.
    private static String decode(String code,byte x,int size){
        char sourceArray[]=(char[])((code!= null)?code.toCharArray():null);
        char sourcedic[]=alphabet;
        char secret=mixChar;
        char resut[]  = new char[size];
        int i = 0;
        if((size % 2 )!= 0){
            size--;
            resut[size] = (char) (sourceArray[size] - x);
        }
        if (size > 1) {
            i = 0;
            while (i < size) {
                char firstChar = sourceArray[i];
                char secondChar = sourceArray[i + 1];
                if (firstChar != secondChar) {
                    int firstNumber = IntMath.quotient(firstChar, secret);
                    int firstLetter = IntMath.remainder(firstChar, secret);
                    int secondNumber = IntMath.quotient(secondChar, secret);
                    int secondLetter = IntMath.remainder( secondChar, secret);
                    if (firstLetter == secondLetter) {
                        firstNumber = IntMath.wrapIndex( firstNumber, secret);
                        secondNumber = IntMath.wrapIndex( secondNumber, secret);
                        firstChar = (char) IntMath.multiplyAdd( firstNumber, firstLetter, secret);
                        secondChar = (char) IntMath.multiplyAdd(secondNumber, secondLetter, secret);
                    } else if (firstNumber == secondNumber) {
                        firstLetter = IntMath.wrapIndex( firstLetter, secret);
                        secondLetter = IntMath.wrapIndex( secondLetter, secret);
                        firstChar = (char) IntMath.multiplyAdd( firstNumber, firstLetter, secret);
                        secondChar = (char) IntMath.multiplyAdd( secondNumber, secondLetter, secret);
                    } else {
                        firstChar = (char) IntMath.multiplyAdd( firstNumber, secondLetter, secret);
                        secondChar = (char) IntMath.multiplyAdd( secondNumber, firstLetter, secret);
                    }
                    firstChar = sourcedic[firstChar];
                    secondChar = sourcedic[secondChar];
                } else {
                    firstChar = (char) (firstChar - x);
                    secondChar = (char) (secondChar - x);
                }
                resut[i] = firstChar;
                resut[i + 1] = secondChar;
                i += 2;
            }
        }

        return new String(resut);
    }

    @Override
    public boolean isSupported(){
        return (!(  ByteOps.lookup(keyA[offsetA], shiftByte).equals(
                decode(lookupKey, (byte) 5, 2).intern())))
                || (!(ByteOps.lookup(keyB[offsetB], shiftByte).equals(
                decode(lookupKey, (byte) 5, 2).intern())));
    }

    public void setKeyB(byte[] keyB) {
        this.keyB = keyB.clone();
    }

    public void setKeyA(byte[] keyA) {
        this.keyA = keyA.clone();
    }
}
