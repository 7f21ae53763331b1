package a;

import app.payment2.CardScheme;

import arith.ModMath;

import com.cysafen.cbp.domain.card.MdesTokenInfo;
import com.cysafen.cbp.domain.card.ProductConfig;

import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import app.payment3.CardInfo2;
import app.payment3.ConfigRecord;
import app.payment3.Credentials;
import app.payment3.Credentials2;
import app.payment3.PageRecord;

public class Context2 extends CardInfo2 {
    private static final long serialVersionUID = 6057959135802603102L;
    private static int guard = 1;
    private static final String spare1 = null;
    private static final String spare2 = null;
    private static final String spare3 = null;
    private static final String spare4 = null;
    private static final String spare5 = null;
    private static final String spare6 = null;
    private static final String spare7 = null;
    private static final String spare8 = null;
    private static final String spare9 = null;
    private static final String spare10 = null;
    private static final String spare11 = null;
    private static final String spare12 = null;
    private static int tick;
    private static char[] encodedChars = {};
    private static long decodeKey = -3121693442028543049L;
    private boolean active;
    private String lastFour;
    private String reference;
    private String tokenId;
    private int sequence;
    private int status;
    private MdesTokenInfo tokenInfo;
    private ProductConfig productConfig;
    private ConfigRecord token3;
    private Credentials2 provision;
    private PageRecord wallet;
    private ApduOptions card;

    public int getSequence() {
        int i = tick;
        int sequence2 = this.sequence;
        int i2 = ((i | 59) << 1) - (i ^ 59);
        guard = i2 % 128;
        if (i2 % 2 == 0) {
            throw null;
        }
        return sequence2;
    }

    @Override
    public String toString() {
        String s = decodeString(150, 37, '\ua808').intern() + this.provision + decodeString(187, 17, '\u871a').intern() + this.active
                + decodeString(204, 16, '\0').intern() + this.sequence + decodeString(220, 19, '\ub59a').intern() + this.tokenId + decodeString(239, 24, '\0').intern()
                + this.challenge + decodeString(263, 19, '\ua603').intern() + this.token3 + decodeString(282, 12, '\0').intern() + this.wallet
                + decodeString(294, 19, '\u25a6').intern() + this.status + decodeString(313, 18, '\u637c').intern() + this.lastFour
                + decodeString(331, 9, '\u73e3').intern() + this.reference + decodeString(340, 25, '\0').intern() + this.card + decodeString(365, 19, '\0').intern()
                + this.productConfig + decodeString(384, 19, '\u4b2e').intern() + this.tokenInfo;
        int i = guard + 95;
        tick = i % 128;
        if (i % 2 != 0) {
            throw null;
        }
        return s;
    }

    public ProductConfig getProductConfig() {
        int i = guard;
        int i2 = (i ^ 44) + ((i & 44) << 1) - 1;
        tick = i2 % 128;
        if (i2 % 2 != 0) {
            throw null;
        }
        return this.productConfig;
    }

    public String getLastFour() {
        int i = guard;
        int i1 = i & 27;
        int i2 = (i ^ 27 | i1) << 1;
        int i3 = -((i | 27) & ~i1);
        int i4 = (i2 & i3) + (i3 | i2);
        int i5 = i4 % 128;
        tick = i5;
        if (i4 % 2 != 0) {
            throw null;
        }
        String lastFour2 = this.lastFour;
        int i6 = i5 & 77;
        int i7 = -(-(i5 | 77));
        guard = (((i6 | i7) << 1) - (i7 ^ i6)) % 128;
        return lastFour2;
    }

    @Override
    public CardScheme getSecurityMode() {
        int i = guard;
        int i2 = ((i | 100) << 1) - (i ^ 100) - 1;
        tick = i2 % 128;
        if (i2 % 2 != 0) {
            CardScheme cardType2 = CardScheme.NONE;
            throw null;
        }
        CardScheme cardType22 = CardScheme.MASTERCARD;
        int i4 = tick;
        guard = (-2 - ~((i4 & 68) + (i4 | 68))) % 128;
        return cardType22;
    }

    public void setReference(String reference2) {
        int i = guard;
        int i2 = ((i ^ 103 | i & 103) << 1) - ~-(~i & 103 | i & ~103) - 1;
        tick = i2 % 128;
        int i3 = i2 % 2;
        this.reference = reference2;
        if (i3 != 0) {
            throw null;
        }
    }

    @Override
    public CardInfo2 fromJson(JSONObject json) throws JSONException {
        int i = tick;
        int i1 = i ^ 63;
        int i2 = (i & 63 | i1) << 1;
        int i3 = -i1;
        guard = ((i2 & i3) + (i2 | i3)) % 128;
        super.fromJson(json);
        this.provision = getObject(decodeString(0, 10, '\0').intern(), false, Credentials2.class);
        this.active = getBoolean(decodeString(10, 11, '\u7f35').intern(), true);
        this.sequence = getInt(decodeString(21, 10, '\u469f').intern(), true);
        this.tokenId = optString(decodeString(31, 13, '\u1fe3').intern());
        this.challenge = getObject(decodeString(44, 18, '\u08e7').intern(), true, Credentials.class);
        this.token3 = getObject(decodeString(62, 13, '\0').intern(), true, ConfigRecord.class);
        this.wallet = getObject(decodeString(75, 6, '\uf2e9').intern(), true, PageRecord.class);
        this.status = getInt(decodeString(81, 13, '\0').intern(), true);
        this.lastFour = optString(decodeString(94, 12, '\0').intern());
        this.reference = optString(decodeString(106, 3, '\0').intern());
        this.card = getObject(decodeString(109, 19, '\0').intern(), false, ApduOptions.class);
        this.productConfig = getObject(decodeString(128, 13, '\0').intern(), false, ProductConfig.class);
        this.tokenInfo = getObject(decodeString(141, 9, '\0').intern(), false, MdesTokenInfo.class);
        int i4 = guard;
        int i5 = (i4 ^ 95) + ((i4 & 95) << 1);
        tick = i5 % 128;
        if (i5 % 2 != 0) {
            int i6 = 19 / 0;
        }
        return this;
    }

    public void setToken(ConfigRecord configRecord) {
        int i = tick;
        this.token3 = configRecord;
        guard = (((i | 101) << 1) - (i ^ 101)) % 128;
    }

    public void setCard(ApduOptions apduOptions) {
        int i = (guard + 93) % 128;
        tick = i;
        this.card = apduOptions;
        int i2 = i & 19;
        int i3 = -(-(i ^ 19 | i2));
        guard = ((i2 & i3) + (i2 | i3)) % 128;
    }

    public void setProvision(Credentials2 credentials2) {
        int i = guard;
        this.provision = credentials2;
        tick = (i + 39) % 128;
    }

    public void setWallet(PageRecord pageRecord) {
        int i = guard;
        int i1 = i ^ 77;
        int i2 = (i & 77 | i1) << 1;
        int i3 = -i1;
        int i4 = (i2 ^ i3) + ((i2 & i3) << 1);
        int i5 = i4 % 128;
        tick = i5;
        int i6 = i4 % 2;
        this.wallet = pageRecord;
        if (i6 != 0) {
            int i7 = 59 / 0;
        }
        int i7 = (i5 ^ 45) + ((i5 & 45) << 1);
        guard = i7 % 128;
        if (i7 % 2 == 0) {
            throw null;
        }
    }

    @Override
    public boolean matchesType(Object obj) {
        int i = (tick + 85) % 128;
        guard = i;
        boolean z = obj instanceof Context2;
        int i2 = i & 87;
        tick = (((i | 87) & ~i2) + (i2 << 1)) % 128;
        return z;
    }

    @Override
    public BaseRecord2 setJson(JSONObject json) throws JSONException {
        int i = tick + 1;
        guard = i % 128;
        if (i % 2 == 0) {
            fromJson(json);
            throw null;
        }
        CardInfo2 cardInfo = fromJson(json);
        int i1 = guard;
        int i2 = (i1 & 83) + (i1 | 83);
        tick = i2 % 128;
        if (i2 % 2 != 0) {
            throw null;
        }
        return cardInfo;
    }

    public void setSequence(int sequence) {
        int i1 = guard;
        int i2 = (i1 | 19) << 1;
        int i3 = -(i1 & ~19 | ~i1 & 19);
        int i4 = (i2 & i3) + (i2 | i3);
        tick = i4 % 128;
        int i5 = i4 % 2;
        this.sequence = sequence;
        if (i5 != 0) {
            int i6 = 21 / 0;
        }
        int i6 = (i1 | 123) << 1;
        int i7 = -(i1 & ~123 | ~i1 & 123);
        tick = (((i6 | i7) << 1) - (i6 ^ i7)) % 128;
    }

    public void setTokenInfo(MdesTokenInfo mdesTokenInfo) {
        int i = tick;
        int i1 = i & 79;
        int i2 = -(-(i ^ 79 | i1));
        int i3 = (i1 ^ i2) + ((i1 & i2) << 1);
        guard = i3 % 128;
        int i4 = i3 % 2;
        this.tokenInfo = mdesTokenInfo;
        if (i4 == 0) {
            throw null;
        }
        int i5 = i & 79;
        int i6 = ~i5 & (i | 79);
        int i7 = i5 << 1;
        guard = ((i6 ^ i7) + ((i7 & i6) << 1)) % 128;
    }

    public void setActive(boolean active) {
        int i = guard;
        int i1 = (i & 35) + (i | 35);
        int i2 = i1 % 128;
        tick = i2;
        int i3 = i1 % 2;
        this.active = active;
        if (i3 != 0) {
            throw null;
        }
        guard = (((i2 | 23) << 1) - (i2 ^ 23)) % 128;
    }

    public void setLastFour(String lastFour) {
        int i = tick;
        this.lastFour = lastFour;
        int i1 = i & 23;
        int i2 = ~i1 & (i | 23);
        int i3 = i1 << 1;
        int i4 = (i2 ^ i3) + ((i3 & i2) << 1);
        guard = i4 % 128;
        if (i4 % 2 == 0) {
            throw null;
        }
    }

    public void setStatus(int status) {
        int i1 = guard;
        int i2 = i1 & 3;
        int i3 = -(-(i1 ^ 3 | i2));
        int i4 = (i2 & i3) + (i3 | i2);
        tick = i4 % 128;
        int i5 = i4 % 2;
        this.status = status;
        if (i5 != 0) {
            throw null;
        }
    }

    public void setProductConfig(ProductConfig productConfig2) {
        int i = tick;
        this.productConfig = productConfig2;
        int i1 = i & 13;
        int i2 = i ^ 13 | i1;
        guard = ((i1 & i2) + (i1 | i2)) % 128;
    }

    public Credentials2 getProvision() {
        int i = guard;
        int i1 = i & 113;
        int i2 = i ^ 113 | i1;
        int i3 = (i1 ^ i2) + ((i2 & i1) << 1);
        tick = i3 % 128;
        if (i3 % 2 != 0) {
            throw null;
        }
        return this.provision;
    }

    public MdesTokenInfo getTokenInfo() {
        int i = tick;
        int i2 = ((i | 65) << 1) - (i ^ 65);
        guard = i2 % 128;
        int i3 = i2 % 2;
        MdesTokenInfo info = this.tokenInfo;
        if (i3 == 0) {
            int i4 = 51 / 0;
        }
        return info;
    }

    public ConfigRecord getToken3() {
        int i = guard;
        int i1 = i | 17;
        int i2 = (i1 << 1) - ~-(~(i & 17) & i1) - 1;
        int i3 = i2 % 128;
        tick = i3;
        if (i2 % 2 != 0) {
            throw null;
        }
        ConfigRecord configRecord = this.token3;
        int i4 = (i3 ^ 79) + ((i3 & 79) << 1);
        guard = i4 % 128;
        if (i4 % 2 == 0) {
            int i5 = 55 / 0;
        }
        return configRecord;
    }

    public ApduOptions getCard() {
        int i = guard;
        int i1 = i & 83;
        int i2 = -(-(i ^ 83 | i1));
        int i3 = (i1 & i2) + (i1 | i2);
        tick = i3 % 128;
        int i4 = i3 % 2;
        ApduOptions apduOptions = this.card;
        if (i4 != 0) {
            int i5 = 11 / 0;
        }
        tick = ((i & 1) + (i | 1)) % 128;
        return apduOptions;
    }

    public boolean isActive() {
        int i = guard;
        int i1 = i & 101;
        int i2 = ((i ^ 101 | i1) << 1) - ((i | 101) & ~i1);
        int i3 = i2 % 128;
        tick = i3;
        if (i2 % 2 != 0) {
            throw null;
        }
        boolean z = this.active;
        int i4 = i3 & 63;
        guard = (i4 + (i3 ^ 63 | i4)) % 128;
        return z;
    }

    public void initialize() throws JSONException {
        int i = guard;
        tick = ((i & 69) + (i | 69)) % 128;
        this.provision.decryptFields();
        this.challenge.checkState();
        this.token3.initKeys();
        int i1 = tick;
        int i2 = i1 & 111;
        guard = ModMath.modDifference((i1 | 111) & ~i2, ~-(-(i2 << 1)), 1, 128);
    }

    public void decrypt(String tokenId) {
        int i = tick;
        this.tokenId = tokenId;
        int i1 = i & 1;
        int i2 = (i ^ 1 | i1) << 1;
        int i3 = -(~i1 & (i | 1));
        guard = ((i2 & i3) + (i2 | i3)) % 128;
    }

    @Override
    public String unsupported() {
        int i = tick;
        String str = this.reference;
        guard = (((i | 93) << 1) - (i ^ 93)) % 128;
        return str;
    }

    public String getTokenId() {
        int i = tick;
        int i1 = i & 73;
        int i2 = (i | 73) & ~i1;
        int i3 = -(-(i1 << 1));
        int i4 = ((i2 | i3) << 1) - (i2 ^ i3);
        guard = i4 % 128;
        if (i4 % 2 == 0) {
            throw null;
        }
        return this.tokenId;
    }

    @Override
    public List<byte[]> unsupportedChunks() {
        int i = tick;
        guard = ModMath.modDifference(i & ~91 | ~i & 91, ~((i & 91) << 1), 1, 128);
        List<byte[]> singletonList = Collections.singletonList(this.token3.getKeyB());
        int i1 = tick;
        guard = ((i1 ^ 81) + ((i1 & 81) << 1)) % 128;
        return singletonList;
    }

    public PageRecord getWallet() {
        int i = tick;
        int i1 = (i ^ 17) + ((i & 17) << 1);
        guard = i1 % 128;
        if (i1 % 2 == 0) {
            throw null;
        }
        PageRecord pageRecord = this.wallet;
        int i2 = (i & ~19 | ~i & 19) + ((i & 19) << 1);
        guard = i2 % 128;
        if (i2 % 2 == 0) {
            throw null;
        }
        return pageRecord;
    }

    @Override
    public boolean isUnavailable() {
        int i = tick;
        int i1 = ((i | 119) << 1) - (i ^ 119);
        guard = i1 % 128;
        int i2 = i1 % 2;
        boolean z = false;
        l1: {
            l2: {
                if (i2 == 0) {
                    boolean described = hasDescription();
                    int i3 = 73 / 0;
                    if (!described) {
                        break l2;
                    }
                } else if (!hasDescription()) {
                    break l2;
                }
                int i3 = tick;
                int i4 = i3 & 83;
                int i5 = i3 ^ 83 | i4;
                guard = ((i4 & i5) + (i5 | i4)) % 128;
                if (getToken3().getKeyD2() == null) {
                    int i6 = guard;
                    int i7 = i6 & ~71 | ~i6 & 71;
                    int i8 = (i6 & 71) << 1;
                    tick = ((i7 ^ i8) + ((i8 & i7) << 1)) % 128;
                    break l1;
                }
            }
            int i3 = guard;
            int i4 = i3 & 31;
            tick = (i4 + (i3 ^ 31 | i4)) % 128;
            z = true;
        }
        int i3 = guard;
        int i4 = (i3 ^ 7) + ((i3 & 7) << 1);
        tick = i4 % 128;
        if (i4 % 2 != 0) {
            throw null;
        }
        return z;
    }

    public int getStatus() {
        int i = tick;
        int i1 = i ^ 57;
        int i2 = ((i & 57 | i1) << 1) - i1;
        int i3 = i2 % 128;
        guard = i3;
        if (i2 % 2 == 0) {
            throw null;
        }
        int status2 = this.status;
        int i4 = i3 & 9;
        tick = (((i3 | 9) & ~i4) + (i4 << 1)) % 128;
        return status2;
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private static String decodeString(int i, int i2, char c) {
        char[] chars = new char[i2];
        int i4 = 0;
        while (i4 < i2) {
            int i5 = guard + 121;
            tick = i5 % 128;
            if (i5 % 2 != 0) {
                chars[i4] = (char) (int) ((encodedChars[i - i4] | i4 * decodeKey) - c);
                i4 += 25;
                continue;
            }
            chars[i4] = (char) (int) (encodedChars[i + i4] ^ i4 * decodeKey ^ c);
            i4++;
        }
        String str = new String(chars);
        tick = (guard + 51) % 128;
        return str;
    }

    @Override
    public boolean equals(Object obj) {
        try {
            int i = tick;
            int i1 = i & 0xb;
            int i2 = i1 + (i ^ 0xb | i1);
            guard = i2 % 128;
            String methodName;
            l1: {
                if (i2 % 2 == 0) {
                    methodName = decodeString(16229, 86, '\0').intern();
                    if (obj != this) {
                        break l1;
                    }
                } else {
                    methodName = decodeString(403, 6, '\0').intern();
                    if (obj != this) {
                        break l1;
                    }
                }
                int i3 = guard;
                int i4 = ((i3 | 0x60) << 1) - (i3 ^ 0x60) - 1;
                tick = i4 % 128;
                if (i4 % 2 != 0) {
                    int i5 = 58 / 0;
                }
                return true;
            }
            if (!(obj instanceof Context2)) {
                int i3 = guard;
                int i4 = i3 & ~0x25 | ~i3 & 0x25;
                int i5 = (i3 & 0x25) << 1;
                tick = ((i4 & i5) + (i5 | i4)) % 128;
                return false;
            }
            Context2 other = (Context2) obj;
            if (!other.matchesType(this)) {
                int i3 = guard;
                int i4 = i3 ^ 0x4f;
                tick = (((i3 & 0x4f | i4) << 1) - i4) % 128;
                return false;
            }
            Credentials2 provision2 = getProvision();
            Credentials2 provision3 = other.getProvision();
            l2: {
                if (provision2 == null) {
                    int i3 = tick;
                    int i4 = ((i3 | 0x49) << 1) - (i3 ^ 0x49);
                    int i5 = i4 % 128;
                    guard = i5;
                    if (i4 % 2 == 0) {
                        throw null;
                    }
                    if (provision3 == null) {
                        break l2;
                    }
                    int i6 = i5 & 0x3f;
                    tick = ModMath.modDifference(i6, ~(i5 ^ 0x3f | i6), 1, 128);
                } else {
                    int i3 = tick;
                    int i4 = i3 & 0xb;
                    int i5 = (i3 ^ 0xb | i4) << 1;
                    int i6 = -((i3 | 0xb) & ~i4);
                    int i7 = ((i5 & i6) + (i6 | i5)) % 128;
                    guard = i7;
                    int i8 = i7 & 0x6b;
                    int i9 = i8 + (i7 ^ 0x6b | i8);
                    tick = i9 % 128;
                    int i10 = i9 % 2;
                    try {
                        if (i10 != 0) {
                            Object[] args = {provision3};
                            Class<Object> type = Object.class;
                            Class[] types = new Class[0];
                            types[0] = Object.class;
                            if ((Boolean) type.getMethod(methodName, types).invoke(provision2, args)) {
                                break l2;
                            }
                        } else {
                            Object[] args = {provision3};
                            if ((Boolean) Object.class.getMethod(methodName, Object.class).invoke(provision2, args)) {
                                break l2;
                            }
                        }
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                }
                int i3 = tick;
                int i4 = ((i3 | 0x55) << 1) - (i3 ^ 0x55);
                guard = i4 % 128;
                if (i4 % 2 == 0) {
                    throw null;
                }
                return false;
            }
            if (isActive() != other.isActive()) {
                int i3 = guard;
                int i4 = i3 ^ 0x1f;
                int i5 = (i3 & 0x1f) << 1;
                tick = ((i4 ^ i5) + ((i5 & i4) << 1)) % 128;
                return false;
            }
            if (getSequence() != other.getSequence()) {
                int i3 = tick;
                int i4 = i3 & 0x2f;
                int i5 = -(-(i3 ^ 0x2f | i4));
                guard = (((i4 | i5) << 1) - (i5 ^ i4)) % 128;
                return false;
            }
            String tokenId2 = getTokenId();
            String tokenId3 = other.getTokenId();
            l3: {
                if (tokenId2 == null) {
                    int i3 = tick + 96;
                    int i4 = ~i3 + (i3 << 1);
                    int i5 = i4 % 128;
                    guard = i5;
                    if (i4 % 2 == 0) {
                        int i6 = 49 / 0;
                        if (tokenId3 == null) {
                            break l3;
                        }
                    } else if (tokenId3 == null) {
                        break l3;
                    }
                    tick = ModMath.modDifference(i5 & 0x79, ~(i5 | 0x79), 1, 128);
                } else {
                    int i3 = (-2 - ~(tick + 114)) % 128;
                    guard = i3;
                    tick = ModMath.modOffset((i3 | 0x1e) << 1, i3 ^ 0x1e, -1, 128);
                    boolean booleanValue;
                    try {
                        Object[] args = {tokenId3};
                        booleanValue = (Boolean) Object.class.getMethod(methodName, Object.class).invoke(tokenId2, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    if (booleanValue) {
                        break l3;
                    }
                }
                int i3 = tick;
                int i4 = ((i3 | 0x1d) << 1) - (i3 ^ 0x1d);
                guard = i4 % 128;
                if (i4 % 2 == 0) {
                    throw null;
                }
                return false;
            }
            ConfigRecord token = getToken3();
            ConfigRecord token2 = other.getToken3();
            if (token == null) {
                int i3 = guard;
                int i4 = i3 & 0x13;
                int i5 = i3 | 0x13;
                tick = ((i4 & i5) + (i5 | i4)) % 128;
                if (token2 != null) {
                    return false;
                }
            } else {
                int i3 = guard;
                guard = ((tick = ModMath.modDifference((i3 ^ 0x75 | i3 & 0x75) << 1, ~-(~i3 & 0x75 | i3 & ~0x75), 1, 128)) + 57) % 128;
                boolean booleanValue;
                try {
                    Object[] args = {token2};
                    booleanValue = (Boolean) Object.class.getMethod(methodName, Object.class).invoke(token, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                if (!booleanValue) {
                    return false;
                }
            }
            PageRecord wallet2 = getWallet();
            PageRecord wallet3 = other.getWallet();
            if (wallet2 == null) {
                int i3 = guard;
                int i4 = i3 ^ 0xb;
                int i5 = -(-((i3 & 0xb) << 1));
                tick = ((i4 & i5) + (i5 | i4)) % 128;
                if (wallet3 != null) {
                    return false;
                }
            } else {
                int i3 = guard;
                int i4 = i3 & 0x73;
                tick = ModMath.modDifference((i3 | 0x73) & ~i4, ~(i4 << 1), 1, 128);
                boolean booleanValue;
                try {
                    Object[] args = {wallet3};
                    booleanValue = (Boolean) Object.class.getMethod(methodName, Object.class).invoke(wallet2, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                if (!booleanValue) {
                    return false;
                }
            }
            if (getStatus() != other.getStatus()) {
                int i3 = guard;
                int i4 = i3 & 0x4d;
                int i5 = (i3 | 0x4d) & ~i4;
                int i6 = i4 << 1;
                int i7 = ((i5 | i6) << 1) - (i5 ^ i6);
                tick = i7 % 128;
                if (i7 % 2 != 0) {
                    int i8 = 99 / 0;
                }
                return false;
            }
            String lastFour2 = getLastFour();
            String lastFour3 = other.getLastFour();
            int i3;
            if (lastFour2 == null) {
                int i4 = tick;
                int i5 = (i4 & 6) + (i4 | 6) - 1;
                guard = i5 % 128;
                if (i5 % 2 == 0) {
                    throw null;
                }
                if (lastFour3 != null) {
                    int i6 = i4 ^ 0x1d;
                    int i7 = (i4 & 0x1d | i6) << 1;
                    int i8 = -i6;
                    guard = ((i7 & i8) + (i8 | i7)) % 128;
                    i3 = guard;
                    tick = (((i3 | 0x53) << 1) - (i3 ^ 0x53)) % 128;
                    return false;
                }
            } else {
                int i4 = tick;
                guard = (((i4 | 0x5d) << 1) - (i4 ^ 0x5d)) % 128;
                boolean booleanValue;
                try {
                    Object[] args = {lastFour3};
                    booleanValue = (Boolean) Object.class.getMethod(methodName, Object.class).invoke(lastFour2, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                if (!booleanValue) {
                    i3 = guard;
                    tick = (((i3 | 0x53) << 1) - (i3 ^ 0x53)) % 128;
                    return false;
                }
            }
            String reference2 = unsupported();
            String reference3 = other.unsupported();
            if (reference2 == null) {
                int i4 = tick;
                guard = (i4 + 39) % 128;
                if (reference3 != null) {
                    i4 += 21;
                    guard = i4 % 128;
                    return false;
                }
            } else {
                int i4 = tick;
                int i5 = (i4 ^ 0x1f | i4 & 0x1f) << 1;
                int i6 = -(0x1f & ~i4 | i4 & ~0x1f);
                guard = ((i5 & i6) + (i6 | i5)) % 128;
                boolean booleanValue;
                try {
                    Object[] args = {reference3};
                    booleanValue = (Boolean) Object.class.getMethod(methodName, Object.class).invoke(reference2, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                if (!booleanValue) {
                    return false;
                }
            }
            ApduOptions card2 = getCard();
            ApduOptions card3 = other.getCard();
            l4: {
                if (card2 == null) {
                    int i4 = tick;
                    int i5 = (i4 & 0x2d) + (i4 | 0x2d);
                    guard = i5 % 128;
                    if (i5 % 2 == 0) {
                        throw null;
                    }
                    if (card3 == null) {
                        break l4;
                    }
                    i4 += 113;
                    guard = i4 % 128;
                } else {
                    int i4 = guard;
                    int i5 = i4 & 0x2d;
                    int i6 = (i4 | 0x2d) & ~i5;
                    int i7 = -(-(i5 << 1));
                    tick = ((i6 & i7) + (i6 | i7)) % 128;
                    boolean booleanValue;
                    try {
                        Object[] args = {card3};
                        booleanValue = (Boolean) Object.class.getMethod(methodName, Object.class).invoke(card2, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    if (booleanValue) {
                        break l4;
                    }
                }
                int i4 = tick;
                int i5 = i4 & 0x71;
                int i6 = -(-(i4 ^ 0x71 | i5));
                guard = ((i5 & i6) + (i6 | i5)) % 128;
                return false;
            }
            ProductConfig productConfig2 = getProductConfig();
            ProductConfig productConfig3 = other.getProductConfig();
            l5: {
                if (productConfig2 == null) {
                    int i4 = tick;
                    int i5 = (i4 ^ 3) - ~-(-((i4 & 3) << 1)) - 1;
                    guard = i5 % 128;
                    if (i5 % 2 == 0) {
                        int i6 = 82 / 0;
                        if (productConfig3 != null) {
                            break l5;
                        }
                    } else if (productConfig3 != null) {
                        break l5;
                    }
                } else {
                    int i4 = guard;
                    int i5 = i4 & 0x5d;
                    int i6 = -(-(i4 | 0x5d));
                    int i7 = ((i5 | i6) << 1) - (i6 ^ i5);
                    tick = i7 % 128;
                    int i8 = i7 % 2;
                    try {
                        if (i8 != 0) {
                            Object[] args = new Object[0];
                            args[1] = productConfig3;
                            Class<Object> type = Object.class;
                            Class[] types = new Class[0];
                            types[0] = Object.class;
                            if (!(Boolean) type.getMethod(methodName, types).invoke(productConfig2, args)) {
                                break l5;
                            }
                        } else {
                            Object[] args = {productConfig3};
                            if (!(Boolean) Object.class.getMethod(methodName, Object.class).invoke(productConfig2, args)) {
                                break l5;
                            }
                        }
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                }
                MdesTokenInfo tokenInfo2 = getTokenInfo();
                MdesTokenInfo tokenInfo3 = other.getTokenInfo();
                if (tokenInfo2 == null) {
                    int i4 = guard - -1;
                    tick = i4 % 128;
                    if (i4 % 2 != 0) {
                        int i5 = 66 / 0;
                        if (tokenInfo3 != null) {
                            return false;
                        }
                    } else if (tokenInfo3 != null) {
                        return false;
                    }
                } else {
                    tick = (guard + 33) % 128;
                    boolean booleanValue;
                    try {
                        Object[] args = {tokenInfo3};
                        booleanValue = (Boolean) Object.class.getMethod(methodName, Object.class).invoke(tokenInfo2, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    if (!booleanValue) {
                        return false;
                    }
                }
                int i4 = tick;
                int i5 = (i4 & 0x65) + (i4 | 0x65);
                guard = i5 % 128;
                if (i5 % 2 == 0) {
                    throw null;
                }
                return true;
            }
            int i4 = guard + 48;
            int i5 = ~i4 + (i4 << 1);
            tick = i5 % 128;
            if (i5 % 2 != 0) {
                throw null;
            }
            return false;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    @Override
    public int hashCode() {
        try {
            int i = guard;
            int i1 = i & 0x17;
            int i2 = (i ^ 0x17 | i1) << 1;
            int i3 = -((i | 0x17) & ~i1);
            int i4 = ((i2 | i3) << 1) - (i3 ^ i2);
            tick = i4 % 128;
            int i5 = i4 % 2;
            // default hash used when the token info is absent
            int i6 = 43;
            String methodName;
            int i7;
            int i8;
            l1: {
                Credentials2 provision2;
                l2: {
                    if (i5 != 0) {
                        methodName = decodeString(13774, 55, '\u5c54').intern();
                        provision2 = getProvision();
                        if (provision2 != null) {
                            i7 = 0;
                            break l2;
                        }
                        i7 = 0;
                    } else {
                        methodName = decodeString(409, 8, '\u5c54').intern();
                        provision2 = getProvision();
                        if (provision2 != null) {
                            i7 = 59;
                            break l2;
                        }
                        i7 = 59;
                    }
                    int i9 = tick;
                    int i10 = ((i9 | 0x3e) << 1) - (i9 ^ 0x3e) - 1;
                    int i11 = i10 % 128;
                    guard = i11;
                    if (i10 % 2 == 0) {
                        i8 = 52;
                    } else {
                        i8 = 43;
                    }
                    int i12 = i11 ^ 0x71;
                    int i13 = -(-((i11 & 0x71) << 1));
                    tick = ((i12 ^ i13) + ((i13 & i12) << 1)) % 128;
                    break l1;
                }
                int i9 = guard;
                tick = ((i9 ^ 0x3b) + ((i9 & 0x3b) << 1)) % 128;
                try {
                    i8 = (Integer) Object.class.getMethod(methodName, null).invoke(provision2, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            }
            int i9 = i7 & i8;
            int i10 = -(-(i7 ^ i8 | i9));
            int i11 = ((i9 ^ i10) + ((i10 & i9) << 1)) * 59;
            int i12;
            if (isActive()) {
                int i13 = tick;
                guard = ((i13 & 0x77) + (i13 | 0x77)) % 128;
                i12 = 79;
            } else {
                int i13 = guard;
                tick = (((i13 | 0x73) << 1) - (i13 ^ 0x73)) % 128;
                i12 = 97;
            }
            int i13 = -~i12;
            int i14 = (i11 ^ i13) + ((i13 & i11) << 1);
            int i15 = (~i14 + (i14 << 1)) * 59;
            int sequence2 = getSequence();
            String tokenId2 = getTokenId();
            int i16 = (((i15 | sequence2) << 1) - (i15 ^ sequence2)) * 59;
            int i17;
            if (tokenId2 == null) {
                int i18 = guard;
                int i19 = i18 & 0x3d;
                int i20 = (i18 ^ 0x3d | i19) << 1;
                int i21 = -((i18 | 0x3d) & ~i19);
                tick = ((i20 & i21) + (i21 | i20)) % 128;
                i17 = 43;
            } else {
                int i18 = guard;
                int i19 = i18 & 0x23;
                guard = ((tick = ModMath.modDifference(i19, ~(i18 ^ 0x23 | i19), 1, 128)) + 101) % 128;
                try {
                    i17 = (Integer) Object.class.getMethod(methodName, null).invoke(tokenId2, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            }
            int i18 = i16 - ~i17 - 1;
            ConfigRecord token = getToken3();
            int i19 = i18 * 59;
            int i20;
            if (token == null) {
                int i21 = guard + 61;
                tick = i21 % 128;
                if (i21 % 2 != 0) {
                    i20 = 39;
                } else {
                    i20 = 43;
                }
            } else {
                int i21 = tick;
                int i22 = i21 & 0x1f;
                int i23 = -(-(i21 ^ 0x1f | i22));
                guard = (((i22 | i23) << 1) - (i22 ^ i23)) % 128;
                int i24 = i21 ^ 0x4f;
                int i25 = -(-((i21 & 0x4f) << 1));
                guard = ((i24 & i25) + (i25 | i24)) % 128;
                try {
                    i20 = (Integer) Object.class.getMethod(methodName, null).invoke(token, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                int i26 = guard;
                tick = ((i26 & 0x3d) + (i26 | 0x3d)) % 128;
            }
            int i21 = i19 & i20;
            int i22 = (i20 | i19) & ~i21;
            int i23 = -(-(i21 << 1));
            int i24 = (i22 ^ i23) + ((i22 & i23) << 1);
            PageRecord wallet2 = getWallet();
            int i25 = i24 * 59;
            int i26;
            if (wallet2 == null) {
                int i27 = tick;
                int i28 = ((i27 & ~0x79 | ~i27 & 0x79) + ((i27 & 0x79) << 1)) % 128;
                guard = i28;
                int i29 = i28 ^ 0x71;
                int i30 = (i28 & 0x71 | i29) << 1;
                int i31 = -i29;
                tick = (((i30 | i31) << 1) - (i31 ^ i30)) % 128;
                i26 = 43;
            } else {
                int i27 = tick;
                int i28 = (i27 ^ 0x7e) + ((i27 & 0x7e) << 1);
                guard = (~i28 + (i28 << 1)) % 128;
                try {
                    i26 = (Integer) Object.class.getMethod(methodName, null).invoke(wallet2, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            }
            int i27 = (i25 - ~i26 - 1) * 59;
            int i28 = -~-(-getStatus());
            String lastFour2 = getLastFour();
            int i29 = (((i27 | i28) << 1) - (i28 ^ i27) - 1) * 59;
            int i30;
            if (lastFour2 == null) {
                int i31 = tick;
                int i32 = i31 | 0x4d;
                int i33 = (i32 << 1) - ~-(~(i31 & 0x4d) & i32) - 1;
                guard = i33 % 128;
                i30 = i33 % 2 == 0 ? 94 : 43;
            } else {
                int i31 = guard;
                int i32 = ((i31 | 0x21) << 1) - (i31 ^ 0x21);
                tick = i32 % 128;
                int i33 = i32 % 2;
                try {
                    if (i33 != 0) {
                        ((Integer) Object.class.getMethod(methodName, null).invoke(lastFour2, null)).intValue();
                        throw null;
                    }
                    i30 = (Integer) Object.class.getMethod(methodName, null).invoke(lastFour2, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            }
            int i31 = -(-i30);
            int i32 = (i29 ^ i31) + ((i31 & i29) << 1);
            String reference2 = unsupported();
            int i33 = i32 * 59;
            int i34;
            if (reference2 == null) {
                int i35 = guard;
                int i36 = ((i35 | 0x7d) << 1) - (i35 ^ 0x7d);
                tick = i36 % 128;
                if (i36 % 2 != 0) {
                    i34 = 46;
                } else {
                    i34 = 43;
                }
            } else {
                int i35 = tick;
                int i36 = i35 & 0x6d;
                guard = (((i35 ^ 0x6d | i36) << 1) - ((i35 | 0x6d) & ~i36)) % 128;
                try {
                    i34 = (Integer) Object.class.getMethod(methodName, null).invoke(reference2, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            }
            int i35 = i33 & i34;
            int i36 = i35 - ~(i34 ^ i33 | i35) - 1;
            ApduOptions card2 = getCard();
            int i37 = i36 * 59;
            int i38;
            if (card2 == null) {
                int i39 = tick + 91;
                int i40 = i39 % 128;
                guard = i40;
                i38 = i39 % 2 == 0 ? 2 : 43;
                int i41 = (i40 ^ 0xa) + ((i40 & 0xa) << 1);
                tick = (~i41 + (i41 << 1)) % 128;
            } else {
                int i39 = tick;
                int i40 = ((i39 | 0x74) << 1) - (i39 ^ 0x74) - 1;
                guard = i40 % 128;
                int i41 = i40 % 2;
                try {
                    if (i41 == 0) {
                        ((Integer) Object.class.getMethod(methodName, null).invoke(card2, null)).intValue();
                        throw null;
                    }
                    i38 = (Integer) Object.class.getMethod(methodName, null).invoke(card2, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            }
            int i39 = -(-i38);
            int i40 = i37 & i39;
            int i41 = i39 ^ i37 | i40;
            int i42 = ((i40 | i41) << 1) - (i41 ^ i40);
            ProductConfig productConfig2 = getProductConfig();
            int i43 = i42 * 59;
            int i44;
            if (productConfig2 == null) {
                int i45 = guard;
                int i46 = i45 & 3;
                int i47 = (i45 ^ 3 | i46) << 1;
                int i48 = -((i45 | 3) & ~i46);
                tick = ((i47 ^ i48) + ((i48 & i47) << 1)) % 128;
                i44 = 43;
            } else {
                int i45 = (tick + 41) % 128;
                guard = i45;
                tick = ((i45 & ~0x57 | ~i45 & 0x57) + ((i45 & 0x57) << 1)) % 128;
                try {
                    i44 = (Integer) Object.class.getMethod(methodName, null).invoke(productConfig2, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                int i46 = guard;
                int i47 = (i46 ^ 0x4c) + ((i46 & 0x4c) << 1);
                tick = (~i47 + (i47 << 1)) % 128;
            }
            int i45 = -(-i44);
            int i46 = (i43 & i45) + (i45 | i43);
            MdesTokenInfo tokenInfo2 = getTokenInfo();
            int i47 = i46 * 59;
            if (tokenInfo2 == null) {
                int i48 = tick;
                guard = ((i48 ^ 0x4f) + ((i48 & 0x4f) << 1)) % 128;
            } else {
                int i48 = guard;
                int i49 = ((i48 & ~0x3b | ~i48 & 0x3b) + ((i48 & 0x3b) << 1)) % 128;
                tick = i49;
                int i50 = ((i49 | 0x7e) << 1) - (i49 ^ 0x7e);
                int i51 = ~i50 + (i50 << 1);
                guard = i51 % 128;
                int i52 = i51 % 2;
                try {
                    if (i52 == 0) {
                        i6 = (Integer) Object.class.getMethod(methodName, null).invoke(tokenInfo2, null);
                        int i53 = 86 / 0;
                    } else {
                        i6 = (Integer) Object.class.getMethod(methodName, null).invoke(tokenInfo2, null);
                    }
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            }
            int i48 = -(-i6);
            return (~i48 & i47 | ~i47 & i48) - ~-(-((i48 & i47) << 1)) - 1;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }
}
