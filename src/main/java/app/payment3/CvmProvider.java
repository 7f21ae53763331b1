package app.payment3;

import com.cysafen.cbp.wallet.common.model.CvmType;

import java.util.List;

import support.IndexMath;

public class CvmProvider extends CardVerifier {
    private static CvmProvider instance;
    // Branch counters: each call updates them and picks a path by their parity.
    private static int flowParity;
    private static char keyTwo = '\u7df0';
    private static char keyFour = '\ue9b4';
    private static char keyThree = '\u5f45';
    private static int flowIndex = 1;
    private static char keyOne = '\u921b';

    private CvmProvider() {
    }

    public static synchronized CvmProvider getInstance5() {
        int n = flowIndex;
        flowParity = ((n & ~0xf | ~n & 0xf) + ((n & 0xf) << 1)) % 128;
        if (instance == null) {
            instance = new CvmProvider();
            int n1 = flowIndex;
            flowParity = IndexMath.combine((n1 | 0x5c) << 1, n1 ^ 0x5c, 1, 128);
        }
        CvmProvider cvmProvider = instance;
        int n1 = flowIndex;
        int n2 = n1 & 0x45;
        int n3 = ((n1 ^ 0x45 | n2) << 1) - ~-((n1 | 0x45) & ~n2) - 1;
        flowParity = n3 % 128;
        if (n3 % 2 == 0) {
            return cvmProvider;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    private static String decode(String string2) {
        Object source = string2;
        int n = flowParity;
        int n1 = n + 77;
        flowIndex = n1 % 128;
        if (n1 % 2 == 0) {
            throw null;
        }
        if (string2 != null) {
            n += 63;
            flowIndex = n % 128;
            source = string2.toCharArray();
        }
        char[] input = (char[]) source;
        char[] output = new char[input.length];
        char[] pair = new char[2];
        for (int i = 0; i < input.length; i += 2) {
            pair[0] = input[i];
            int next = i + 1;
            pair[1] = input[next];
            ArrayScrambler.decodePair(pair, keyOne, keyTwo, keyThree, keyFour);
            output[i] = pair[0];
            output[next] = pair[1];
        }
        char length = output[0];
        return new String(output, 1, length);
    }

    @Override
    public <T extends CardCommandInterface> boolean removeAll(String string2, String string3) {
        int n = flowParity;
        flowIndex = IndexMath.combine(n & ~0x13 | ~n & 0x13, ~-(-((n & 0x13) << 1)), 1, 128);
        if (findEntries(string2).isEmpty()) {
            int n1 = flowParity;
            int n2 = n1 & 0x53;
            flowIndex = (((n1 | 0x53) & ~n2) + (n2 << 1)) % 128;
            return false;
        }
        int n1 = flowParity;
        flowIndex = IndexMath.sum(n1 ^ 0x48, (n1 & 0x48) << 1, 1, 128);
        return true;
    }

    public boolean matchHighestVersion(String string2, List<StringPair2> list) throws DecodeException2 {
        flowIndex = (flowParity + 39) % 128;
        boolean bl = matchesAny(string2,
                decode("")
                .intern(), (Object) list.toArray(new StringPair2[0]));
        int n = flowIndex + 29;
        flowParity = n % 128;
        if (n % 2 != 0) {
            throw null;
        }
        return bl;
    }

    @Override
    public VerificationItem buildCvmResult(CvmType cvmType, String cardLabel, boolean bl) throws DiagnosticMessage {
        VerificationItem verificationItem;
        synchronized (ConstantsHolder.EMPTY_LOCK) {
            List list = findItems(cardLabel, decode("").intern());
            if (list.isEmpty()) {
                throw new DiagnosticMessage();
            }
            ItemGroup itemGroup = (ItemGroup) CollectionUtils.first(list);
            EventBus.getOrCreateInstance().registerHandler(new NamedHandler(cardLabel, itemGroup));
            UserProfile profile = resolveProfile(ActionType.PRIMARY, itemGroup);
            try {
                CardData cardData = CardProviders.getCardVerifier().loadCardData(cardLabel);
                EventBus.getByName(cardLabel).post(new BaseApiRequest(cardData));
            } catch (DetailedException detailedException) {
                // registration is skipped when the card data cannot be loaded
            }
            verificationItem = bl ? new VerificationItem(cvmType.equals(CvmType.MOBILE_PIN) ? profile.getPinValue() : profile.getDeviceCvmValue(), itemGroup.getCvmData(), cvmType)
                    : new VerificationItem(profile.getDefaultValue(), itemGroup.getPlainData(), CvmType.NONE);
        }
        return verificationItem;
    }
}
