package app.payment3;

import analytics.Analytics;
import analytics.Channel;
import analytics.ConfigFields;
import analytics.EventCategory;

import com.cysafen.cbp.application.Failure;
import com.cysafen.cbp.generic.broadcast.EventCause;
import com.cysafen.cbp.generic.common.model.CardModel;
import com.cysafen.cbp.wallet.common.model.CvmType;

import org.json.JSONObject;
import core.Card;
import app.payment2.CardScheme;

@Logged
public class CardEventHandler {
    private static char gridSize = '\u0006';
    private static char[] alphabet = {};

    @HandlerAnnotation(getIndexes = 14)
    public void handleCardRequest(
            final StringHolder cardLabel
    ) {
        RemoteApi.cards().fetch(cardLabel.getValue(), cardLabel.getTag(), new EventReporter() {
            @Override
            public void reportJson(final JSONObject response) {
                super.reportJson(response);
            }

            @Override
            public void reportEvent(final Failure error) {
                final Failure errorInfo = error.type == Failure.PROVISION_TOKEN_FAILED.getType() ?
                    ErrorMapper.map(error.getMessage()) :
                    error;
                super.reportEvent(errorInfo);
                BroadcastManager.cancel(cardLabel.getValue());
                EventBus.getOrCreateInstance().post(
                        new ErrorEvent2(CardModel.CARD_ERROR, errorInfo)
                );
            }
        });
    }

    @HandlerAnnotation(getKind = 1, getIndexes = {6, 5}, isScoped = true, getTarget = CardScheme.VTS)
    public void handleResult(final ErrorEvent2 result) {
        if (EventCause.ERROR.name().equals(result.getAttributes().get(ConfigFields.STATE))) {
            final String detail = decode("",
                    (byte) 23, 85).intern() + result.getAttributes().get(ConfigFields.DETAIL_KEY);
            AppLog.logNotice(detail);
            final Analytics.RequestBuilder errorReport = Analytics.create(EventCategory.DEFAULT, Channel.DEFAULT)
                    .putString(ConfigFields.ACTION, EventCause.ERROR.name())
                    .withFailure(new Failure(Failure.Type.GET_CARD_ERROR, result.getAttributes().get(ConfigFields.DETAIL_KEY).toString()))
                    ;
                  errorReport.execute();
        } else {
            final String token = (String) result.getAttributes().get(ConfigFields.TOKEN_KEY);
            try {
                final CardInfo2 cardInfo = ServiceLocator.getCardStore().readCard(token);
                RemoteApi.tokens().submit(
                        token,
                        result.getArgs(),
                        new BaseEventHandler() {
                            @Override
                            public void sendEvent(final String tokenStatus, final JSONObject response) {
                                try {
                                    final ContentItem tokenReplyModel2 = new ContentItem()
                                            .populateFrom(response);
                                    if (tokenReplyModel2.getKind() != null && !tokenReplyModel2.getKind().isEmpty()) {
                                        ServiceLocator.cardStore()
                                                .store(tokenStatus, tokenReplyModel2.getKind());
                                    }
                                } catch (final Exception ignored) {}
                                super.sendEvent(tokenStatus, response);
                                ServiceLocator.cardEvents().enqueue(cardInfo);
                            }

                            @Override
                            public void onError(final Failure error) {
                                super.onError(error);

                            }
                        }
                );
            } catch (final CardException2 ignored) {
                // no stored card for this token: nothing to submit
            }
        }
    }

    @HandlerAnnotation(isScoped = true, getTarget = CardScheme.VTS, getIndexes = {6, 5})
    public void handleReperso(
            final WorkerRequest repersoRequest
    ) {
        final Settings2 settings = (Settings2) repersoRequest.getPayload();

        settings.prepare();
        if (settings.isReady()) {
            final ActionMessage request = new ActionMessage(
                    settings.prepare(),
                    Card.DEFAULT_TYPE,
                    new AbstractDispatcher() {
                        @RuntimeMethodTag
                        @Override
                        public void dispatch(Failure error) {
                            // nothing to do
                        }

                        @RuntimeMethodMarker
                        @Override
                        public void flush() {
                            // nothing to do
                        }
                    }
            );
            request.getParameters().put(ConfigFields.ACTION_KEY.name(), EventCause.REPERSO.name());
            EventBus.getOrCreateInstance().post(request);
        }
    }

    private void dispatchCvm(
            final String labelValue,
            final CvmType ...authMethods
    ) {
        ServiceLocator.getStore().notifyCvmRequired(labelValue, EventCause.INITIATING, authMethods);
    }

    // Decodes a string by character pairs over a grid of the given size.
    private static String decode(String s, byte seed, int length) {
        char[] buffer = s == null ? null : s.toCharArray();
        char[] table = alphabet;
        char mask = gridSize;
        char[] result = new char[length];
        if (length % 2 != 0) {
            length--;
            result[length] = (char) (buffer[length] - seed);
        }

        if (length > 1) {
            for (int i = 0; i < length; i += 2) {
                final char first = buffer[i];
                final char second = buffer[i + 1];
                if (first == second) {
                    result[i] = (char) (first - seed);
                    result[i + 1] = (char) (second - seed);
                } else {
                    int row1 = IntMath.quotient(first, mask);
                    int col1 = IntMath.remainder(first, mask);
                    int row2 = IntMath.quotient(second, mask);
                    int col2 = IntMath.remainder(second, mask);
                    if (col1 == col2) {
                        row1 = IntMath.wrapIndex(row1, mask);
                        row2 = IntMath.wrapIndex(row2, mask);
                        int idx1 = IntMath.multiplyAdd(row1, col1, mask);
                        int idx2 = IntMath.multiplyAdd(row2, col2, mask);

                        result[i] = table[idx1];
                        result[i + 1] = table[idx2];
                    } else if (row1 == row2) {
                        col1 = IntMath.wrapIndex(col1, mask);
                        col2 = IntMath.wrapIndex(col2, mask);
                        int idx1 = IntMath.multiplyAdd(row1, col1, mask);
                        int idx2 = IntMath.multiplyAdd(row2, col2, mask);

                        result[i] = table[idx1];
                        result[i + 1] = table[idx2];
                    } else {
                        int idx1 = IntMath.multiplyAdd(row1, col2, mask);
                        int idx2 = IntMath.multiplyAdd(row2, col1, mask);

                        result[i] = table[idx1];
                        result[i + 1] = table[idx2];
                    }
                }
            }
        }
        return new String(result);
    }
}
