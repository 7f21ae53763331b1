/*
 * Builds byte responses for card commands in a contactless payment flow, using shared state from
 * AppContext and services from ServiceLocator. Each path records its outcome in the shared payment
 * status holder and, where it applies, labels or finishes the card under the current application
 * name. Store or provider failures are reported and answered with a fixed short value converted to
 * bytes. getCommandBytes also notifies the store when its result is empty or not a success status;
 * getEmptyResponse caches its outcome through cacheResponse.
 */
package app.payment3;

import com.cysafen.cbp.generic.broadcast.EventCause;

import java.io.IOException;
import java.util.Arrays;
import a.ValueUtils;
import app.payment2.CardScheme;

public class ResponseProvider extends CardCommandHandler2{

    /**
     * Puts the status derived from the response into the shared holder; the card gets label 8 only
     * when that holder stays empty.
     */
    private void cacheResponse(byte[] responseBytes, String raw){
        Result2<PaymentStatus> nextHolder = ServiceLocator.getPaymentStatusResult();
        nextHolder.setNext(ApduResponse.checkStatus(responseBytes));
        if(!nextHolder.isEmpty()){
            return;
        }
        setCardLabel(raw, 8);
    }

    @Override
    public byte[] getCommandBytes(){
        byte[] response;
        String hce = AppContext.getName();
        Result2<PaymentStatus> statusHolder = ServiceLocator.getPaymentStatusResult();
        // TerminalStatus is checked first; the card store is consulted only when it leaves the
        // holder empty.
        statusHolder.setNext(TerminalStatus.getInstance(AppContext.getRawData()));

        if(statusHolder.isEmpty()){
            try {
                byte[] baseResponse = ServiceLocator.getCardStore().fetch(AppContext.getRawData());
                // A fetched value equal to the default bytes means nothing is stored, so the
                // provider's second value is used instead.
                if(!Arrays.equals(baseResponse, Constants.getDefaultBytes())){
                    statusHolder.setNext(CardStatusSingleton.getInstance(baseResponse, (CardSession) AppContext.getSession()));
                    // A non-empty status from CardStatusSingleton ends in a fixed error response
                    // and label 6.
                    if(!statusHolder.isEmpty()){
                        response = ValueUtils.shortToBytes((short)27266);
                        setCardLabel(hce, 6);

                    }else {
                        // With a registered verifier or a valid session, the provider's fourth
                        // value is used. Otherwise the card description is applied and the method
                        // returns early, skipping the empty and success checks below.
                        if(CardRegistry.hasVerifier() || ServiceLocator.getSessionValidator().check(AppContext.getSession())){
                            response = ProviderRegistry.getFirst().getFourth();

                        }else{
                            applyCardDescription(hce,
                                    AppContext.getSession().hasDescription()
                                            ? AppContext.getSession().getDescription()
                                            : hce);
                            return ValueUtils.shortToBytes((short)27013);
                        }
                    }
                } else {
                    try{
                        response = ProviderRegistry.getFirst().getSecond();
                        setCardLabel(hce, 7);

                    } catch (SecurityException | IOException ignored){
                        reportFailure(hce);
                        response = ValueUtils.shortToBytes((short)27012);
                    }
                }

            } catch (SecurityException | IOException error){
                reportFailure(hce);
                response = ValueUtils.shortToBytes((short)27012);
            }

        } else {
            // The status's bytes pass through ValueUtils.wipe before being used as the response.
            response = ValueUtils.wipe(statusHolder.get().toBytes());
            setCardLabel(hce, 6);

        }
        // This is a reference comparison: only the EmptyResponse.EMPTY instance itself takes this
        // branch, not an array with equal contents.
        if(response == EmptyResponse.EMPTY){
            response = ValueUtils.shortToBytes((short)27014);
            finishCard(hce);
            ServiceLocator.getStore().notifyPaymentKo(EventCause.INVALID_SCREEN_STATE, hce);
        } else if(!ApduResponse.checkStatus(response).isSuccess()) {
            finishCard(hce);
            ServiceLocator.getStore().notifyTransactionDataError(hce);
        }
        return response;
    }

    @Override
    public byte[] getAltCommandBytes(){
        // Only a store status of -128 gives the first response; every other status finishes the
        // card.
        if (ServiceLocator.getCardStore().status(AppContext.getRawData()) == -128) {
            return ValueUtils.shortToBytes((short) 27904);

        } else {
            finishCard(AppContext.getName());
            return ValueUtils.shortToBytes((short)27013);
        }
    }

    @Override
    public byte[] resetAndGetBytes(){
        // Unlike getAltCommandBytes, this checks for status 0 and never finishes the card.
        return ServiceLocator.getCardStore().status(AppContext.getRawData()) == 0
                ? ValueUtils.shortToBytes((short)27904)
                : ValueUtils.shortToBytes((short)27013);
    }

    /**
     * Registered as the primary handler with value 7 for the PURE scheme, and it only delegates to
     * the base buildResponse.
     */
    @CardAnnotation(primary = true, value = 7, scheme = CardScheme.PURE)
    public byte[] resolveResponse(ContactlessEvent cxe){
        return super.buildResponse();
    }

    @Override
    public byte[] getEmptyResponse(){
        byte[] responseBytes;
        Result2<PaymentStatus> nextHolder = ServiceLocator.getPaymentStatusResult();
        nextHolder.setNext(ApduResponse2.fromBytes(AppContext.getRawData(), (CardSession) AppContext.getSession()));
        try {
            // An empty holder after fromBytes selects the provider's fifth value; otherwise the
            // status's own wiped bytes are used.
            if(nextHolder.isEmpty()){
                responseBytes = ProviderRegistry.getFirst().getFifth();

            } else {
                responseBytes = ValueUtils.wipe(nextHolder.get().toBytes());
            }

        } catch (SecurityException | IOException ignored) {
            // The fixed error response is still passed to cacheResponse, so the shared holder
            // reflects the failure too.
            reportFailure(AppContext.getName());
            responseBytes = ValueUtils.shortToBytes((short)27012);
            cacheResponse(responseBytes, AppContext.getName());
            return responseBytes;
        }
        cacheResponse(responseBytes, AppContext.getName());
        return responseBytes;
    }
}
