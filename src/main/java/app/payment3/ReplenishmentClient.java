/*
 * Declares the operations a replenishment client provides: card validity and key checks,
 * authorization into a key set, requesting and handling replenishment, enrollment submission, and
 * session, JSON and alias bookkeeping. It also carries a code-type constant and two method-name
 * strings.
 */
package app.payment3;

import com.cysafen.cbp.usecase.enrollment.add.card.model.EnrollmentCard;

import java.util.Map;

import org.json.JSONObject;

public interface ReplenishmentClient {

    int CODE_TYPE = 2;

    String STATE_METHOD = "getReplenishmentState";
    String RESPONSE_METHOD = "getReplenishmentResponse";

    boolean isPaymentValid(CardInfo2 cardInfo);
    byte[] getCardBytes(Callback callback);
    JsonEnvelope getCardInfo();
    byte[] getRawData();

    boolean verifyCardKey(ResponseHolder holder, ResponseSender callback);
    boolean checkCardKey(ResponseHolder holder, ResponseSender callback);
    KeySet authorize(CardInfo2 cardInfo, Map<String, Object> params);

    @Exported
    void requestReplenishment(CardDetails cardParams, ResponseCallback callback);
    void sendReplenishment(String cardId, String sessionId, BaseEventHandler callback);
    void handleReplenishment(CardDetails cardParams, ResponseSender callback);
    /**
     * The only member that declares a checked exception.
     */
    void finishSession() throws CardException;

    @Exported
    void submitEnrollment(byte[] rawData, EnrollmentCard enrollmentResponse);

    void notifyResult(String s, BaseEventHandler callback);
    void storeJson(JSONObject json, String key);
    void clearSession();
    void setAlias(String alias);
}
