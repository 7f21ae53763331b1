package app.payment3;

import analytics.Analytics;
import analytics.EventCategory;
import analytics.Channel;

import arith.IntOps;

import com.cysafen.cbp.application.Failure;
import com.cysafen.cbp.usecase.enrollment.add.card.model.EnrollmentCard;
import com.cysafen.cbp.wallet.common.model.CvmType;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CardEnrollmentHandler extends CardEnrollmentService implements CardEnrollmentAdapter {

    private static char keyC = 0x4023;
    private static char keyA = 0xf6d9;
    private static char keyB = 0x64ea;
    private static char keyD = 0xe786;

    private static int state = 1;
    private static int stateNext;

    public CardEnrollmentHandler() {
    }

    public CardEnrollmentHandler(CardResponse callback) {
        super(callback);
    }

    private static String decryptString(String input) {
        state = (stateNext + 49) % 128;
        final char[] data = input != null ? input.toCharArray()
                : null;
        final char[] result = new char[data.length];

        final char[] buffer = new char[2];

        for (int j = 0; j < data.length; j += 2) {
            stateNext = (state + 61) % 128;
            buffer[0] = data[j];
            buffer[1] = data[j + 1];

            TeaCipher.decryptPairs(buffer, keyC, keyA, keyB, keyD);

            result[j] = buffer[0];
            result[j + 1] = buffer[1];
        }
        // the first decrypted char holds the length of the text
        final String str = new String(result, 1, (int) result[0]);
        int sum = stateNext + 97;
        state = sum % 128;
        if (sum % 2 == 0) {
            throw null;
        }

        return str;
    }

    @Override
    @LifecycleMarker
    public void submitEnrollment(final byte[] encryptedColResponse,
            final EnrollmentCard cardEnrollmentResponseCallback) {
        int current = state;
        int common = current & 0x3b;
        stateNext = IntOps.subMod((current ^ 0x3b | common) << 1, ~-((current | 0x3b) & ~common), 1, 128);
        ServiceLocator4.getCardProvider().submitEnrollment(encryptedColResponse, cardEnrollmentResponseCallback);
        int next = stateNext;
        int toggled = next & ~0x71 | ~next & 0x71;
        int carry = (next & 0x71) << 1;
        int sum = ((toggled | carry) << 1) - (carry ^ toggled);
        state = sum % 128;
        if (sum % 2 == 0) {
            final int trap = 20 / 0;
        }
    }

    @Override
    public void sendReplenishment(final String trToken, final String subscriptionId,
            final BaseEventHandler callback) {
        int current = state;
        int sum = (current & 0x12) + (current | 0x12);
        int shifted = ~sum + (sum << 1);
        stateNext = shifted % 128;

        if (shifted % 2 != 0) {
            ServiceLocator4.getWalletProvider().submitTransaction(trToken, subscriptionId, callback);
            final int i = 64 / 0;
            return;
        }

        ServiceLocator4.getWalletProvider().submitTransaction(trToken, subscriptionId, callback);
        return;
    }

    @Override
    public boolean checkCardKey(final ResponseHolder cardResponseTransaction,
            final ResponseSender responseSender) {
        int sum = state + 37;
        stateNext = sum % 128;
        int parity = sum % 2;
        boolean verified = verifyCardKey(cardResponseTransaction, responseSender);
        if (parity != 0) {
            final int trap = 27 / 0;
        }
        return verified;
    }

    @Override
    public boolean verifyCardKey(final ResponseHolder cardResponseTransaction,
            final ResponseSender responseSender) {
        int current = stateNext;
        int common = current & 0x45;
        int doubled = (current ^ 0x45 | common) << 1;
        int negated = -((current | 0x45) & ~common);
        int sum = ((doubled | negated) << 1) - (negated ^ doubled);
        state = sum % 128;

        if ((sum % 2 == 0 ? cardResponseTransaction.getCode() != 31635
                : cardResponseTransaction.getCode() != 202)
                && cardResponseTransaction.getCode() != 204) {
            parse:
            {
                try {
                    CardDetails2 cardDetail = (CardDetails2) new CardDetails2()
                            .setJson(cardResponseTransaction.getJson());
                    CardSyncManager.getInstance7()
                            .syncCard(cardDetail, CardSyncManager.getInstance7());
                } catch (JSONException e) {
                    responseSender
                            .sendResponse(Failure.JSON_EXCEPTION,
                                    cardResponseTransaction.getSessionId());
                    break parse;
                }
                int parsed = state;
                int joined = (parsed ^ 0x5f | parsed & 0x5f) << 1;
                int flipped = -(~parsed & 0x5f | parsed & ~0x5f);
                stateNext = ((joined ^ flipped) + ((flipped & joined) << 1)) % 128;
            }
            int last = state;
            stateNext = IntOps.subMod(last & ~0x65 | ~last & 0x65, ~-(-((last & 0x65) << 1)), 1, 128);
            return true;
        }
        ServiceLocator.getSessionFlags().putFlag(cardResponseTransaction.getSessionId(),
                SessionStatus.ACCEPTED);

        int next = stateNext;
        int toggled = next & ~0x67 | ~next & 0x67;
        int carry = (next & 0x67) << 1;
        int total = ((toggled | carry) << 1) - (carry ^ toggled);
        state = total % 128;
        if (total % 2 == 0) {
            throw null;
        }

        return false;
    }

    @Override
    @LifecycleMarker
    public void requestReplenishment(final CardDetails cardParam,
            final ResponseCallback walletProviderCallback) {
        int current = state;
        int diff = current ^ 0x39;
        stateNext = (((current & 0x39 | diff) << 1) - diff) % 128;
        ServiceLocator4.getCardProvider().requestReplenishment(cardParam, walletProviderCallback);
        int next = stateNext;
        state = IntOps.addMod(next & 0x50, next | 0x50, -1, 128);
    }

    @Override
    public KeySet authorize(final CardInfo2 cardInfo,
            final Map<String, Object> cardManager) {
        throw new UnsupportedOperationException(
                decryptString("").intern());
    }

    @Override
    public void setAlias(final String aid) {
        int current = state;
        int sum = ((current | 0x6d) << 1) - (current ^ 0x6d);
        stateNext = sum % 128;

        removal:
        {
            if (sum % 2 != 0) {
                boolean removed = ServiceLocator4.getTokenProvider().remove(aid);
                final int trap = 6 / 0;
                if (!removed) {
                    break removal;
                }
            } else if (!ServiceLocator4.getTokenProvider().remove(aid)) {
                break removal;
            }
            Analytics.create(EventCategory.DEFAULT, Channel.DEFAULT).event()
                    .withAlias(aid).dispatch();
            ComponentRegistry
                    .getByName(aid).update(new TokenRecord(aid, false, CvmCode.DEFAULT));
            stateNext = (state + 55) % 128;
        }
        int next = state;
        int total = ((next | 0x1f) << 1) - (next ^ 0x1f);
        stateNext = total % 128;
        if (total % 2 != 0) {
            throw null;
        }
    }

    @Override
    public void notifyResult(final String trId,
            final BaseEventHandler walletProviderCallback) {
        int sum = stateNext + 87;
        state = sum % 128;
        if (sum % 2 == 0) {
            ServiceLocator4.getWalletProvider().submitTransaction("", trId, walletProviderCallback);
            final int mNumJsonContractsLoaded = 66 / 0;
        } else {
            ServiceLocator4.getWalletProvider().submitTransaction("", trId, walletProviderCallback);
        }

        int next = state;
        int common = next & 0x15;
        int doubled = (next ^ 0x15 | common) << 1;
        int negated = -((next | 0x15) & ~common);
        int total = (doubled & negated) + (negated | doubled);
        stateNext = total % 128;
        if (total % 2 != 0) {
            throw null;
        }
    }

    @Override
    public void storeJson(final JSONObject buildFile,
            final String jsonFileName) {
        int current = stateNext;
        int sum = ((current | 6) << 1) - (current ^ 6);
        int shifted = ~sum + (sum << 1);
        state = shifted % 128;

        if (shifted % 2 == 0) {
            ServiceLocator4.getAccessProvider().storeJson(buildFile, jsonFileName);
            final int trap = 7 / 0;
            return;
        }

        ServiceLocator4.getAccessProvider().storeJson(buildFile, jsonFileName);
    }

    @Override
    public void finishSession() throws DiagnosticMessage {
        final BookRecord bookRecord =
                AppContext.getInstance().getSettings().getProfile().getRecord();
        final Device device = new Device();
        device.setValue(bookRecord.getTitle());
        device.setLabel(bookRecord.getIsbn());
        PaymentContext.setSession(
                ServiceLocator4.getSessionProvider().createSession(CvmType.NONE, AppContext
                        .getContext(), false)
        );

        int current = state;
        int either = current | 0x29;
        int doubled = either << 1;
        int negated = -(~(current & 0x29) & either);
        stateNext = ((doubled ^ negated) + ((negated & doubled) << 1)) % 128;
    }

}
