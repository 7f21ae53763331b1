package app.payment3;

import analytics.Analytics;
import analytics.EventCategory;
import analytics.Channel;

import arith.CounterMath;
import com.cysafen.cbp.application.Failure;
import com.cysafen.cbp.generic.common.model.CardModel;
import com.cysafen.cbp.wallet.common.model.PaymentMode;

import java.security.Security;
import java.util.ArrayList;

import org.json.JSONObject;
import a.ValueUtils;

public class CardProvisioner2 extends NfcAidRegistry {

    private static CardProvisioner2 instance11 = null;
    private static int index;
    private static int sequence2 = 1;
    private static char key = '\u0005';

    private static final int SEED = 2;
    private static final String NO_VALUE = null;
    private static char[] alphabet = {};
    private static final int CIPHER_LENGTH = 0b11111000;
    private static final int PLAIN_LENGTH = 0b10110000;

    public static CardProvisioner2 getInstance11() {
        sequence2 = (index + 61) % 128;
        if (instance11 == null) {
            instance11 = new CardProvisioner2();
            index = (sequence2 + 21) % 128;
        }
        index = CounterMath.subtractMod(sequence2 & ~0x6f | ~sequence2 & 0x6f, ~((sequence2 & 0x6f) << 1), 1, 128);
        return instance11;
    }

    // Decodes an obfuscated string pair by pair against the lookup table.
    private static String decryptString(String encoded, byte offset, int length) {
        Object source = encoded;
        if (encoded != null) {
            source = encoded.toCharArray();
            index = (sequence2 + 115) % 128;
        }
        final char[] chars = (char[]) source;
        final char[] table = alphabet;
        final char key = CardProvisioner2.key;
        final char[] result = new char[length];
        int count = length;
        if (count % 2 != 0) {
            sequence2 = (index + 13) % 128;
            --count;
            result[count] = (char)(chars[count] - offset);
        }
        if (count > 1) {
            for (int position = 0; position < count; position += 2) {
                final char first = chars[position];
                final char second = chars[position + 1];
                if (first == second) {
                    result[position] = (char)(first - offset);
                    result[position + 1] = (char)(second - offset);
                }
                else {
                    final int quotient = CharMath.quotient(first, key);
                    final int remainder = CharMath.remainder(first, key);
                    final int quotient2 = CharMath.quotient(second, key);
                    final int remainder2 = CharMath.remainder(second, key);
                    if (remainder == remainder2) {
                        final int wrappedFirst = CharMath.wrapIndex(quotient, key);
                        final int wrappedSecond = CharMath.wrapIndex(quotient2, key);
                        final int firstIndex = CharMath.multiplyAdd(wrappedFirst, remainder, key);
                        final int secondIndex = CharMath.multiplyAdd(wrappedSecond, remainder2, key);
                        result[position] = table[firstIndex];
                        result[position + 1] = table[secondIndex];
                    }
                    else if (quotient == quotient2) {
                        final int wrappedFirst = CharMath.wrapIndex(remainder, key);
                        final int wrappedSecond = CharMath.wrapIndex(remainder2, key);
                        final int firstIndex = CharMath.multiplyAdd(quotient, wrappedFirst, key);
                        final int secondIndex = CharMath.multiplyAdd(quotient2, wrappedSecond, key);
                        result[position] = table[firstIndex];
                        result[position + 1] = table[secondIndex];
                    }
                    else {
                        final int firstIndex = CharMath.multiplyAdd(quotient, remainder2, key);
                        final int secondIndex = CharMath.multiplyAdd(quotient2, remainder, key);
                        result[position] = table[firstIndex];
                        result[position + 1] = table[secondIndex];
                        sequence2 = (index + 33) % 128;
                    }
                }
            }
        }
        return new String(result);
    }

    private void activate(final CardSession cardSession, final BaseEventHandler baseEventHandler) {
        sequence2 = (index + 47) % 128;
        if (sequence2 % 2 == 0) {
            ServiceLocator.getCardStore().saveCard(cardSession);
            this.isRegistered(cardSession);
            throw null;
        }
        final boolean added = ServiceLocator.getCardStore().saveCard(cardSession);
        final boolean registered = this.isRegistered(cardSession);
        if (added && registered) {
            index = (sequence2 + 13) % 128;
            if (index % 2 != 0) {
                this.isCardInitialized();
                throw null;
            }
            if (!this.isCardInitialized()) {
                index = CounterMath.addMod(sequence2 & 0x34, sequence2 | 0x34, -1, 128);
                ServiceLocator.getPaymentPreferences().setDefaultCard(cardSession.getName());
                ServiceLocator.getPaymentPreferences().setPaymentMode(PaymentMode.valueOf(decryptString("", (byte) 64, 9).intern()));
                ServiceLocator.getPaymentManager().refresh();
                index = (sequence2 + 1) % 128;
            }
            this.selectApplet(cardSession);
            EventBus.getOrCreateInstance().post(new ErrorEvent2(CardModel.ACTIVATED));
            Analytics.create(EventCategory.ACTIVATION, Channel.DEFAULT).cardId(cardSession.getName()).cardName(cardSession.getName()).description(cardSession.getDescription()).payload(JsonPayload.DEFAULT).dispatch();
            sequence2 = CounterMath.subtractMod((index ^ 0x55 | index & 0x55) << 1, ~-((index | 0x55) & ~(index & 0x55)), 1, 128);
        }
        else {
            baseEventHandler.onError(Failure.UNKNOWN);
            sequence2 = (index + 17) % 128;
        }
        index = (sequence2 + 73) % 128;
        if (index % 2 != 0) {
            throw null;
        }
    }

    private boolean validateFields(final CardSession cardSession) {
        index = (sequence2 + 43) % 128;
        if (index % 2 != 0) {
            cardSession.getProfile().getData().getSiteConfig().getTitle();
            throw null;
        }
        final SiteConfig siteConfig = cardSession.getProfile().getData().getSiteConfig();
        boolean titleMissing;
        if (siteConfig.getTitle() == null || siteConfig.getTitle().isEmpty()) {
            sequence2 = (index + 93) % 128;
            titleMissing = true;
        }
        else {
            sequence2 = (index + 91) % 128;
            titleMissing = false;
        }
        boolean extraMissing;
        if (siteConfig.getExtra() != null) {
            sequence2 = (index + 43) % 128;
            if (!siteConfig.getExtra().isEmpty()) {
                sequence2 = CounterMath.subtractMod((index ^ 3 | index & 3) << 1, ~-((index | 3) & ~(index & 3)), 1, 128);
                extraMissing = false;
            }
            else {
                index = (sequence2 + 97) % 128;
                extraMissing = true;
            }
        }
        else {
            index = (sequence2 + 97) % 128;
            extraMissing = true;
        }
        if (!titleMissing) {
            index = (sequence2 + 13) % 128;
            if (!extraMissing) {
                sequence2 = (index + 49) % 128;
                if (sequence2 % 2 == 0) {
                    throw null;
                }
                return true;
            }
        }
        index = (sequence2 + 7) % 128;
        if (index % 2 != 0) {
            int fault = 0 / 0;
        }
        return false;
    }

    @Override
    public void checkCardState(final CardInfo2 cardInfo2, final BaseEventHandler baseEventHandler) {
        sequence2 = (index + 3) % 128;
        try {
            final CardSession card = (CardSession) ServiceLocator.getCardStore().readCard(cardInfo2.getName());
            final CardSession cardSession = (CardSession)cardInfo2;
            cardSession.getProfile().getData().getSiteConfig().setState(card.getProfile().getData().getSiteConfig().getState());
            cardSession.getProfile().getData().getSiteConfig().getDetails().setValue(card.getProfile().getData().getSiteConfig().getDetails().getValue());
            super.checkCardState(cardSession, baseEventHandler);
            sequence2 = CounterMath.shiftMod((index | 4) << 1, index ^ 4, -1, 128);
        }
        catch (CardException2 cardException2) {
            baseEventHandler.onError(Failure.MISSING_DB_ELEMENT);
        }
        index = (sequence2 + 7) % 128;
        if (index % 2 != 0) {
            throw null;
        }
    }

    public boolean isRegistered(final CardInfo2 cardInfo2) {
        final Object[] array = { null };
        final SiteConfig siteConfig = ((CardSession)cardInfo2).getProfile().getData().getSiteConfig();
        final ArrayList<String> list = new ArrayList<String>();
        list.add(siteConfig.getToken());
        array[0] = siteConfig.getSlug();
        if (!ValueUtils.containsNull(array)) {
            index = (sequence2 + 79) % 128;
            if (!siteConfig.getSlug().isEmpty()) {
                sequence2 = (index + 117) % 128;
                list.add(siteConfig.getSlug());
                index = (sequence2 + 85) % 128;
            }
        }
        final boolean validateIds = this.validateIds(list);
        sequence2 = (index + 53) % 128;
        return validateIds;
    }

    public void handleCard(final CardSession cardSession, final BaseEventHandler baseEventHandler) {
        sequence2 = (index + 117) % 128;
        if (sequence2 % 2 == 0) {
            this.isNameRegistered(cardSession.getName());
            throw null;
        }
        if (this.isNameRegistered(cardSession.getName())) {
            this.checkCardState(cardSession, baseEventHandler);
            sequence2 = (index + 111) % 128;
        }
        else {
            this.activate(cardSession, baseEventHandler);
            index = (sequence2 + 21) % 128;
        }
        index = (sequence2 + 1) % 128;
        if (index % 2 != 0) {
            int fault = 13 / 0;
        }
    }

    public void loadFromJson(final String password, final String json, final BaseEventHandler baseEventHandler) {
        try {
            final CardSession cardSession = (CardSession) new CardSession().fromJson(new JSONObject(json));
            cardSession.release();
            cardSession.getAccount().setStored(this.isStored(cardSession.getDisplayLabel()));
            final KeyHolder keyHolder = KeyHolder.create();
            final SiteConfig siteConfig = cardSession.getProfile().getData().getSiteConfig();
            final String description = siteConfig.getDescription();
            final String title = siteConfig.getTitle();
            final String extra = siteConfig.getExtra();
            final String category = siteConfig.getCategory();
            final String prefix = siteConfig.getPrefix();
            if (description.length() != 176) {
                sequence2 = (index + 87) % 128;
                final boolean knownLength = sequence2 % 2 == 0 ? description.length() == 881 : description.length() == CIPHER_LENGTH;
                if (!knownLength) {
                    siteConfig.setDescription(ServiceLocator.getCrypto().decrypt(description.substring(2)));
                    siteConfig.decrypt(ServiceLocator.getCrypto().decrypt(title.substring(2)));
                    siteConfig.setExtra(ServiceLocator.getCrypto().decrypt(extra.substring(2)));
                    siteConfig.setCategory(ServiceLocator.getCrypto().decrypt(category.substring(2)));
                    siteConfig.setPrefix(ServiceLocator.getCrypto().decrypt(prefix.substring(2)));
                    index = (sequence2 + 121) % 128;
                }
            }
            if (this.validateFields(cardSession)) {
                index = (sequence2 + 67) % 128;
                if (index % 2 != 0) {
                    keyHolder.init(decryptString("", (byte) 35, 5).intern(), siteConfig.getTitle(), siteConfig.getExtra(), Security.getProvider(decryptString("", (byte) 60, 5).intern()));
                }
                else {
                    keyHolder.init(decryptString("", (byte) 105, 2).intern(), siteConfig.getTitle(), siteConfig.getExtra(), Security.getProvider(decryptString("", (byte) 89, 14).intern()));
                }
                index = (sequence2 + 7) % 128;
            }
            siteConfig.setSession(keyHolder);
            this.handleCard(cardSession, baseEventHandler);
            index = (sequence2 + 79) % 128;
        }
        catch (Exception ex) {
            baseEventHandler.onError(Failure.INTERNAL_ERROR);
        }
        index = (sequence2 + 75) % 128;
        if (index % 2 != 0) {
            throw null;
        }
    }

    public void provision(final String json, final BaseEventHandler baseEventHandler) {
        sequence2 = (index + 87) % 128;
        final int parity = sequence2 % 2;
        this.loadFromJson("", json, baseEventHandler);
        if (parity == 0) {
            int fault = 56 / 0;
        }
    }
}
