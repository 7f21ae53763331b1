package app.payment3;

import app.payment2.CardScheme;

import arith.BitOps;
import com.cysafen.cbp.card.common.model.CardVisibility;
import com.cysafen.cbp.wallet.common.model.WalletFlags;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class CardInfo2 extends BaseRecord2 implements Serializable {

    public static final int MODE_NONE = 0;
    public static final int MODE_ALT = 1;

    protected static final String KEY_K = null;
    // Counters mixed by every accessor; their parity selects between equivalent code paths.
    private static int flowIndex = 1;
    private static int flowState;
    private static char[] decodeTable = {};
    private static final long serialVersionUID = -6756594818464365350L;
    private static final String KEY_A = null;
    private static final String KEY_B = null;
    private static final String KEY_C = null;
    private static final String KEY_D = null;
    private static final String KEY_E = null;
    private static final String KEY_F = null;
    private static final String KEY_G = null;
    private static final String KEY_H = null;
    private static final String KEY_I = null;
    private static final String KEY_J = null;
    private static long decodeKey = -9086274655653513973L;
    private static final String KEY_L = null;
    private static final String KEY_M = null;
    private static final String KEY_N = null;
    private static final String KEY_O = null;
    private static final String KEY_P = null;
    private static final String KEY_Q = null;
    private static final String KEY_R = null;
    private static final String KEY_S = null;
    private String alias;
    private String category;
    private String cardNumber;
    protected PagedJsonRecord account;
    private String currency;
    private String description;
    private long expiryTime;
    private boolean selected = false;
    private String imageUrl;
    private CardConfig issuer;
    private String name;
    private int priority;
    private String code;
    private String serial;
    private String state;
    private String subtitle;
    private String title;
    private String owner;
    private String region;
    private String token;
    private CardVisibility visibility;
    private boolean enabled;
    private boolean locked;

    public CardInfo2() {
    }

    public CardInfo2(final CardInfo2 card) {
        name = card.name;
        title = card.title;
        priority = card.priority;
        code = card.code;
        alias = card.alias;
        cardNumber = card.cardNumber;
        owner = card.owner;
        token = card.token;
        enabled = card.enabled;
        region = card.region;
        currency = card.currency;
        serial = card.serial;
        imageUrl = card.imageUrl;
        expiryTime = card.expiryTime;
        subtitle = card.subtitle;
        category = card.category;
        state = card.state;
        account = card.account;
        selected = card.selected;
        description = card.description;
        locked = card.locked;
        visibility = card.visibility;
        issuer = card.issuer;
    }

    // Decodes a string from the packed character table.
    private static String decodeString(final char seed, final int offset, final int length) {
        final char[] out = new char[length];
        flowState = (flowIndex + 99) % 128;
        int i = 0;
        while (i < length) {
            final int fs = flowState;
            out[i] = (char) (decodeTable[offset + i] ^ (i * decodeKey) ^ seed);
            i++;
            flowIndex = (fs + 87) % 128;
        }
        return new String(out);
    }

    // Members are compared through reflection with a decoded method name.
    @Override
    public boolean equals(Object o) {
        try {
            int entry = flowIndex;
            int entryMix = (entry ^ 0x1b) + ((entry & 0x1b) << 1);
            flowState = entryMix % 128;
            String methodName;
            if (entryMix % 2 != 0) {
                methodName = decodeString('\0', 19109, 36).intern();
                if (o == this) {
                    return true;
                }
            } else {
                methodName = decodeString('\0', 248, 6).intern();
                if (o == this) {
                    return true;
                }
            }
            if (o instanceof CardInfo2) {
                CardInfo2 other = (CardInfo2) o;
                if (!other.canEqual((Object) this)) {
                    int cur = flowState;
                    int x = cur & ~0x47 | ~cur & 0x47;
                    int y = (cur & 0x47) << 1;
                    flowIndex = ((x ^ y) + ((y & x) << 1)) % 128;
                    return false;
                }
                String thisName = getName();
                String otherName = other.getName();
                nameCheck: {
                    Throwable failure;
                    nameFailure: {
                        if (thisName == null) {
                            int cur = flowIndex;
                            int sum = BitOps.sumMod(cur & 0x4c, cur | 0x4c, 1, 128);
                            flowState = sum;
                            if (otherName == null) {
                                break nameCheck;
                            }
                            int x = sum & 0x1b;
                            flowIndex = (((sum ^ 0x1b | x) << 1) - (~x & (sum | 0x1b))) % 128;
                        } else {
                            int cur = flowIndex;
                            int n = -2 - ~((cur & 4) + (cur | 4));
                            flowState = n % 128;
                            int parity = n % 2;
                            try {
                                if (parity != 0) {
                                    Object[] args = new Object[1];
                                    args[1] = otherName;
                                    Class<Object> type = Object.class;
                                    Class[] types = new Class[0];
                                    types[1] = Object.class;
                                    if ((Boolean) type.getMethod(methodName, types).invoke(thisName, args)) {
                                        break nameCheck;
                                    }
                                } else {
                                    Object[] args = {otherName};
                                    if ((Boolean) Object.class.getMethod(methodName, Object.class).invoke(thisName, args)) {
                                        break nameCheck;
                                    }
                                }
                            } catch (Throwable e) {
                                failure = e;
                                break nameFailure;
                            }
                        }
                        return false;
                    }
                    Throwable cause = failure.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw failure;
                }
                String thisTitle = getTitle();
                String otherTitle = other.getTitle();
                if (thisTitle == null) {
                    int cur = flowIndex;
                    int x = cur ^ 0x33;
                    int y = (cur & 0x33 | x) << 1;
                    int z = -x;
                    int n = (y & z) + (y | z);
                    flowState = n % 128;
                    if (n % 2 != 0) {
                        int trap = 93 / 0;
                        if (otherTitle != null) {
                            return false;
                        }
                    } else if (otherTitle != null) {
                        return false;
                    }
                } else {
                    boolean same;
                    try {
                        Object[] args = {otherTitle};
                        same = (Boolean) Object.class.getMethod(methodName, Object.class).invoke(thisTitle, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    if (!same) {
                        return false;
                    }
                }
                if (getPriority() != other.getPriority()) {
                    int cur = flowIndex;
                    int x = cur & 0x27;
                    int y = cur | 0x27;
                    int z = ((x ^ y) + ((y & x) << 1)) % 128;
                    flowState = z;
                    int n = (z & ~0x37 | ~z & 0x37) + ((z & 0x37) << 1);
                    flowIndex = n % 128;
                    if (n % 2 == 0) {
                        throw null;
                    }
                    return false;
                }
                String thisCode = getCode();
                String otherCode = other.getCode();
                if (thisCode == null) {
                    int cur = flowState;
                    flowIndex = BitOps.sumMod(cur & 0x38, cur | 0x38, 1, 128);
                    if (otherCode != null) {
                        return false;
                    }
                } else {
                    int cur = flowState;
                    int n = ((cur | 0x17) << 1) - (~cur & 0x17 | cur & ~0x17);
                    flowIndex = n % 128;
                    int parity = n % 2;
                    try {
                        if (parity == 0) {
                            Object[] args = {otherCode};
                            Class<Object> type = Object.class;
                            Class[] types = new Class[0];
                            types[0] = Object.class;
                            if (!(Boolean) type.getMethod(methodName, types).invoke(thisCode, args)) {
                                return false;
                            }
                        } else {
                            Object[] args = {otherCode};
                            if (!(Boolean) Object.class.getMethod(methodName, Object.class).invoke(thisCode, args)) {
                                return false;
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
                String thisAlias = getAlias();
                String otherAlias = other.getAlias();
                aliasCheck: {
                    if (thisAlias == null) {
                        int cur = flowState;
                        int x = cur ^ 0x41;
                        int y = (cur & 0x41 | x) << 1;
                        int z = -x;
                        int n = (y & z) + (z | y);
                        flowIndex = n % 128;
                        if (n % 2 == 0) {
                            throw null;
                        }
                        if (otherAlias != null) {
                            flowIndex = (((cur | 0x5f) << 1) - (cur ^ 0x5f)) % 128;
                            break aliasCheck;
                        }
                    } else {
                        int x = flowState + 48;
                        int y = (~x + (x << 1)) % 128;
                        flowIndex = y;
                        flowState = (((y | 0x79) << 1) - (y ^ 0x79)) % 128;
                        boolean same;
                        try {
                            Object[] args = {otherAlias};
                            same = (Boolean) Object.class.getMethod(methodName, Object.class).invoke(thisAlias, args);
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                        if (!same) {
                            break aliasCheck;
                        }
                    }
                    String thisOwner = getOwner();
                    String otherOwner = other.getOwner();
                    if (thisOwner == null) {
                        int cur = flowIndex;
                        flowState = BitOps.diffMod(cur & ~0xd | ~cur & 0xd, ~((cur & 0xd) << 1), 1, 128);
                        if (otherOwner != null) {
                            return false;
                        }
                    } else {
                        int cur = flowState;
                        flowIndex = ((cur ^ 3) + ((cur & 3) << 1)) % 128;
                        boolean same;
                        try {
                            Object[] args = {otherOwner};
                            same = (Boolean) Object.class.getMethod(methodName, Object.class).invoke(thisOwner, args);
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                        if (!same) {
                            return false;
                        }
                    }
                    String thisToken = getToken();
                    String otherToken = other.getToken();
                    if (thisToken == null) {
                        if (otherToken != null) {
                            return false;
                        }
                    } else {
                        boolean same;
                        try {
                            Object[] args = {otherToken};
                            same = (Boolean) Object.class.getMethod(methodName, Object.class).invoke(thisToken, args);
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                        if (!same) {
                            return false;
                        }
                    }
                    if (isEnabled() != other.isEnabled()) {
                        return false;
                    }
                    String thisRegion = getRegion();
                    String otherRegion = other.getRegion();
                    if (thisRegion == null) {
                        if (otherRegion != null) {
                            return false;
                        }
                    } else {
                        flowState = (flowIndex + 69) % 128;
                        boolean same;
                        try {
                            Object[] args = {otherRegion};
                            same = (Boolean) Object.class.getMethod(methodName, Object.class).invoke(thisRegion, args);
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                        if (!same) {
                            return false;
                        }
                    }
                    String thisCurrency = getCurrency();
                    String otherCurrency = other.getCurrency();
                    if (thisCurrency == null) {
                        int cur = flowState;
                        int x = cur & 0x67;
                        int y = -(-(cur ^ 0x67 | x));
                        int n = (x ^ y) + ((y & x) << 1);
                        flowIndex = n % 128;
                        if (n % 2 == 0) {
                            throw null;
                        }
                        if (otherCurrency != null) {
                            return false;
                        }
                    } else {
                        int cur = flowState;
                        int x = (((cur | 0x3d) << 1) - (cur ^ 0x3d)) % 128;
                        flowIndex = x;
                        int y = x & 0x4d;
                        int z = (x | 0x4d) & ~y;
                        int w = -(-(y << 1));
                        flowState = ((z ^ w) + ((w & z) << 1)) % 128;
                        boolean same;
                        try {
                            Object[] args = {otherCurrency};
                            same = (Boolean) Object.class.getMethod(methodName, Object.class).invoke(thisCurrency, args);
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                        if (!same) {
                            return false;
                        }
                    }
                    String thisSerial = getSerial();
                    String otherSerial = other.getSerial();
                    int lastState;
                    int lastMix;
                    if (thisSerial == null) {
                        int cur = flowState;
                        int x = cur & 0x1f;
                        int y = -(-(cur | 0x1f));
                        int n = ((x | y) << 1) - (y ^ x);
                        flowIndex = n % 128;
                        if (n % 2 == 0) {
                            int trap = 44 / 0;
                            if (otherSerial != null) {
                                lastState = flowState;
                                lastMix = (lastState ^ 0xe) + ((lastState & 0xe) << 1);
                                flowIndex = (~lastMix + (lastMix << 1)) % 128;
                                return false;
                            }
                        } else if (otherSerial != null) {
                            lastState = flowState;
                            lastMix = (lastState ^ 0xe) + ((lastState & 0xe) << 1);
                            flowIndex = (~lastMix + (lastMix << 1)) % 128;
                            return false;
                        }
                    } else {
                        int cur = flowState;
                        flowIndex = BitOps.diffMod((cur ^ 0x39 | cur & 0x39) << 1, ~-(~cur & 0x39 | cur & ~0x39), 1, 128);
                        boolean same;
                        try {
                            Object[] args = {otherSerial};
                            same = (Boolean) Object.class.getMethod(methodName, Object.class).invoke(thisSerial, args);
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                        if (!same) {
                            lastState = flowState;
                            lastMix = (lastState ^ 0xe) + ((lastState & 0xe) << 1);
                            flowIndex = (~lastMix + (lastMix << 1)) % 128;
                            return false;
                        }
                    }
                    String thisImageUrl = getImageUrl();
                    String otherImageUrl = other.getImageUrl();
                    imageCheck: {
                        Throwable failure;
                        imageFailure: {
                            if (thisImageUrl == null) {
                                if (otherImageUrl == null) {
                                    break imageCheck;
                                }
                                int cur = flowIndex;
                                int x = cur & 0x3f;
                                int y = -(-(cur ^ 0x3f | x));
                                flowState = ((x ^ y) + ((y & x) << 1)) % 128;
                            } else {
                                int cur = flowIndex;
                                int n = (cur ^ 0x43) + ((cur & 0x43) << 1);
                                flowState = n % 128;
                                int parity = n % 2;
                                try {
                                    if (parity != 0) {
                                        Object[] args = new Object[0];
                                        args[1] = otherImageUrl;
                                        Class<Object> type = Object.class;
                                        Class[] types = new Class[0];
                                        types[0] = Object.class;
                                        if ((Boolean) type.getMethod(methodName, types).invoke(thisImageUrl, args)) {
                                            break imageCheck;
                                        }
                                    } else {
                                        Object[] args = {otherImageUrl};
                                        if ((Boolean) Object.class.getMethod(methodName, Object.class).invoke(thisImageUrl, args)) {
                                            break imageCheck;
                                        }
                                    }
                                } catch (Throwable e) {
                                    failure = e;
                                    break imageFailure;
                                }
                            }
                            return false;
                        }
                        Throwable cause = failure.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw failure;
                    }
                    if (getExpiryTime() != other.getExpiryTime()) {
                        int cur = flowIndex;
                        flowState = ((cur & 0x7d) + (cur | 0x7d)) % 128;
                        return false;
                    }
                    String thisSubtitle = getSubtitle();
                    String otherSubtitle = other.getSubtitle();
                    if (thisSubtitle == null) {
                        int cur = flowIndex;
                        int x = cur & 0x69;
                        int y = -(-(cur | 0x69));
                        int n = (x ^ y) + ((y & x) << 1);
                        flowState = n % 128;
                        if (n % 2 != 0) {
                            int trap = 61 / 0;
                            if (otherSubtitle != null) {
                                return false;
                            }
                        } else if (otherSubtitle != null) {
                            return false;
                        }
                    } else {
                        int cur = flowIndex;
                        int n = ((cur | 0x76) << 1) - (cur ^ 0x76) - 1;
                        flowState = n % 128;
                        int parity = n % 2;
                        try {
                            if (parity != 0) {
                                Object[] args = new Object[1];
                                args[1] = otherSubtitle;
                                Class<Object> type = Object.class;
                                Class[] types = new Class[0];
                                types[0] = Object.class;
                                if (!(Boolean) type.getMethod(methodName, types).invoke(thisSubtitle, args)) {
                                    return false;
                                }
                            } else {
                                Object[] args = {otherSubtitle};
                                if (!(Boolean) Object.class.getMethod(methodName, Object.class).invoke(thisSubtitle, args)) {
                                    return false;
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
                    String thisState = getState();
                    String otherState = other.getState();
                    if (thisState == null) {
                        int cur = flowState;
                        int x = cur & 0x2f;
                        flowIndex = (x + (cur ^ 0x2f | x)) % 128;
                        if (otherState != null) {
                            return false;
                        }
                    } else {
                        int cur = flowIndex;
                        flowState = (cur + 23) % 128;
                        int n = (cur ^ 0x13) + ((cur & 0x13) << 1);
                        flowState = n % 128;
                        int parity = n % 2;
                        try {
                            if (parity != 0) {
                                Object[] args = {otherState};
                                if (!(Boolean) Object.class.getMethod(methodName, Object.class).invoke(thisState, args)) {
                                    return false;
                                }
                            } else {
                                Object[] args = {otherState};
                                if (!(Boolean) Object.class.getMethod(methodName, Object.class).invoke(thisState, args)) {
                                    return false;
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
                    String thisCategory = getCategory();
                    String otherCategory = other.getCategory();
                    if (thisCategory == null) {
                        if (otherCategory != null) {
                            int cur = flowState;
                            int x = cur & 0x67;
                            flowIndex = BitOps.diffMod(x, ~(cur ^ 0x67 | x), 1, 128);
                            return false;
                        }
                    } else {
                        int x = flowIndex + 98;
                        flowState = (~x + (x << 1)) % 128;
                        boolean same;
                        try {
                            Object[] args = {otherCategory};
                            same = (Boolean) Object.class.getMethod(methodName, Object.class).invoke(thisCategory, args);
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                        if (!same) {
                            return false;
                        }
                    }
                    PagedJsonRecord thisAccount = getAccount();
                    PagedJsonRecord otherAccount = other.getAccount();
                    if (thisAccount == null) {
                        int cur = flowIndex;
                        int x = cur ^ 0x61;
                        int y = -(-((cur & 0x61) << 1));
                        int n = (x & y) + (y | x);
                        flowState = n % 128;
                        if (n % 2 != 0) {
                            throw null;
                        }
                        if (otherAccount != null) {
                            return false;
                        }
                    } else {
                        int cur = flowIndex;
                        int x = cur & 0x25;
                        int y = (x + (cur ^ 0x25 | x)) % 128;
                        flowState = y;
                        int z = y ^ 0x31;
                        int w = (y & 0x31) << 1;
                        int n = (z & w) + (z | w);
                        flowIndex = n % 128;
                        int parity = n % 2;
                        try {
                            if (parity == 0) {
                                Object[] args = new Object[0];
                                args[0] = otherAccount;
                                Class<Object> type = Object.class;
                                Class[] types = new Class[1];
                                types[1] = Object.class;
                                if (!(Boolean) type.getMethod(methodName, types).invoke(thisAccount, args)) {
                                    return false;
                                }
                            } else {
                                Object[] args = {otherAccount};
                                if (!(Boolean) Object.class.getMethod(methodName, Object.class).invoke(thisAccount, args)) {
                                    return false;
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
                    if (isSelected() != other.isSelected()) {
                        flowIndex = (flowState + 83) % 128;
                        return false;
                    }
                    String thisDescription = getDescription();
                    String otherDescription = other.getDescription();
                    if (thisDescription == null) {
                        int n = flowIndex + 109;
                        flowState = n % 128;
                        if (n % 2 != 0) {
                            throw null;
                        }
                        if (otherDescription != null) {
                            return false;
                        }
                    } else {
                        int cur = flowIndex;
                        int n = ((cur | 0x44) << 1) - (cur ^ 0x44) - 1;
                        flowState = n % 128;
                        int parity = n % 2;
                        try {
                            if (parity != 0) {
                                Object[] args = new Object[1];
                                args[1] = otherDescription;
                                Class<Object> type = Object.class;
                                Class[] types = new Class[0];
                                types[1] = Object.class;
                                if (!(Boolean) type.getMethod(methodName, types).invoke(thisDescription, args)) {
                                    return false;
                                }
                            } else {
                                Object[] args = {otherDescription};
                                if (!(Boolean) Object.class.getMethod(methodName, Object.class).invoke(thisDescription, args)) {
                                    return false;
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
                    if (isLocked() != other.isLocked()) {
                        int cur = flowState;
                        flowIndex = BitOps.sumMod(cur ^ 0x54, (cur & 0x54) << 1, 1, 128);
                        return false;
                    }
                    CardVisibility thisVisibility = getVisibility();
                    CardVisibility otherVisibility = other.getVisibility();
                    if (thisVisibility == null) {
                        int cur = flowIndex;
                        int x = ((cur & 0x19) + (cur | 0x19)) % 128;
                        flowState = x;
                        if (otherVisibility != null) {
                            int y = x & 0x37;
                            flowIndex = (((x ^ 0x37 | y) << 1) - (~y & (x | 0x37))) % 128;
                            return false;
                        }
                    } else {
                        int cur = flowIndex;
                        int x = cur & 0x49;
                        int y = cur ^ 0x49 | x;
                        flowState = ((x & y) + (y | x)) % 128;
                        boolean same;
                        try {
                            Object[] args = {otherVisibility};
                            same = (Boolean) Object.class.getMethod(methodName, Object.class).invoke(thisVisibility, args);
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                        if (!same) {
                            return false;
                        }
                    }
                    CardConfig thisIssuer = getIssuer();
                    CardConfig otherIssuer = other.getIssuer();
                    if (thisIssuer == null) {
                        int cur = flowState;
                        int x = cur & ~0x63 | ~cur & 0x63;
                        int y = (cur & 0x63) << 1;
                        int n = (x & y) + (y | x);
                        flowIndex = n % 128;
                        if (n % 2 == 0) {
                            throw null;
                        }
                        if (otherIssuer != null) {
                            return false;
                        }
                    } else {
                        boolean same;
                        try {
                            Object[] args = {otherIssuer};
                            same = (Boolean) Object.class.getMethod(methodName, Object.class).invoke(thisIssuer, args);
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                        if (!same) {
                            return false;
                        }
                    }
                    String thisCardNumber = getCardNumber();
                    String otherCardNumber = other.getCardNumber();
                    if (thisCardNumber == null) {
                        if (otherCardNumber != null) {
                            return false;
                        }
                    } else {
                        int cur = flowIndex;
                        int x = cur & 0x4f;
                        int y = (cur | 0x4f) & ~x;
                        int z = -(-(x << 1));
                        flowState = ((y & z) + (y | z)) % 128;
                        boolean same;
                        try {
                            Object[] args = {otherCardNumber};
                            same = (Boolean) Object.class.getMethod(methodName, Object.class).invoke(thisCardNumber, args);
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                        if (!same) {
                            return false;
                        }
                    }
                    int cur = flowIndex;
                    int x = cur ^ 0x1d;
                    flowState = (((cur & 0x1d | x) << 1) - x) % 128;
                    return true;
                }
                int cur = flowIndex;
                int x = cur & ~0x41 | ~cur & 0x41;
                int y = -(-((cur & 0x41) << 1));
                flowState = ((x & y) + (y | x)) % 128;
                return false;
            }
            int cur = flowIndex;
            int x = cur & 3;
            int y = BitOps.diffMod(x, ~-(-(cur ^ 3 | x)), 1, 128);
            flowState = y;
            int z = y & 0x41;
            flowIndex = (((y ^ 0x41 | z) << 1) - ((y | 0x41) & ~z)) % 128;
            return false;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public int hashCode() {
        try {
            int entry = flowState;
            int entryXor = entry ^ 9;
            int entryAnd = (entry & 9) << 1;
            int entryMix = ((entryXor | entryAnd) << 1) - (entryAnd ^ entryXor);
            flowIndex = entryMix % 128;
            String methodName;
            int result;
            int nameHash;
            nameBlock: {
                String thisName;
                nameFound: {
                    if (entryMix % 2 == 0) {
                        methodName = decodeString('\u7edc', 32297, 2).intern();
                        thisName = getName();
                        if (thisName != null) {
                            result = 45;
                            break nameFound;
                        }
                        result = 45;
                    } else {
                        methodName = decodeString('\u7edc', 254, 8).intern();
                        thisName = getName();
                        if (thisName != null) {
                            result = 59;
                            break nameFound;
                        }
                        result = 59;
                    }
                    int cur = flowIndex;
                    int x = cur ^ 0x59;
                    int y = (cur & 0x59 | x) << 1;
                    int z = -x;
                    flowState = (((y | z) << 1) - (y ^ z)) % 128;
                    nameHash = 43;
                    break nameBlock;
                }
                int cur = flowIndex;
                int x = cur & 0x21;
                int y = (cur | 0x21) & ~x;
                int z = x << 1;
                flowState = ((y ^ z) + ((y & z) << 1)) % 128;
                try {
                    nameHash = (Integer) Object.class.getMethod(methodName, null).invoke(thisName, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                int last = flowState;
                flowIndex = ((last & 0x3b) + (last | 0x3b)) % 128;
            }
            int afterName = ((result ^ nameHash | result & nameHash) << 1) - (~result & nameHash | ~nameHash & result);
            String thisTitle = getTitle();
            int beforeTitle = afterName * 59;
            int titleHash;
            if (thisTitle == null) {
                int cur = flowIndex;
                int n = ((cur ^ 0x33 | cur & 0x33) << 1) - (~cur & 0x33 | cur & ~0x33);
                int m = n % 128;
                flowState = m;
                titleHash = n % 2 != 0 ? 16 : 43;
                int x = m & 0x13;
                flowIndex = (((m | 0x13) & ~x) + (x << 1)) % 128;
            } else {
                int cur = flowState;
                int x = cur ^ 0x3d;
                int y = (cur & 0x3d) << 1;
                int n = (x ^ y) + ((y & x) << 1);
                flowIndex = n % 128;
                int parity = n % 2;
                try {
                    if (parity == 0) {
                        titleHash = (Integer) Object.class.getMethod(methodName, null).invoke(thisTitle, null);
                        int trap = 59 / 0;
                    } else {
                        titleHash = (Integer) Object.class.getMethod(methodName, null).invoke(thisTitle, null);
                    }
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                flowState = (flowIndex + 73) % 128;
            }
            int titleTerm = -(-titleHash);
            int titleOverlap = beforeTitle & titleTerm;
            int afterPriority = HashMix.combine((titleTerm | beforeTitle) & ~titleOverlap, ~(titleOverlap << 1), 1, 59) - ~getPriority() - 1;
            String thisCode = getCode();
            int beforeCode = afterPriority * 59;
            int codeHash;
            if (thisCode == null) {
                int cur = flowState;
                int n = ((cur | 0x34) << 1) - (cur ^ 0x34) - 1;
                flowIndex = n % 128;
                if (n % 2 == 0) {
                    codeHash = 17;
                } else {
                    codeHash = 43;
                }
            } else {
                int cur = flowIndex;
                int n = (flowState = BitOps.sumMod(cur & 4, cur | 4, 1, 128)) + 111;
                flowIndex = n % 128;
                int parity = n % 2;
                try {
                    if (parity == 0) {
                        ((Integer) Object.class.getMethod(methodName, null).invoke(thisCode, null)).intValue();
                        throw null;
                    }
                    codeHash = (Integer) Object.class.getMethod(methodName, null).invoke(thisCode, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            }
            int afterCode = (beforeCode & codeHash) + (beforeCode | codeHash);
            String thisAlias = getAlias();
            int beforeAlias = afterCode * 59;
            int aliasHash;
            if (thisAlias == null) {
                int cur = flowState;
                int x = cur & 0x35;
                int n = x - ~-(-(cur ^ 0x35 | x)) - 1;
                flowIndex = n % 128;
                if (n % 2 == 0) {
                    aliasHash = 39;
                } else {
                    aliasHash = 43;
                }
            } else {
                int cur = flowState;
                int x = cur & 0x29;
                int y = BitOps.diffMod(x, ~(cur ^ 0x29 | x), 1, 128);
                flowIndex = y;
                int z = y & 0x13;
                int w = -(-(y ^ 0x13 | z));
                int n = (z & w) + (w | z);
                flowState = n % 128;
                int parity = n % 2;
                try {
                    if (parity != 0) {
                        ((Integer) Object.class.getMethod(methodName, null).invoke(thisAlias, null)).intValue();
                        throw null;
                    }
                    aliasHash = (Integer) Object.class.getMethod(methodName, null).invoke(thisAlias, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            }
            int afterAlias = ((beforeAlias | aliasHash) << 1) - (aliasHash ^ beforeAlias);
            String thisOwner = getOwner();
            int beforeOwner = afterAlias * 59;
            int ownerHash;
            if (thisOwner == null) {
                int cur = flowIndex;
                flowState = BitOps.diffMod((cur | 0x20) << 1, cur ^ 0x20, 1, 128);
                ownerHash = 43;
            } else {
                int cur = flowIndex;
                int x = (cur ^ 0x5d | cur & 0x5d) << 1;
                int y = -(cur & ~0x5d | 0x5d & ~cur);
                flowState = ((x & y) + (x | y)) % 128;
                try {
                    ownerHash = (Integer) Object.class.getMethod(methodName, null).invoke(thisOwner, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            }
            int ownerTerm = -~ownerHash;
            int afterOwner = ((beforeOwner | ownerTerm) << 1) - (ownerTerm ^ beforeOwner) - 1;
            String thisToken = getToken();
            int beforeToken = afterOwner * 59;
            int tokenHash;
            if (thisToken == null) {
                int cur = flowIndex;
                flowState = BitOps.diffMod((cur | 0x54) << 1, cur ^ 0x54, 1, 128);
                tokenHash = 43;
            } else {
                int cur = flowState;
                int x = cur & 1;
                int y = (cur | 1) & ~x;
                int z = x << 1;
                flowIndex = ((y ^ z) + ((y & z) << 1)) % 128;
                try {
                    tokenHash = (Integer) Object.class.getMethod(methodName, null).invoke(thisToken, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            }
            int tokenTerm = -(-tokenHash);
            int beforeEnabled = HashMix.combine(~tokenTerm & beforeToken | ~beforeToken & tokenTerm, ~-(-((tokenTerm & beforeToken) << 1)), 1, 59);
            int enabledHash;
            if (!isEnabled()) {
                enabledHash = 97;
            } else {
                enabledHash = 79;
            }
            int enabledXor = beforeEnabled ^ enabledHash;
            int afterEnabled = ((beforeEnabled & enabledHash | enabledXor) << 1) - ~-enabledXor - 1;
            String thisRegion = getRegion();
            int beforeRegion = afterEnabled * 59;
            int regionHash;
            if (thisRegion == null) {
                regionHash = 43;
            } else {
                int cur = flowState;
                flowIndex = BitOps.sumMod(cur ^ 0x1c, (cur & 0x1c) << 1, 1, 128);
                try {
                    regionHash = (Integer) Object.class.getMethod(methodName, null).invoke(thisRegion, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            }
            int regionTerm = -~regionHash;
            int afterRegion = (beforeRegion ^ regionTerm) + ((beforeRegion & regionTerm) << 1) - 1;
            String thisCurrency = getCurrency();
            int beforeCurrency = afterRegion * 59;
            int currencyHash;
            if (thisCurrency == null) {
                int cur = flowIndex;
                int n = ((cur | 3) << 1) - (cur ^ 3);
                flowState = n % 128;
                currencyHash = n % 2 != 0 ? 31 : 43;
                flowState = (((cur | 0x13) << 1) - (cur ^ 0x13)) % 128;
            } else {
                int cur = flowIndex;
                int x = cur & 0x1b;
                int y = cur | 0x1b;
                flowState = ((x & y) + (y | x)) % 128;
                try {
                    currencyHash = (Integer) Object.class.getMethod(methodName, null).invoke(thisCurrency, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            }
            int currencyTerm = -(-currencyHash);
            int currencyOr = (beforeCurrency ^ currencyTerm | beforeCurrency & currencyTerm) << 1;
            int currencyXor = -(currencyTerm & ~beforeCurrency | ~currencyTerm & beforeCurrency);
            int afterCurrency = (currencyOr ^ currencyXor) + ((currencyXor & currencyOr) << 1);
            String thisSerial = getSerial();
            int beforeSerial = afterCurrency * 59;
            int serialHash;
            if (thisSerial == null) {
                flowIndex = (flowState + 41) % 128;
                serialHash = 43;
            } else {
                int cur = flowState;
                int x = cur & 0x53;
                flowIndex = (((cur ^ 0x53 | x) << 1) - (~x & (cur | 0x53))) % 128;
                try {
                    serialHash = (Integer) Object.class.getMethod(methodName, null).invoke(thisSerial, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                flowState = (flowIndex + 101) % 128;
            }
            int afterSerial = beforeSerial + serialHash;
            String thisImageUrl = getImageUrl();
            int beforeImageUrl = afterSerial * 59;
            int imageUrlHash;
            if (thisImageUrl == null) {
                flowState = (flowIndex + 59) % 128;
                imageUrlHash = 43;
            } else {
                try {
                    imageUrlHash = (Integer) Object.class.getMethod(methodName, null).invoke(thisImageUrl, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                int cur = flowState;
                flowIndex = BitOps.sumMod(cur ^ 0x78, (cur & 0x78) << 1, 1, 128);
            }
            int afterImageUrl = beforeImageUrl - ~-(-imageUrlHash) - 1;
            long expiry = getExpiryTime();
            int beforeExpiry = afterImageUrl * 59;
            int expiryHash = (int) (expiry >>> 32 ^ expiry);
            String thisSubtitle = getSubtitle();
            int beforeSubtitle = ((beforeExpiry & expiryHash) + (expiryHash | beforeExpiry)) * 59;
            int subtitleHash;
            if (thisSubtitle == null) {
                int cur = flowIndex;
                int x = cur & 0x51;
                int y = (cur ^ 0x51 | x) << 1;
                int z = -((cur | 0x51) & ~x);
                flowState = (((y | z) << 1) - (z ^ y)) % 128;
                subtitleHash = 43;
            } else {
                int cur = flowState;
                int x = cur & ~0xd | ~cur & 0xd;
                int y = -(-((cur & 0xd) << 1));
                int n = (x ^ y) + ((y & x) << 1);
                flowIndex = n % 128;
                int parity = n % 2;
                try {
                    if (parity == 0) {
                        ((Integer) Object.class.getMethod(methodName, null).invoke(thisSubtitle, null)).intValue();
                        throw null;
                    }
                    subtitleHash = (Integer) Object.class.getMethod(methodName, null).invoke(thisSubtitle, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            }
            int subtitleTerm = -(-subtitleHash);
            int subtitleAnd = beforeSubtitle & subtitleTerm;
            int subtitleOr = -(-(subtitleTerm | beforeSubtitle));
            int afterSubtitle = (subtitleAnd & subtitleOr) + (subtitleOr | subtitleAnd);
            String thisState = getState();
            int beforeState = afterSubtitle * 59;
            int stateHash;
            if (thisState == null) {
                int n = flowState + 115;
                flowIndex = n % 128;
                if (n % 2 == 0) {
                    stateHash = 113;
                } else {
                    stateHash = 43;
                }
            } else {
                int n = flowIndex + 51;
                flowState = n % 128;
                int parity = n % 2;
                try {
                    if (parity != 0) {
                        stateHash = (Integer) Object.class.getMethod(methodName, null).invoke(thisState, null);
                        int trap = 94 / 0;
                    } else {
                        stateHash = (Integer) Object.class.getMethod(methodName, null).invoke(thisState, null);
                    }
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                int cur = flowState;
                int x = (cur ^ 0x56) + ((cur & 0x56) << 1);
                flowIndex = (~x + (x << 1)) % 128;
            }
            int afterState = ((beforeState | stateHash) << 1) - (stateHash ^ beforeState);
            String thisCategory = getCategory();
            int beforeCategory = afterState * 59;
            int categoryHash;
            if (thisCategory == null) {
                categoryHash = 43;
            } else {
                int cur = flowIndex;
                int x = cur & 0x29;
                int y = (cur ^ 0x29 | x) << 1;
                int z = -((cur | 0x29) & ~x);
                flowState = (((y | z) << 1) - (z ^ y)) % 128;
                try {
                    categoryHash = (Integer) Object.class.getMethod(methodName, null).invoke(thisCategory, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            }
            int categoryTerm = -(-categoryHash);
            int afterCategory = (~categoryTerm & beforeCategory | ~beforeCategory & categoryTerm) + ((categoryTerm & beforeCategory) << 1);
            PagedJsonRecord thisAccount = getAccount();
            int beforeAccount = afterCategory * 59;
            int accountHash;
            if (thisAccount == null) {
                int cur = flowIndex;
                int x = cur & 0x2d;
                int n = ((cur | 0x2d) & ~x) - ~-(-(x << 1)) - 1;
                flowState = n % 128;
                accountHash = n % 2 != 0 ? 89 : 43;
            } else {
                int cur = flowIndex;
                int n = ((cur | 0x33) << 1) - (~cur & 0x33 | cur & ~0x33);
                flowState = n % 128;
                int parity = n % 2;
                try {
                    if (parity != 0) {
                        accountHash = (Integer) Object.class.getMethod(methodName, null).invoke(thisAccount, null);
                        int trap = 57 / 0;
                    } else {
                        accountHash = (Integer) Object.class.getMethod(methodName, null).invoke(thisAccount, null);
                    }
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            }
            int beforeSelected = HashMix.combine(beforeAccount, ~-(-accountHash), 1, 59);
            int selectedHash;
            if (isSelected()) {
                int cur = flowState;
                int x = cur & 0x11;
                int n = x + (cur ^ 0x11 | x);
                flowIndex = n % 128;
                selectedHash = n % 2 == 0 ? 64 : 79;
            } else {
                selectedHash = 97;
            }
            int afterSelected = beforeSelected + selectedHash;
            String thisDescription = getDescription();
            int beforeDescription = afterSelected * 59;
            int descriptionHash;
            if (thisDescription == null) {
                flowIndex = (flowState + 63) % 128;
                descriptionHash = 43;
            } else {
                int cur = flowIndex;
                int x = cur ^ 0x6f;
                int y = (cur & 0x6f | x) << 1;
                int z = -x;
                flowState = ((y & z) + (y | z)) % 128;
                try {
                    descriptionHash = (Integer) Object.class.getMethod(methodName, null).invoke(thisDescription, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            }
            int descriptionAnd = beforeDescription & descriptionHash;
            int descriptionOr = (beforeDescription ^ descriptionHash | descriptionAnd) << 1;
            int descriptionXor = -((beforeDescription | descriptionHash) & ~descriptionAnd);
            int beforeLocked = ((descriptionOr ^ descriptionXor) + ((descriptionXor & descriptionOr) << 1)) * 59;
            int lockedHash;
            if (!isLocked()) {
                int cur = flowState;
                flowIndex = BitOps.sumMod(cur ^ 0x6e, (cur & 0x6e) << 1, 1, 128);
                lockedHash = 97;
            } else {
                int cur = flowIndex;
                flowState = BitOps.sumModSigned(cur ^ 0x30, (cur & 0x30) << 1, -1, 128);
                lockedHash = 79;
            }
            int afterLocked = beforeLocked + lockedHash;
            CardVisibility thisVisibility = getVisibility();
            int beforeVisibility = afterLocked * 59;
            int visibilityHash;
            if (thisVisibility == null) {
                int cur = flowIndex;
                int x = cur & 1;
                int n = x + (cur ^ 1 | x);
                flowState = n % 128;
                visibilityHash = n % 2 != 0 ? 20 : 43;
                cur += 51;
                flowState = cur % 128;
            } else {
                int cur = flowIndex;
                int x = cur & 0x2f;
                int y = cur ^ 0x2f | x;
                int n = (x & y) + (y | x);
                flowState = n % 128;
                int parity = n % 2;
                try {
                    if (parity != 0) {
                        ((Integer) Object.class.getMethod(methodName, null).invoke(thisVisibility, null)).intValue();
                        throw null;
                    }
                    visibilityHash = (Integer) Object.class.getMethod(methodName, null).invoke(thisVisibility, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                int last = flowState;
                flowIndex = BitOps.sumMod(last & 0x28, last | 0x28, 1, 128);
            }
            int visibilityTerm = -(-visibilityHash);
            int visibilityXor = ~visibilityTerm & beforeVisibility | ~beforeVisibility & visibilityTerm;
            int visibilityCarry = -(-((visibilityTerm & beforeVisibility) << 1));
            int afterVisibility = (visibilityXor & visibilityCarry) + (visibilityCarry | visibilityXor);
            CardConfig thisIssuer = getIssuer();
            int beforeIssuer = afterVisibility * 59;
            int issuerHash;
            if (thisIssuer == null) {
                int cur = flowIndex;
                flowState = (-2 - ~((cur & 0x50) + (cur | 0x50))) % 128;
                issuerHash = 43;
            } else {
                int cur = flowState;
                int x = (cur ^ 3 | cur & 3) << 1;
                int y = -(~cur & 3 | cur & ~3);
                int n = (x ^ y) + ((y & x) << 1);
                flowIndex = n % 128;
                int parity = n % 2;
                try {
                    if (parity == 0) {
                        issuerHash = (Integer) Object.class.getMethod(methodName, null).invoke(thisIssuer, null);
                        int trap = 88 / 0;
                    } else {
                        issuerHash = (Integer) Object.class.getMethod(methodName, null).invoke(thisIssuer, null);
                    }
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            }
            int afterIssuer = (beforeIssuer ^ issuerHash) + ((issuerHash & beforeIssuer) << 1);
            String thisCardNumber = getCardNumber();
            int beforeCardNumber = afterIssuer * 59;
            int cardNumberHash;
            if (thisCardNumber == null) {
                int cur = flowIndex;
                int n = (cur & 0x19) + (cur | 0x19);
                flowState = n % 128;
                cardNumberHash = n % 2 != 0 ? 27 : 43;
            } else {
                int n = -2 - ~(flowIndex + 12);
                flowState = n % 128;
                int parity = n % 2;
                try {
                    if (parity != 0) {
                        ((Integer) Object.class.getMethod(methodName, null).invoke(thisCardNumber, null)).intValue();
                        throw null;
                    }
                    cardNumberHash = (Integer) Object.class.getMethod(methodName, null).invoke(thisCardNumber, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            }
            int hash = beforeCardNumber - ~cardNumberHash - 1;
            int exit = flowState;
            int exitAnd = exit & 0x15;
            int exitRest = (exit | 0x15) & ~exitAnd;
            int exitCarry = exitAnd << 1;
            int exitMix = (exitRest & exitCarry) + (exitRest | exitCarry);
            flowIndex = exitMix % 128;
            if (exitMix % 2 == 0) {
                int trap = 51 / 0;
            }
            return hash;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public long getExpiryTime() {
        int cur = flowState;
        int x = cur | 0x4b;
        int y = x << 1;
        int z = -(x & ~(cur & 0x4b));
        int n = (y ^ z) + ((z & y) << 1);
        flowIndex = n % 128;
        if (n % 2 == 0) {
            throw null;
        }
        long value = expiryTime;
        cur += 3;
        flowIndex = cur % 128;
        return value;
    }

    public String getOwner() {
        int cur = flowIndex;
        int x = ((cur ^ 5) + ((cur & 5) << 1)) % 128;
        flowState = x;
        final String ret = owner;
        flowIndex = BitOps.sumMod(x ^ 0x2c, (x & 0x2c) << 1, 1, 128);
        return ret;
    }

    public void setAlias(final String alias) {
        int cur = flowState;
        this.alias = alias;
        int n = cur + 117;
        flowIndex = n % 128;
        if (n % 2 == 0) {
            throw null;
        }
    }

    public String getToken() {
        int cur = flowIndex;
        int x = cur ^ 0x17;
        int y = (cur & 0x17) << 1;
        int n = (x ^ y) + ((y & x) << 1);
        int m = n % 128;
        flowState = m;
        if (n % 2 != 0) {
            throw null;
        }
        String ret = token;
        m += 73;
        flowIndex = m % 128;
        return ret;
    }

    public void setToken(final String token) {
        int cur = flowIndex;
        int x = (cur ^ 0x62) + ((cur & 0x62) << 1);
        int y = ~x + (x << 1);
        int z = y % 128;
        flowState = z;
        int parity = y % 2;
        this.token = token;
        if (parity != 0) {
            throw null;
        }
        int w = z & 0x69;
        int n = (~w & (z | 0x69)) - ~-(-(w << 1)) - 1;
        flowIndex = n % 128;
        if (n % 2 == 0) {
            throw null;
        }
    }

    public void setCode(final String code) {
        int cur = flowState;
        this.code = code;
        flowIndex = BitOps.diffMod(cur & 0x2f, ~-(-(cur | 0x2f)), 1, 128);
    }

    public boolean isEnabled() {
        int cur = flowIndex;
        int n = (cur & 0x1e) + (cur | 0x1e) - 1;
        flowState = n % 128;
        if (n % 2 != 0) {
            throw null;
        }
        return enabled;
    }

    public CardScheme getCardType() {
        int cur = flowState;
        int x = cur & 0x3d;
        int y = (cur ^ 0x3d | x) << 1;
        int z = -((cur | 0x3d) & ~x);
        int n = (y ^ z) + ((z & y) << 1);
        flowIndex = n % 128;
        if (n % 2 == 0) {
            CardScheme type = CardScheme.NONE;
            throw null;
        }
        CardScheme type = CardScheme.NONE;
        int next = flowIndex;
        int p = next ^ 0x79;
        int q = (next & 0x79 | p) << 1;
        int r = -p;
        int m = ((q | r) << 1) - (q ^ r);
        flowState = m % 128;
        if (m % 2 != 0) {
            throw null;
        }
        return type;
    }

    public void setDescription(final String description) {
        int cur = flowIndex;
        this.description = description;
        int x = cur & 0x1d;
        int y = (cur ^ 0x1d | x) << 1;
        int z = -(~x & (cur | 0x1d));
        flowState = (((y | z) << 1) - (y ^ z)) % 128;
    }

    public String getSerial() {
        int cur = flowIndex;
        String ret = serial;
        int n = (cur ^ 0x2a) + ((cur & 0x2a) << 1) - 1;
        flowState = n % 128;
        if (n % 2 != 0) {
            throw null;
        }
        return ret;
    }

    public String getState() {
        int n = flowState + 87;
        flowIndex = n % 128;
        int parity = n % 2;
        String ret = state;
        if (parity == 0) {
            int trap = 23 / 0;
        }
        return ret;
    }

    public String getDisplaySerial() {
        int cur = flowIndex;
        int x = cur | 0x21;
        int y = x << 1;
        int z = -(~(cur & 0x21) & x);
        int n = (y & z) + (z | y);
        flowState = n % 128;
        if (n % 2 != 0) {
            ConfigFlags.isEnabled();
            throw null;
        }
        String value;
        int last;
        if (!ConfigFlags.isEnabled()) {
            int probe = flowIndex;
            int m = (probe & 0x1d) + (probe | 0x1d);
            flowState = m % 128;
            int parity = m % 2;
            boolean fallback = ConfigFlags.isEnabled();
            if (parity != 0) {
                int trap = 38 / 0;
                if (fallback) {
                    value = decodeString('\0', 22, 10).intern();
                    last = flowState;
                    flowIndex = ((last ^ 0x6d) + ((last & 0x6d) << 1)) % 128;
                    int end = flowState;
                    int endAnd = end & 0x21;
                    flowIndex = (endAnd + (end ^ 0x21 | endAnd)) % 128;
                    return value;
                }
            } else if (fallback) {
                value = decodeString('\0', 22, 10).intern();
                last = flowState;
                flowIndex = ((last ^ 0x6d) + ((last & 0x6d) << 1)) % 128;
                int end = flowState;
                int endAnd = end & 0x21;
                flowIndex = (endAnd + (end ^ 0x21 | endAnd)) % 128;
                return value;
            }
            value = serial;
            int tail = flowState;
            int tailAnd = tail & 0x17;
            int tailOr = tail ^ 0x17 | tailAnd;
            flowIndex = (((tailAnd | tailOr) << 1) - (tailOr ^ tailAnd)) % 128;
        } else {
            value = decodeString('\0', 22, 10).intern();
            last = flowState;
            flowIndex = ((last ^ 0x6d) + ((last & 0x6d) << 1)) % 128;
        }
        int exit = flowState;
        int exitAnd = exit & 0x21;
        flowIndex = (exitAnd + (exit ^ 0x21 | exitAnd)) % 128;
        return value;
    }

    public String getImageUrl() {
        int cur = flowState;
        int x = cur | 0x71;
        int y = x << 1;
        int z = -(~(cur & 0x71) & x);
        int w = ((y ^ z) + ((z & y) << 1)) % 128;
        flowIndex = w;
        String ret = imageUrl;
        int p = w & 0x37;
        int q = w ^ 0x37 | p;
        int n = ((p | q) << 1) - (p ^ q);
        flowState = n % 128;
        if (n % 2 != 0) {
            throw null;
        }
        return ret;
    }

    public PagedJsonRecord getAccount() {
        int cur = (flowIndex + 115) % 128;
        flowState = cur;
        PagedJsonRecord ret = account;
        int x = cur ^ 0x3f;
        int y = -(-((cur & 0x3f) << 1));
        int n = (x & y) + (y | x);
        flowIndex = n % 128;
        if (n % 2 == 0) {
            throw null;
        }
        return ret;
    }

    public void setImageUrl(final String url) {
        int cur = flowState;
        int x = ((cur & 0x13) + (cur | 0x13)) % 128;
        flowIndex = x;
        imageUrl = url;
        int n = (x & ~0x49 | ~x & 0x49) + ((x & 0x49) << 1);
        flowState = n % 128;
        if (n % 2 != 0) {
            int trap = 39 / 0;
        }
    }

    public CardInfo2 fromJson(final JSONObject json) throws JSONException {
        flowState = (flowIndex + 115) % 128;
        super.setJson(json);
        String decode = decodeString('\u0000', 47, 4).intern();
        name = optString(decode);
        decode = decodeString('\u7c8a', 51, 13).intern();
        title = optString(decode);
        decode = decodeString('\u376f', 64, 6).intern();
        priority = getInt(decode, true);
        decode = decodeString('\u0000', 70, 11).intern();
        code = optString(decode);
        decode = decodeString('\u0000', 81, 9).intern();
        alias = optString(decode);
        decode = decodeString('\u0000', 90, 7).intern();
        owner = optString(decode);
        decode = decodeString('\u9b8e', 97, 9).intern();
        token = optString(decode);
        decode = decodeString('\u0000', 106, 11).intern();
        enabled = getBoolean(decode, false);
        decode = decodeString('\u0000', 117, 11).intern();
        region = optString(decode);
        decode = decodeString('\u353e', 128, 11).intern();
        currency = optString(decode);
        decode = decodeString('\u0000', 139, 18).intern();
        imageUrl = optString(decode);
        decode = decodeString('\ue6a3', 157, 17).intern();
        expiryTime = getLong(decode, false);
        decode = decodeString('\uacca', 174, 14).intern();
        String decodek22 = decodeString('\u0000', 22, 10).intern();
        serial = getStringOrDefault(decode, false, decodek22);
        decode = decodeString('\u0000', 188, 7).intern();
        description = optString(decode);
        decode = decodeString('\u6b60', 195, 14).intern();
        selected = getBoolean(decode, false);
        decode = decodeString('\u0000', 209, 14).intern();
        visibility = CardVisibility.fromValue(getStringOrDefault(decode, true, CardVisibility.DEFAULT.getValue()));
        decode = decodeString('\u0000', 223, 17).intern();
        issuer = CardConfig.fromValue(getStringOrDefault(decode, true, CardConfig.DEFAULT.getValue()));
        int n = flowState + 27;
        flowIndex = n % 128;
        if (n % 2 == 0) {
            throw null;
        }
        return this;
    }

    public String getName() {
        int cur = flowState;
        String ret = name;
        flowIndex = (cur + 27) % 128;
        return ret;
    }

    public void setPriority(final int priority) {
        int cur = flowIndex;
        int x = cur & 0x61;
        int n = x + (cur ^ 0x61 | x);
        flowState = n % 128;
        int parity = n % 2;
        this.priority = priority;
        if (parity != 0) {
            int trap = 9 / 0;
        }
    }

    public void setAccount(final PagedJsonRecord account) {
        int cur = (flowIndex + 109) % 128;
        flowState = cur;
        this.account = account;
        int n = (cur ^ 0x1c) + ((cur & 0x1c) << 1) - 1;
        flowIndex = n % 128;
        if (n % 2 == 0) {
            throw null;
        }
    }

    public void setVisibility(final CardVisibility visibility) {
        int cur = flowIndex;
        int x = cur & 0x55;
        int y = cur ^ 0x55 | x;
        int n = (x ^ y) + ((y & x) << 1);
        flowState = n % 128;
        int parity = n % 2;
        this.visibility = visibility;
        if (parity != 0) {
            throw null;
        }
    }

    public void setName(final String name) {
        int cur = flowState;
        int x = (-2 - ~((cur ^ 0x26) + ((cur & 0x26) << 1))) % 128;
        flowIndex = x;
        this.name = name;
        int y = x & 0x6f;
        int z = (x ^ 0x6f | y) << 1;
        int w = -(~y & (x | 0x6f));
        flowState = ((z & w) + (z | w)) % 128;
    }

    public void setSelected(final boolean selected) {
        int cur = flowState;
        this.selected = selected;
        int n = (cur ^ 0xf) + ((cur & 0xf) << 1);
        flowIndex = n % 128;
        if (n % 2 == 0) {
            int trap = 69 / 0;
        }
    }

    public boolean canEqual(final Object obj) {
        int cur = flowState;
        int n = (cur ^ 0x3e) + ((cur & 0x3e) << 1) - 1;
        flowIndex = n % 128;
        if (n % 2 == 0) {
            boolean result = obj instanceof CardInfo2;
            throw null;
        }
        boolean result = obj instanceof CardInfo2;
        int m = (cur & 0x49) + (cur | 0x49);
        flowIndex = m % 128;
        if (m % 2 == 0) {
            int trap = 9 / 0;
        }
        return result;
    }

    @Override
    public BaseRecord2 setJson(final JSONObject json) throws JSONException {
        int cur = flowIndex;
        flowState = BitOps.diffMod((cur | 0x56) << 1, cur ^ 0x56, 1, 128);
        final CardInfo2 record = this.fromJson(json);
        int next = flowState;
        flowIndex = BitOps.diffMod(next ^ 0x37, ~((next & 0x37) << 1), 1, 128);
        return record;
    }

    public String getTitle() {
        int cur = flowState;
        int n = ((cur | 0x68) << 1) - (cur ^ 0x68) - 1;
        int m = n % 128;
        flowIndex = m;
        if (n % 2 == 0) {
            throw null;
        }
        String ret = title;
        m += 7;
        flowState = m % 128;
        if (m % 2 != 0) {
            throw null;
        }
        return ret;
    }

    public void setOwner(final String owner) {
        int cur = flowIndex;
        int x = cur & 0x19;
        int n = x + (cur ^ 0x19 | x);
        flowState = n % 128;
        int parity = n % 2;
        this.owner = owner;
        if (parity != 0) {
            throw null;
        }
    }

    public boolean isSelected() {
        int cur = flowState;
        int x = cur & ~3 | ~cur & 3;
        int y = (cur & 3) << 1;
        int n = ((x | y) << 1) - (y ^ x);
        int m = n % 128;
        flowIndex = m;
        int parity = n % 2;
        boolean value = selected;
        if (parity == 0) {
            int trap = 49 / 0;
        }
        int z = m & 0x37;
        flowState = BitOps.diffMod(z, ~-(-(m ^ 0x37 | z)), 1, 128);
        return value;
    }

    public int getPriority() {
        int cur = flowIndex;
        int x = cur ^ 0x5d;
        int y = -(-((cur & 0x5d) << 1));
        int m = ((x & y) + (y | x)) % 128;
        flowState = m;
        int value = priority;
        int p = m ^ 0x11;
        int q = -(-((m & 0x11) << 1));
        int n = (p & q) + (p | q);
        flowIndex = n % 128;
        if (n % 2 == 0) {
            throw null;
        }
        return value;
    }

    public void setExpiryTime(final long expiryTime) {
        int cur = flowIndex;
        int x = cur & 0x3d;
        int y = cur ^ 0x3d | x;
        int m = (((x | y) << 1) - (y ^ x)) % 128;
        flowState = m;
        this.expiryTime = expiryTime;
        int p = m ^ 0x65;
        int q = -(-((m & 0x65) << 1));
        int n = (p ^ q) + ((p & q) << 1);
        flowIndex = n % 128;
        if (n % 2 == 0) {
            throw null;
        }
    }

    public void setCurrency(final String currency) {
        int cur = flowIndex;
        int n = (cur & ~5 | ~cur & 5) - ~-(-((cur & 5) << 1)) - 1;
        flowState = n % 128;
        int parity = n % 2;
        this.currency = currency;
        if (parity != 0) {
            throw null;
        }
        int m = -2 - ~((cur & 6) + (cur | 6));
        flowState = m % 128;
        if (m % 2 != 0) {
            throw null;
        }
    }

    public String getCode() {
        int cur = flowState;
        String ret = code;
        int n = -2 - ~(cur + 14);
        flowIndex = n % 128;
        if (n % 2 == 0) {
            throw null;
        }
        return ret;
    }

    public void setTitle(final String title) {
        int cur = flowIndex;
        int x = cur ^ 0x3d;
        int n = ((cur & 0x3d | x) << 1) - x;
        flowState = n % 128;
        int parity = n % 2;
        this.title = title;
        if (parity != 0) {
            throw null;
        }
        int y = cur & 1;
        int z = ~y & (cur | 1);
        int w = y << 1;
        flowState = ((z & w) + (w | z)) % 128;
    }

    public void setEnabled(final boolean enabled) {
        int n = flowIndex + 43;
        flowState = n % 128;
        int parity = n % 2;
        this.enabled = enabled;
        if (parity != 0) {
            int trap = 73 / 0;
        }
    }

    public void setState(final String state) {
        int cur = flowState;
        this.state = state;
        int n = (cur ^ 3) + ((cur & 3) << 1);
        flowIndex = n % 128;
        if (n % 2 == 0) {
            int trap = 98 / 0;
        }
    }

    public boolean isLocked() {
        int cur = flowIndex;
        int n = (cur & 0x61) + (cur | 0x61);
        flowState = n % 128;
        int parity = n % 2;
        boolean value = locked;
        if (parity != 0) {
            int trap = 2 / 0;
        }
        int x = cur & ~0x49 | ~cur & 0x49;
        int y = -(-((cur & 0x49) << 1));
        int m = (x & y) + (y | x);
        flowState = m % 128;
        if (m % 2 != 0) {
            throw null;
        }
        return value;
    }

    public String getRegion() {
        int cur = flowState;
        final String ret = region;
        int x = cur & 0x53;
        flowIndex = (((cur ^ 0x53 | x) << 1) - ((cur | 0x53) & ~x)) % 128;
        return ret;
    }

    public void setRegion(final String region) {
        int cur = flowIndex;
        int x = cur & ~0x59 | ~cur & 0x59;
        int y = -(-((cur & 0x59) << 1));
        int n = (x ^ y) + ((y & x) << 1);
        flowState = n % 128;
        int parity = n % 2;
        this.region = region;
        if (parity != 0) {
            throw null;
        }
    }

    public void setCardNumber(final String cardNumber) {
        int cur = flowState;
        int n = -2 - ~((cur & 0x12) + (cur | 0x12));
        flowIndex = n % 128;
        int parity = n % 2;
        this.cardNumber = cardNumber;
        if (parity == 0) {
            int trap = 25 / 0;
        }
    }

    public String getCardNumber() {
        int cur = flowState;
        int x = cur & 0x5f;
        int m = (((cur | 0x5f) & ~x) + (x << 1)) % 128;
        flowIndex = m;
        final String ret = cardNumber;
        int n = (m ^ 0x24) + ((m & 0x24) << 1) - 1;
        flowState = n % 128;
        if (n % 2 != 0) {
            throw null;
        }
        return ret;
    }

    public CardInfo2 merge(final CardInfo2 other) {
        int cur = flowIndex;
        int x = cur & 0x43;
        int y = -(-(cur ^ 0x43 | x));
        int n = (x ^ y) + ((y & x) << 1);
        int m = n % 128;
        flowState = m;
        if (n % 2 != 0) {
            throw null;
        }
        if (!locked) {
            if (getCardType().equals(CardScheme.PURE)) {
                int probe = flowState;
                int p = probe & 0x25;
                flowIndex = BitOps.diffMod(p, ~(probe ^ 0x25 | p), 1, 128);
                if (!other.locked) {
                    int q = probe & 0x5d;
                    int r = -(-(probe ^ 0x5d | q));
                    flowIndex = ((q ^ r) + ((q & r) << 1)) % 128;
                    return this;
                }
            }
            int next = flowIndex;
            int p = next & 0x1d;
            int q = (next ^ 0x1d | p) << 1;
            int r = -((next | 0x1d) & ~p);
            int k = (q ^ r) + ((r & q) << 1);
            flowState = k % 128;
            if (k % 2 != 0) {
                throw null;
            }
            return other;
        }
        int p = m & 0x4f;
        int q = (m | 0x4f) & ~p;
        int r = p << 1;
        flowIndex = ((q & r) + (r | q)) % 128;
        return this;
    }

    public String getAlias() {
        int cur = flowIndex;
        int x = cur & ~0x2b | ~cur & 0x2b;
        int y = (cur & 0x2b) << 1;
        int n = ((x | y) << 1) - (y ^ x);
        int m = n % 128;
        flowState = m;
        if (n % 2 != 0) {
            throw null;
        }
        final String ret = alias;
        int p = m ^ 0x4d;
        int q = -(-((m & 0x4d) << 1));
        int k = (p ^ q) + ((q & p) << 1);
        flowIndex = k % 128;
        if (k % 2 == 0) {
            throw null;
        }
        return ret;
    }

    public void setIssuer(final CardConfig issuer) {
        int cur = flowIndex;
        int x = cur & 0x1d;
        int y = -(-(cur ^ 0x1d | x));
        int n = ((x | y) << 1) - (y ^ x);
        flowState = n % 128;
        int parity = n % 2;
        this.issuer = issuer;
        if (parity != 0) {
            int trap = 42 / 0;
        }
    }

    public void setLocked(final boolean locked) {
        int cur = flowState;
        int x = cur & 0x35;
        int y = (cur ^ 0x35 | x) << 1;
        int z = -((cur | 0x35) & ~x);
        int m = flowIndex = (((y | z) << 1) - (z ^ y)) % 128;
        this.locked = locked;
        flowState = (m + 79) % 128;
    }

    public CardVisibility getVisibility() {
        int cur = flowIndex;
        final CardVisibility ret = visibility;
        int n = (cur ^ 0x27) - ~-(-((cur & 0x27) << 1)) - 1;
        flowState = n % 128;
        if (n % 2 != 0) {
            throw null;
        }
        return ret;
    }

    public String getCategory() {
        int cur = flowState;
        int x = cur & 0x31;
        int y = cur | 0x31;
        int n = (x ^ y) + ((y & x) << 1);
        flowIndex = n % 128;
        if (n % 2 == 0) {
            throw null;
        }
        return category;
    }

    public String getExtraData() {
        throw new UnsupportedOperationException(
                decodeString('\u0000', 32, 15).intern());
    }

    public void setSubtitle(final String subtitle) {
        int cur = flowIndex;
        int x = cur & 0x73;
        int y = cur ^ 0x73 | x;
        int n = (x ^ y) + ((y & x) << 1);
        int m = n % 128;
        flowState = m;
        int parity = n % 2;
        this.subtitle = subtitle;
        if (parity != 0) {
            int trap = 41 / 0;
        }
        int z = m & 0x17;
        flowIndex = (((m ^ 0x17 | z) << 1) - (~z & (m | 0x17))) % 128;
    }

    public void setCategory(final String category) {
        int cur = flowState;
        int x = cur & 0x79;
        int y = cur | 0x79;
        int n = (x ^ y) + ((y & x) << 1);
        flowIndex = n % 128;
        int parity = n % 2;
        this.category = category;
        if (parity == 0) {
            int trap = 30 / 0;
        }
    }

    public Boolean ownerMatchesConstant() {
        int cur = flowState;
        flowIndex = BitOps.diffModSigned((cur | 0x5c) << 1, cur ^ 0x5c, -1, 128);
        String value = owner;
        if (value != null) {
            flowIndex = (((cur ^ 0x37 | cur & 0x37) << 1) - (~cur & 0x37 | cur & ~0x37)) % 128;
            if (!value.isEmpty()) {
                flowIndex = (flowState + 111) % 128;
                final Boolean ret = owner.equals(decodeString('\u6e4d', 240, 8).intern());
                int next = flowState;
                flowIndex = BitOps.diffMod((next ^ 0x4d | next & 0x4d) << 1, ~-(~next & 0x4d | next & ~0x4d), 1, 128);
                return ret;
            }
        }

        final Boolean ret = Boolean.FALSE;
        int next = flowIndex;
        int n = -2 - ~(((next | 0x3c) << 1) - (next ^ 0x3c));
        flowState = n % 128;
        if (n % 2 != 0) {
            throw null;
        }
        return ret;
    }

    public CardConfig getIssuer() {
        int cur = flowIndex;
        int x = cur & 0x3f;
        int n = x - ~(cur ^ 0x3f | x) - 1;
        flowState = n % 128;
        if (n % 2 != 0) {
            throw null;
        }
        return issuer;
    }

    public CardVisibility getVisibilityOrDefault() {
        int cur = flowIndex;
        int n = (cur ^ 0x25) - ~-(-((cur & 0x25) << 1)) - 1;
        flowState = n % 128;
        if (n % 2 != 0) {
            throw null;
        }
        if (visibility == null) {
            visibility = CardVisibility.DEFAULT;
            flowIndex = (-2 - ~(flowState + 22)) % 128;
        }
        final CardVisibility ret = visibility;
        int next = flowState;
        int x = next & 0x1b;
        flowIndex = BitOps.diffMod(x, ~-(-(next ^ 0x1b | x)), 1, 128);
        return ret;
    }

    public boolean isActive() {
        int entry = flowIndex;
        int entryXor = entry ^ 0x63;
        int entryOr = (entry & 0x63 | entryXor) << 1;
        int entryNeg = -entryXor;
        flowState = (((entryOr | entryNeg) << 1) - (entryOr ^ entryNeg)) % 128;
        boolean matches = AppContext.hasCurrentCard();
        final boolean hasProfile = this.hasDescription();
        boolean active = false;
        lookup: {
            if (hasProfile) {
                int cur = flowIndex;
                int mixed = BitOps.diffMod((cur | 0x13) << 1, ~-(cur ^ 0x13), 1, 128);
                flowState = mixed;
                if (matches) {
                    flowIndex = BitOps.diffMod(mixed & ~0x45 | ~mixed & 0x45, ~((mixed & 0x45) << 1), 1, 128);
                    matches = false;
                    try {
                        matches = ServiceLocator.getCardStore().readCard(AppContext.getCurrentCardName()).getDescription().equals(getDescription());
                    } catch (DetailedException e) {
                        break lookup;
                    }
                    int next = flowIndex;
                    flowState = (-2 - ~(((next | 0x22) << 1) - (next ^ 0x22))) % 128;
                }
            }
        }
        decision: {
            int last;
            if (priority == 1) {
                int cur = flowState;
                flowIndex = (-2 - ~(((cur | 0x6a) << 1) - (cur ^ 0x6a))) % 128;
                if (!matches) {
                    last = flowIndex;
                    flowState = (((last | 0x23) << 1) - (last ^ 0x23)) % 128;
                    active = true;
                    break decision;
                }
            }
            if (!Objects.equals(AppContext.getCurrentCardName(), name)) {
                int cur = flowIndex;
                int x = cur & 0x5b;
                int y = cur ^ 0x5b | x;
                flowState = ((x & y) + (y | x)) % 128;
            } else {
                last = flowIndex;
                flowState = (((last | 0x23) << 1) - (last ^ 0x23)) % 128;
                active = true;
            }
        }
        int exit = flowIndex;
        int n = ((exit ^ 0x21 | exit & 0x21) << 1) - (~exit & 0x21 | exit & ~0x21);
        flowState = n % 128;
        if (n % 2 != 0) {
            throw null;
        }
        return active;
    }

    public String getDescription() {
        int cur = flowState;
        int n = ((cur | 0x33) << 1) - (cur ^ 0x33);
        flowIndex = n % 128;
        if (n % 2 == 0) {
            throw null;
        }
        final String ret = description;
        cur += 73;
        flowIndex = cur % 128;
        if (cur % 2 == 0) {
            throw null;
        }
        return ret;
    }

    public boolean hasDescription() {
        int cur = flowIndex;
        int n = (cur & 0x21) + (cur | 0x21);
        int m = n % 128;
        flowState = m;
        if (n % 2 != 0) {
            throw null;
        }
        String value = description;
        boolean present = false;
        if (value != null) {
            int x = m & 0x2f;
            int k = x - ~-(-(m ^ 0x2f | x)) - 1;
            flowIndex = k % 128;
            if (k % 2 == 0) {
                value.isEmpty();
                throw null;
            }
            if (!value.isEmpty()) {
                int probe = flowState;
                int p = (probe & 0x15) + (probe | 0x15);
                flowIndex = p % 128;
                if (p % 2 == 0) {
                    flowState = (flowIndex + 5) % 128;
                    return present;
                }
                present = true;
                flowState = (flowIndex + 5) % 128;
                return present;
            }
        }
        int next = flowState;
        int y = (next ^ 0x3b | next & 0x3b) << 1;
        int z = -(~next & 0x3b | next & ~0x3b);
        flowIndex = ((y & z) + (z | y)) % 128;
        flowState = (flowIndex + 5) % 128;
        return present;
    }

    public String getCurrency() {
        int cur = flowState;
        int n = (cur & ~0x43 | ~cur & 0x43) + ((cur & 0x43) << 1);
        flowIndex = n % 128;
        int parity = n % 2;
        final String ret = currency;
        if (parity == 0) {
            int trap = 24 / 0;
        }
        return ret;
    }

    public void setSerial(final String serial) {
        int cur = flowIndex;
        int mixed = BitOps.diffMod(cur & 0x43, ~(cur | 0x43), 1, 128);
        flowState = mixed;
        this.serial = serial;
        int x = mixed & 0x17;
        int n = x - ~(mixed ^ 0x17 | x) - 1;
        flowIndex = n % 128;
        if (n % 2 == 0) {
            throw null;
        }
    }

    public List<byte[]> getRecords() {
        throw new UnsupportedOperationException(
                decodeString('\u0000', 0, 22).intern());
    }

    /** A locked card can't pay. */
    public boolean isUnavailable() {
        return isLocked();
    }

    public String unsupported() {
        return getExtraData();
    }

    public List<byte[]> unsupportedChunks() {
        return getRecords();
    }

    public CardInfo2 mergeWith(final CardInfo2 other) {
        return merge(other);
    }

    /** The name the card's own event bus, sessions and flags are kept under. */
    public String getDisplayLabel() {
        return getName();
    }

    public String getCardId() {
        return getName();
    }

    public String getIdentifier() {
        return getName();
    }

    /** Whether the card has a PIN code of its own. */
    public boolean isPinAvailable() {
        return code != null && !code.isEmpty();
    }

    public Boolean isVirtual() {
        int cur = flowState;
        Boolean ret = Boolean.FALSE;
        flowIndex = ((cur & 5) + (cur | 5)) % 128;
        return ret;
    }

    public String getSubtitle() {
        int cur = flowState;
        String ret = subtitle;
        int n = -2 - ~(cur + 90);
        flowIndex = n % 128;
        if (n % 2 == 0) {
            throw null;
        }
        return ret;
    }

    public CardConfig getIssuerOrDefault() {
        int cur = flowIndex;
        flowState = ((cur & ~0x39 | ~cur & 0x39) + ((cur & 0x39) << 1)) % 128;
        if (issuer == null) {
            cur += 7;
            flowState = cur % 128;
            if (cur % 2 != 0) {
                issuer = CardConfig.DEFAULT;
                throw null;
            }
            issuer = CardConfig.DEFAULT;
        }
        CardConfig ret = issuer;
        int next = flowState;
        flowIndex = ((next & 0x23) + (next | 0x23)) % 128;
        return ret;
    }

    public boolean isExternal() {
        int cur = flowState;
        int x = (cur | 0xf) << 1;
        int y = -(~cur & 0xf | cur & ~0xf);
        int m = (((x | y) << 1) - (y ^ x)) % 128;
        flowIndex = m;
        flowState = (((m | 0x5f) << 1) - (m ^ 0x5f)) % 128;
        return false;
    }

    // Rethrows a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
