/*
 * Two handlers look up a name from the secure store and pass a request to NotificationSender
 * together with a dispatcher. The dispatcher's flush posts a SuccessEvent under the request's tag
 * and dispatch posts a FailureEvent with the given failure; each also sends a transaction
 * analytics event. processTransaction goes through notifyCard and adds the ENABLED payload flag,
 * while processCancellation goes through notifyWallet and leaves it out.
 */
package app.payment3;

import analytics.Analytics;
import analytics.EventCategory;
import analytics.ConfigFields;
import analytics.Channel;

import com.cysafen.cbp.application.Failure;

@ApiMarker
public class Handler14 {

    @HandlerAnnotation(getIndexes = {8, 11})
    public void processTransaction(ActionMessage message) {
        // Held in a local so both the anonymous dispatcher and the catch block post under the same
        // tag.
        Object tag = message.getTag();
        try {
            String functionName = ServiceLocator.getSecureStore().getStringValue();
            // Which dispatcher method runs, and when, is decided by notifyCard.
            NotificationSender.getInstance().notifyCard(message.getCardId(), functionName, message.getAccount(), message.getHeaders(), new AbstractDispatcher() {
                @Override
                public void flush() {
                    Cross.post(tag, SuccessEvent.class);
                    Analytics.create(EventCategory.EVENT_TRANSACTION, Channel.DEFAULT).withId(message.getCardId()).putValue(ConfigFields.CARD_ID, message.getAccount().getId()).withPayload(ActivationFlag.ENABLED).dispatch();
                }

                @Override
                public void dispatch(Failure failure) {
                    Cross.post(tag, FailureEvent.class, new Object[]{failure});
                    // Carries the same fields as the success event plus the failure.
                    Analytics.create(EventCategory.EVENT_TRANSACTION, Channel.DEFAULT).withFailure(failure).withId(message.getCardId()).putValue(ConfigFields.CARD_ID, message.getAccount().getId()).withPayload(ActivationFlag.ENABLED).dispatch();
                }
            });
        } catch (ClassNamePrinter e) {
            // A ClassNamePrinter from the name lookup or notifyCard only posts
            // MISSING_DB_ELEMENT. No tracking request is sent on this path.
            Cross.post(tag, FailureEvent.class, new Object[]{Failure.MISSING_DB_ELEMENT});
        }
    }

    @HandlerAnnotation(getIndexes = {8, 11})
    public void processCancellation(PendingRequest request) {
        // The payload serves as the tag for all events from this request.
        Object tag = request.getPayload();
        try {
            String functionName = ServiceLocator.getSecureStore().getStringValue();
            NotificationSender.getInstance().notifyWallet(functionName, request.getRequest2(), request.getHeaders(), new AbstractDispatcher() {
                @Override
                public void flush() {
                    Cross.post(tag, SuccessEvent.class);
                    // The label is used as the analytics id and the card id comes from
                    // getRequest2.
                    Analytics.create(EventCategory.EVENT_TRANSACTION, Channel.DEFAULT).withId(request.getLabel()).putValue(ConfigFields.CARD_ID, request.getRequest2().getId()).dispatch();
                }

                @Override
                public void dispatch(Failure failure) {
                    Cross.post(tag, FailureEvent.class, new Object[]{failure});
                    Analytics.create(EventCategory.EVENT_TRANSACTION, Channel.DEFAULT).withId(request.getLabel()).withFailure(failure).putValue(ConfigFields.CARD_ID, request.getRequest2().getId()).dispatch();
                }
            });
        } catch (ClassNamePrinter e) {
            // As in processTransaction, only MISSING_DB_ELEMENT is posted and no analytics event
            // is sent.
            Cross.post(tag, FailureEvent.class, new Object[]{Failure.MISSING_DB_ELEMENT});
        }
    }
}
