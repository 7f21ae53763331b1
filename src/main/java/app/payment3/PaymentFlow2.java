/*
 * Runs a payment-setup flow through one shared instance. registerMessageListener prepares the
 * messaging service, and once it is ready a decoded event name chooses between starting and
 * resuming the flow. Starting checks the application-event queue and, if it is empty, sends device
 * details and build info to a remote API; resuming answers at once with a JSON object of two true
 * flags. handleConfig validates two boolean keys in a config JSON and combines them with
 * native-library, HCE and fingerprint checks into an ApprovalState. Its failures go back through
 * the ResultHandler, while its success is reported through logging, an event-bus post and
 * analytics.
 */
package app.payment3;

import analytics.Analytics;
import analytics.EventCategory;
import analytics.ConfigFields;
import analytics.Channel;

import com.cysafen.cbp.application.Failure;
import com.cysafen.cbp.generic.common.model.CardModel;
import com.cysafen.cbp.infrastructure.messaging.service.MessagingInterface;
import com.cysafen.cbp.infrastructure.messaging.service.MessagingProvider;
import com.cysafen.cbp.wallet.common.model.WalletFlags;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;

public class PaymentFlow2 {
    private static PaymentFlow2 instance;

    /**
     * Creates the instance on the first call; every later call returns that same object.
     */
    public static PaymentFlow2 getInstance() {
        if (instance == null) {
            instance = new PaymentFlow2();
        }
        return instance;
    }

    /**
     * Entry point for a fresh run: delegates to the request path of the given flow.
     */
    public static void startFlow(PaymentFlow2 flow, ResultHandler resultHandler) {
        flow.processResult(resultHandler);
    }

    /**
     * Entry point for a resumed run: no request is made, and the caller gets the success JSON
     * directly.
     */
    public static void resumeFlow(PaymentFlow2 flow, ResultHandler resultHandler) {
        flow.sendSuccess(resultHandler);
    }

    /**
     * Both keys come from decodeString and are set to true. A JSONException is turned into
     * INTERNAL_ERROR for the handler rather than thrown.
     */
    private void sendSuccess(ResultHandler resultHandler) {
        JSONObject json = new JSONObject();
        try {
            json.put(decodeString("", (byte) 40, 11).intern(), true);
            json.put(decodeString("", (byte) 105, 11).intern(), true);
            resultHandler.handleJson(json);
        } catch (JSONException e) {
            resultHandler.handleResponse(Failure.INTERNAL_ERROR);
        }
    }

    /**
     * Any failure already queued ends the flow before anything is sent. Otherwise the body pairs
     * the device-details JSON with the build-info JSON, and the handler travels with the request,
     * so the remote reply is what answers the caller.
     */
    private void processResult(ResultHandler resultHandler) {
        Result2<Failure> queue = ServiceLocator.getApplicationEventResult();
        // The HCE feature checker is chained on before isEmpty is asked, so its outcome takes part
        // in the early exit below.
        queue.setNext(HceFeatureChecker.getInstance());
        if (!queue.isEmpty()) {
            resultHandler.handleResponse(queue.get());
            return;
        }
        try {
            PairedJson body = new PairedJson(
                    ServiceLocator.getDeviceInfoProvider().getDeviceDetails().newJsonObject(),
                    ServiceLocator.getDeviceInfoProvider().getBuildInfo().newJsonObject());
            RemoteApi.ApiService.newTextBuilder().newHandler().request(resultHandler, body);
        } catch (JSONException e) {
            // Building either JSON part can throw; that case reports UNKNOWN instead of sending a
            // partial body.
            resultHandler.handleResponse(Failure.UNKNOWN);
        }
    }

    /**
     * The flow only ever starts from inside the messaging callback, so this must be called first.
     * A session failure is forwarded to the same handler that later receives the flow result.
     */
    @LifecycleMarker
    public void registerMessageListener(final ResultHandler resultHandler) {
        MessagingProvider.prepare(AppContextHolder.getAppContext(), new MessageHandler2() {
            // useBytes starts true, so decodeText reads the byte form first; the char and
            // int-array paths run only when it is false.
            private static boolean useBytes = true;
            private static int charShift = 75;
            private static boolean useChars = true;
            private static char[] charTable = {};

            // Decodes an obfuscated text in reverse order through the character table.
            private static String decodeText(int offset, String bytesSource, int[] codes, String charsSource) {
                Object chars = charsSource;
                Object bytes = bytesSource;
                int index = 0;
                if (charsSource != null) {
                    chars = charsSource.toCharArray();
                }
                char[] charInput = (char[]) chars;
                if (bytesSource != null) {
                    try {
                        bytes = bytesSource.getBytes("");
                    } catch (UnsupportedEncodingException e) {
                        // Rethrown unchecked so that decodeText needs no throws clause.
                        throw new RuntimeException(e);
                    }
                }
                byte[] byteInput = (byte[]) bytes;
                char[] table = charTable;
                int shift = charShift;
                if (useBytes) {
                    int length = byteInput.length;
                    char[] out = new char[length];
                    for (; index < length; index++) {
                        // Output position i reads the input from its end, so for length 3, out[0]
                        // comes from input[2] and out[2] from input[0]. Each value, plus offset,
                        // indexes the table, and charShift is then subtracted.
                        out[index] = (char) (table[byteInput[length - 1 - index] + offset] - shift);
                    }
                    return new String(out);
                }
                if (useChars) {
                    int length = charInput.length;
                    char[] out = new char[length];
                    for (; index < length; index++) {
                        // The char and int-array paths subtract offset before the lookup, whereas
                        // the byte path adds it.
                        out[index] = (char) (table[charInput[length - 1 - index] - offset] - shift);
                    }
                    return new String(out);
                }
                int length = codes.length;
                char[] out = new char[length];
                for (; index < length; index++) {
                    out[index] = (char) (table[codes[length - 1 - index] - offset] - shift);
                }
                return new String(out);
            }

            @Override
            public void handleSession(Failure failure) {
                resultHandler.handleResponse(failure);
            }

            @Override
            public void handleMessaging(MessagingInterface messaging) {
                // valueOf throws IllegalArgumentException when the decoded name matches no
                // constant, so no branch below runs in that case.
                FlowStart event = FlowStart.valueOf(decodeText(127, "", null, null).intern());
                switch (event) {
                    case START:
                        startFlow(PaymentFlow2.this, resultHandler);
                        break;
                    case RESUME:
                        resumeFlow(PaymentFlow2.this, resultHandler);
                        break;
                    // With only START and RESUME declared, this is reached only if FlowStart gains
                    // constants, and it falls back to resuming.
                    default:
                        resumeFlow(PaymentFlow2.this, resultHandler);
                }
            }
        });
    }

    /**
     * The secondary key is queued before the primary key, and both must hold Boolean values. Any
     * queued failure goes out through sendError and stops the method. forceReset is handed on to
     * resolveCvm as its timeout argument.
     */
    @Marker
    public void handleConfig(ResultHandler resultHandler, JSONObject json, boolean forceReset) {
        Result2<Failure> queue = ServiceLocator.getApplicationEventResult();
        queue.setNext(new QueryRequest(json, StatusFlags.secondaryKey(), Boolean.class));
        queue.setNext(new QueryRequest(json, StatusFlags.primaryKey(), Boolean.class));
        boolean blocker = false;
        if (!queue.isEmpty()) {
            sendError(resultHandler, queue.get());
            return;
        }
        try {
            StatusFlags flags = new StatusFlags().populate(json);
            boolean nativeReady = PaymentClient.isNativeLoaded();
            boolean hceReady = HceCapability.from(AppContextHolder.getAppContext()).isAvailable();
            boolean hceApproved = false;
            // hceApproved is true only when HCE is available, the secondary flag is set and the
            // native library is loaded. For example, HCE ready and secondary set but native not
            // loaded gives false.
            if (hceReady && flags.getSecondary()) {
                hceApproved = nativeReady ? true : false;
            }
            // blocker needs all four conditions: enrolled fingerprints, fingerprint permission,
            // the primary flag and the loaded native library.
            if (ServiceLocator.getFingerprintAuthenticator().hasEnrolledFingerprints() && ServiceLocator.getFingerprintAuthenticator().hasPermission()
                    && flags.getPrimary() && nativeReady) {
                blocker = true;
            }
            // The third argument is always true here.
            ApprovalState result = new ApprovalState(hceApproved, blocker, true);
            ServiceLocator.getSecureStore().hasObject(result);
            boolean onlineFlag = resolveCvm(forceReset, result);
            reportStatus(result, onlineFlag);
            SyncRecord record = ServiceLocator.getDeviceInfoProvider().getDeviceDetails();
            // Sent only on success: five device-record values plus the three flags computed above.
            Analytics.create(EventCategory.ANALYTICS, Channel.STANDARD)
                    .putValue(ConfigFields.FIRST_FIELD, record.getFirstValue())
                    .putValue(ConfigFields.EIGHTH_FIELD, record.getEighthValue())
                    .putValue(ConfigFields.THIRD_FIELD, record.getThirdValue())
                    .putValue(ConfigFields.SECOND_FIELD, record.getSecondValue())
                    .putValue(ConfigFields.FOURTH_FIELD, record.getFourthValue())
                    .putValue(ConfigFields.HCE_FLAG, hceApproved)
                    .putValue(ConfigFields.ALT_FLAG, blocker)
                    .putValue(ConfigFields.ONLINE_FLAG, onlineFlag)
                    .ensureBuilt().dispatch();
        } catch (JSONException e) {
            // A parse failure in populate, or later in the block, is reported as
            // NOT_ALLOWED_OPERATION; sendError also dispatches analytics for it.
            sendError(resultHandler, Failure.NOT_ALLOWED_OPERATION);
        }
    }

    /**
     * ------------------------------------------------------------------------
     * Utilities
     * ------------------------------------------------------------------------
     */

    private void reportStatus(ApprovalState state, boolean onlineFlag) {
        // Each logged value is preceded by a decoded label. The stored id is fetched again for the
        // event posted next.
        AppLog.logNotice(decodeString("", (byte) 95, 20).intern() + state.isHceApproved() +
                decodeString("", (byte) 50, 20).intern() + onlineFlag +
                decodeString("", (byte) 79, 16).intern() + state.isOnlineAuthenticationApproved() +
                decodeString("", (byte) 30, 20).intern() + ServiceLocator.getDeviceInfoProvider().getStoredId()
        );
        EventBus.getOrCreateInstance()
                .post(new ErrorEvent2(
                        CardModel.DEFAULT,
                        state.isHceApproved(),
                        onlineFlag,
                        state.isOnlineAuthenticationApproved(),
                        ServiceLocator.getDeviceInfoProvider().getStoredId()
                ));
    }

    /**
     * Two policies, chosen by ConfigFlags. When enabled, the result is true only if HCE is
     * approved and HceManager reports support. When disabled, the result is the alternative-CVM
     * approval. In both branches a true timeout can post the slot-10 envelope.
     */
    private boolean resolveCvm(boolean timeout, ApprovalState state) {
        boolean isOnline;
        if (ConfigFlags.isEnabled()) {
            boolean hceSupported = HceManager.getInstance(AppContextHolder.getAppContext()).isSupported();
            boolean onlineFlag = false;
            if (state.isHceApproved()) {
                if (hceSupported) {
                    onlineFlag = true;
                }
            }
            isOnline = onlineFlag;
            // The envelope is posted only when the result is true and timeout is set.
            if (isOnline) {
                if (timeout) {
                    EventBus.getOrCreateInstance().handleEnvelope(Envelope.forSlotWithMap(10));
                }
            }
        } else {
            isOnline = state.isAlternativeCvmApproved();
            // Returns early, with no envelope, when neither HCE nor online authentication is
            // approved. For example, HCE false, online auth true and timeout true still posts the
            // envelope and returns the alternative flag.
            if (!state.isHceApproved()) {
                if (!state.isOnlineAuthenticationApproved()) {
                    return isOnline;
                }
            }
            if (timeout) {
                EventBus.getOrCreateInstance().handleEnvelope(Envelope.forSlotWithMap(10));
            }
        }
        return isOnline;
    }

    /**
     * The handler is answered before the analytics failure event is dispatched.
     */
    private void sendError(ResultHandler resultHandler, Failure failure) {
        resultHandler.handleResponse(failure);
        Analytics.create(EventCategory.ANALYTICS, Channel.STANDARD).withFailure(failure).dispatch();
    }

    /**
     * decodeKey is the parameter handed to every GridCipher call, and decodeTable maps a grid
     * index to an output character.
     */
    private static char decodeKey=6;
    private static char[] decodeTable={};

    // Decodes an obfuscated string pair by pair through the key grid.
    private static String decodeString(String data,byte decodeStateNum,int endOfLoop){
        Object x = data;
        char[] decodeChars;
        if (data != null){
            x = ((String)data).toCharArray();
        }

        decodeChars = (char[]) x;
        char[]alphaTable = decodeTable;
        char key=decodeKey;

        x = new char[endOfLoop];
        // For endOfLoop 5, index 4 is only shifted and endOfLoop drops to 4, so the pairs are
        // (0,1) and (2,3).
        if (endOfLoop % 2 != 0){
            // the unpaired last char is only shifted
            ((char[]) x)[--endOfLoop] = (char) (decodeChars[endOfLoop] - decodeStateNum);
        }

        // Skipped when no complete pair remains.
        if(endOfLoop>1){
            int pos=0;
            while(true){
                if (!((pos<endOfLoop)))break;

                char ch1=decodeChars[pos];
                char ch2=decodeChars[pos+1];
                // A pair of equal characters is not looked up in the grid; both are just shifted
                // by decodeStateNum.
                if(ch1==ch2){
                    ((char[])x)[pos]= (char) (ch1-decodeStateNum);
                    ((char[])x)[pos+1]=(char)(ch2-decodeStateNum);
                    pos+=2;
                    continue;
                }

                int row1=GridCipher.rowOf(ch1,key);
                int col1=GridCipher.columnOf(ch1,key);
                int row2=GridCipher.rowOf(ch2,key);
                int col2=GridCipher.columnOf(ch2,key);

                int first;
                int second;
                // Same column: each row moves on through GridCipher.next and the column is kept.
                if(col1==col2){
                    row1=GridCipher.next(row1,key);
                    row2=GridCipher.next(row2,key);

                    first = GridCipher.indexAt(row1, col1, key);
                    second = GridCipher.indexAt(row2, col2, key);

                    ((char[]) x)[pos] = alphaTable[first];
                    ((char[]) x)[pos + 1] = alphaTable[second];

                }else if(row1==row2){
                    col1=GridCipher.next(col1,key);
                    col2=GridCipher.next(col2,key);

                    first = GridCipher.indexAt(row1, col1, key);
                    second = GridCipher.indexAt(row2, col2, key);
                    ((char[]) x)[pos] = alphaTable[first];
                    ((char[]) x)[pos + 1] = alphaTable[second];
                }else{
                    // Otherwise the columns are swapped, so (r1,c1),(r2,c2) becomes
                    // (r1,c2),(r2,c1).
                    first = GridCipher.indexAt(row1, col2, key);
                    second = GridCipher.indexAt(row2, col1, key);
                    ((char[]) x)[pos] = alphaTable[first];
                    ((char[]) x)[pos + 1] = alphaTable[second];
                }
                // Moves to the next pair; the loop condition uses the even length set above.
                pos+=2;
            }
        }

        return new String((char[])x);
    }

    /** How the messaging service asks a payment flow to run: from its start, or resumed. */
    enum FlowStart {
        START,
        RESUME
    }
}
