package app.payment3;

public final class ConstantTable {
    // Counters that only steer the integrity checks below.
    private static int flowCounter = 1;

    private static ConstantTable instance;

    public static final Constant constant01;
    public static final Constant constant02;
    public static final Constant constant03;
    public static final Constant constant04;
    public static final Constant constant05;
    public static final Constant constant06;
    public static final Constant constant07;
    public static final Constant constant08;
    public static final Constant constant09;
    public static final Constant constant10;
    public static final Constant constant11;
    public static final Constant constant12;
    public static final Constant constant13;
    public static final Constant constant14;
    public static final Constant constant15;
    public static final Constant constant16;
    public static final Constant constant17;
    public static final Constant constant18;
    public static final Constant constant19;
    public static final Constant constant20;
    public static final Constant constant21;
    public static final Constant constant22;
    public static final Constant constant23;
    public static final Constant constant24;
    public static final Constant constant25;
    public static final Constant constant26;
    public static final Constant constant27;
    public static final Constant constant28;
    public static final Constant constant29;
    public static final Constant constant30;
    public static final Constant constant31;
    public static final Constant constant32;
    public static final Constant constant33;
    public static final Constant constant34;
    public static final Constant constant35;
    public static final Constant constant36;
    public static final Constant constant37;
    public static final Constant constant38;
    public static final Constant constant39;
    public static final Constant constant40;
    public static final Constant constant41;
    public static final Constant constant42;
    public static final Constant constant43;
    public static final Constant constant44;
    public static final Constant constant45;
    public static final Constant constant46;
    public static final Constant constant47;
    public static final Constant constant48;
    public static final Constant constant49;
    public static final Constant constant50;
    public static final Constant constant51;
    public static final Constant constant52;
    public static final Constant constant53;
    public static final Constant constant54;
    public static final Constant constant55;
    public static final Constant constant56;
    public static final Constant constant57;
    public static final Constant constant58;
    public static final Constant constant59;
    public static final Constant constant60;
    public static final Constant constant61;
    public static final Constant constant62;
    public static final Constant constant63;
    public static final Constant constant64;

    private static int flowState;

    private ConstantTable() {
    }

    public static ConstantTable getInstance() {
        int next = flowState + 63;
        flowCounter = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        if (instance == null) {
            instance = new ConstantTable();
            int counter = flowCounter;
            int masked = counter & 0x35;
            flowState = CounterMath.Ops.combine(masked, ~(counter ^ 0x35 | masked), 1, 128);
        }
        ConstantTable result = instance;
        int state = flowState;
        int masked = state & 0x31;
        int sum = masked - ~-(-(state ^ 0x31 | masked)) - 1;
        flowCounter = sum % 128;
        if (sum % 2 == 0) {
            throw null;
        }
        return result;
    }

    // Decodes a slice of the encoded table by XOR with the index-scaled mask and the key.
    private static String decode(int offset, int length, char key) {
        int next = flowCounter + 97;
        int state = next % 128;
        flowState = state;
        char[] chars;
        int i;
        if (next % 2 != 0) {
            chars = new char[length];
            i = 1;
        } else {
            chars = new char[length];
            i = 0;
        }
        state += 41;
        flowCounter = state % 128;
        for (; i < length; i++) {
            flowState = (flowCounter + 25) % 128;
            chars[i] = (char) (encoded[offset + i] ^ (((long) i) * mask) ^ key);
        }
        return new String(chars);
    }

    private static char[] encoded;

    private static long mask;

    public static void initData() {
        encoded = new char[]{};
        mask = -8603735715446957086L;
    }

    static {
        initData();
        constant01 = new ConstantEntry(ConstantKind.NUMERIC, decode(0, 2, (char) 0).intern(), (byte) 66);
        constant02 = new ConstantEntry(ConstantKind.BINARY, decode(2, 2, (char) 40076).intern(), (byte) 79);
        constant03 = new ConstantEntry(ConstantKind.TEXT, decode(4, 2, (char) 0).intern(), (byte) 80);
        constant04 = new ConstantEntry(ConstantKind.BINARY, decode(6, 2, (char) 25924).intern(), (byte) 87);
        constant05 = new ConstantEntry(ConstantKind.NUMERIC, decode(8, 2, (char) 32087).intern(), (byte) 90);
        constant06 = new ConstantEntry(ConstantKind.BINARY, decode(10, 2, (char) 38159).intern(), (byte) 97);
        constant07 = new ConstantEntry(ConstantKind.BINARY, decode(12, 2, (char) 0).intern(), (byte) 111);
        constant08 = new ConstantEntry(ConstantKind.BINARY, decode(14, 2, (char) 39289).intern(), (byte) 112);
        constant09 = new ConstantEntry(ConstantKind.BINARY, decode(16, 2, (char) 0).intern(), (byte) 119);
        constant10 = new ConstantEntry(ConstantKind.BINARY, decode(18, 2, (char) 53077).intern(), (byte) -128);
        constant11 = new ConstantEntry(ConstantKind.BINARY, decode(20, 2, (char) 0).intern(), (byte) -126);
        constant12 = new ConstantEntry(ConstantKind.BINARY, decode(22, 2, (char) 0).intern(), (byte) -124);
        constant13 = new ConstantEntry(ConstantKind.BINARY, decode(24, 2, (char) 0).intern(), (byte) -121);
        constant14 = new ConstantEntry(ConstantKind.BINARY, decode(26, 2, (char) 44189).intern(), (byte) -113);
        constant15 = new ConstantEntry(ConstantKind.BINARY, decode(28, 2, (char) 0).intern(), (byte) -112);
        constant16 = new ConstantEntry(ConstantKind.BINARY, decode(30, 2, (char) 0).intern(), (byte) -110);
        constant17 = new ConstantEntry(ConstantKind.BINARY, decode(32, 2, (char) 26838).intern(), (byte) -108);
        constant18 = new ConstantEntry(ConstantKind.BINARY, decode(34, 2, (char) 4246).intern(), (byte) -91);
        constant19 = new ConstantEntry(ConstantKind.BINARY, decode(36, 2, (char) 0).intern(), (byte) -59);
        constant20 = new ConstantEntry(ConstantKind.TEXT, decode(38, 4, (char) 0).intern(), (byte) 95, (byte) 32);
        constant21 = new ConstantEntry(ConstantKind.NUMERIC, decode(42, 4, (char) 0).intern(), (byte) 95, (byte) 36);
        constant22 = new ConstantEntry(ConstantKind.NUMERIC, decode(46, 4, (char) 0).intern(), (byte) 95, (byte) 40);
        constant23 = new ConstantEntry(ConstantKind.TEXT, decode(50, 4, (char) 32681).intern(), (byte) 95, (byte) 45);
        constant24 = new ConstantEntry(ConstantKind.NUMERIC, decode(54, 4, (char) 45254).intern(), (byte) 95, (byte) 52);
        constant25 = new ConstantEntry(ConstantKind.TEXT, decode(58, 4, (char) 41947).intern(), (byte) 95, (byte) 85);
        constant26 = new ConstantEntry(ConstantKind.BINARY, decode(62, 4, (char) 49530).intern(), (byte) -97, (byte) 7);
        constant27 = new ConstantEntry(ConstantKind.BINARY, decode(66, 4, (char) 0).intern(), (byte) -97, (byte) 16);
        constant28 = new ConstantEntry(ConstantKind.BINARY, decode(70, 4, (char) 0).intern(), (byte) -97, (byte) 25);
        constant29 = new ConstantEntry(ConstantKind.BINARY, decode(74, 4, (char) 21262).intern(), (byte) -97, (byte) 38);
        constant30 = new ConstantEntry(ConstantKind.BINARY, decode(78, 4, (char) 0).intern(), (byte) -97, (byte) 39);
        constant31 = new ConstantEntry(ConstantKind.TEXT, decode(82, 4, (char) 0).intern(), (byte) -97, (byte) 42);
        constant32 = new ConstantEntry(ConstantKind.BINARY, decode(86, 4, (char) 0).intern(), (byte) -97, (byte) 50);
        constant33 = new ConstantEntry(ConstantKind.BINARY, decode(90, 4, (char) 54721).intern(), (byte) -97, (byte) 54);
        constant34 = new ConstantEntry(ConstantKind.DOL, decode(94, 4, (char) 0).intern(), (byte) -97, (byte) 56);
        constant35 = new ConstantEntry(ConstantKind.BINARY, decode(98, 4, (char) 45014).intern(), (byte) -97, (byte) 70);
        constant36 = new ConstantEntry(ConstantKind.BINARY, decode(102, 4, (char) 0).intern(), (byte) -97, (byte) 71);
        constant37 = new ConstantEntry(ConstantKind.BINARY, decode(106, 4, (char) 34367).intern(), (byte) -97, (byte) 72);
        constant38 = new ConstantEntry(ConstantKind.BINARY, decode(110, 4, (char) 31760).intern(), (byte) -97, (byte) 75);
        constant39 = new ConstantEntry(ConstantKind.BINARY, decode(114, 4, (char) 1002).intern(), (byte) -97, (byte) 90);
        constant40 = new ConstantEntry(ConstantKind.BINARY, decode(118, 4, (char) 7628).intern(), (byte) -97, (byte) 108);
        constant41 = new ConstantEntry(ConstantKind.BINARY, decode(122, 4, (char) 0).intern(), (byte) -97, (byte) 124);
        constant42 = new ConstantEntry(ConstantKind.BINARY, decode(126, 4, (char) 0).intern(), (byte) -65, (byte) 99);
        constant43 = new ConstantEntry(ConstantKind.BINARY, decode(130, 4, (char) 8383).intern(), (byte) -33, (byte) 32);
        constant44 = new ConstantEntry(ConstantKind.BINARY, decode(134, 4, (char) 0).intern(), (byte) -97, (byte) 10);
        constant45 = new ConstantEntry(ConstantKind.DOL, decode(138, 2, (char) 4052).intern(), (byte) -116);
        constant46 = new ConstantEntry(ConstantKind.BINARY, decode(140, 2, (char) 0).intern(), (byte) -107);
        constant47 = new ConstantEntry(ConstantKind.NUMERIC, decode(142, 2, (char) 0).intern(), (byte) -102);
        constant48 = new ConstantEntry(ConstantKind.NUMERIC, decode(144, 2, (char) 0).intern(), (byte) -100);
        constant49 = new ConstantEntry(ConstantKind.TEXT, decode(146, 4, (char) 0).intern(), (byte) 95, (byte) 42);
        constant50 = new ConstantEntry(ConstantKind.NUMERIC, decode(150, 4, (char) 43518).intern(), (byte) -97, (byte) 2);
        constant51 = new ConstantEntry(ConstantKind.NUMERIC, decode(154, 4, (char) 0).intern(), (byte) -97, (byte) 3);
        constant52 = new ConstantEntry(ConstantKind.BINARY, decode(158, 4, (char) 62756).intern(), (byte) -97, (byte) 8);
        constant53 = new ConstantEntry(ConstantKind.BINARY, decode(162, 4, (char) 20071).intern(), (byte) -97, (byte) 127);
        constant54 = new ConstantEntry(ConstantKind.TEXT, decode(166, 4, (char) 0).intern(), (byte) -97, (byte) 26);
        constant55 = new ConstantEntry(ConstantKind.BINARY, decode(170, 4, (char) 21617).intern(), (byte) -97, (byte) 29);
        constant56 = new ConstantEntry(ConstantKind.BINARY, decode(174, 4, (char) 0).intern(), (byte) -97, (byte) 52);
        constant57 = new ConstantEntry(ConstantKind.NUMERIC, decode(178, 4, (char) 0).intern(), (byte) -97, (byte) 53);
        constant58 = new ConstantEntry(ConstantKind.BINARY, decode(182, 4, (char) 5281).intern(), (byte) -97, (byte) 55);
        constant59 = new ConstantEntry(ConstantKind.BINARY, decode(186, 4, (char) 0).intern(), (byte) -65, (byte) 12);
        constant60 = new ConstantEntry(ConstantKind.BINARY, decode(190, 4, (char) 0).intern(), (byte) -33, (byte) 75);
        constant61 = new ConstantEntry(ConstantKind.BINARY, decode(194, 4, (char) 0).intern(), (byte) -97, (byte) 97);
        constant62 = new ConstantEntry(ConstantKind.BINARY, decode(198, 4, (char) 0).intern(), (byte) -97, (byte) 96);
        constant63 = new ConstantEntry(ConstantKind.BINARY, decode(202, 4, (char) 43748).intern(), (byte) -97, (byte) 110);
        constant64 = new ConstantEntry(ConstantKind.BINARY, decode(206, 4, (char) 33598).intern(), (byte) -97, (byte) 105);
        int counter = flowCounter;
        int sum = (counter & 3) + (counter | 3);
        flowState = sum % 128;
        if (sum % 2 != 0) {
            throw null;
        }
    }
}
