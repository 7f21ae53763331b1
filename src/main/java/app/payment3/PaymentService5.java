/*
 * Declares a Retrofit POST endpoint that takes a full URL, a header map and a body, plus the
 * PaymentRequest type that calls it. The two entry methods, executeWithContext and execute,
 * initialise BaseRequest2 state, apply defaults from the ServiceDispatcher, then enqueue the call
 * with ResponseCallback or AltResponseCallback respectively. A CardException2 raised while
 * building the call is turned into a Failure and delivered through a Task instead. The callbacks
 * come back to PaymentRequest's static helpers to turn a response into JSON or a Failure. Static
 * counters step and nextStep are shared by all instances and advanced mod 128 along the way.
 */
package app.payment3;

import okhttp3.Headers;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Url;
import core.BaseRequest2;

import java.util.Map;

import arith.ModMath;
import com.cysafen.cbp.application.Failure;
import com.cysafen.cbp.generic.common.model.CardModel;
import org.json.JSONObject;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;

public interface PaymentService5 {
    @POST
    Call<ResponseBody> postRequest(@Url String url, @HeaderMap Map<String, String> headers, @Body RequestBody body);

    class PaymentRequest extends BaseRequest2 {
        private static int step=0,nextStep=1;

        /**
         * The BaseRequest2 state is initialised from v, the card's name and type, and name, and
         * defaults are applied from ve before the call is built. The headers merge entry with ve's
         * parameters, and the body comes from readCache(entry).
         */
        public void executeWithContext(final String v, final CardInfo2 s, final CardDetails name, final ServiceDispatcher ve, final JSONObject entry) {
            super.initWithRequest(v,s.getName(),s.getCardType(),name);
            applyDefaultRequest(ve);
            // The try covers building and enqueueing only: enqueue returns at once and results
            // arrive later in ResponseCallback, so only a CardException2 raised while building is
            // caught here.
            try {
                ServiceLocator.getAppConfig().getService(PaymentService5.class)
                        .postRequest(formatException(CardModel.CARD_MODEL, getRequest()), mergeHeaders(entry, ve.getParameters()), readCache(entry))
                        .enqueue(new ResponseCallback(this,ve));
                // i1 equals current^0x57 and i2 is twice current&0x57, so step becomes
                // (nextStep+87)%128; for example, nextStep 50 gives 9.
                int current=nextStep;
                int i=current&0x57;
                int i1=(current|0x57)&~i;
                int i2=-(-(i<<1));
                step=((i1&i2)+(i1|i2))%128;
            } catch (CardException2 ex) {
                // The error reaches the dispatcher inside a Task run with ve's parameters, the
                // same path the callbacks use for responses.
                new Task() {
                    private static int s=1,v;
                    @Override
                    public void run() {
                        int i4=s;
                        int i5=i4&0x1b;
                        int i6=-(-(i4^0x1b|i5));
                        int i7=(i5^i6)+((i6&i5)<<1);
                        v=i7%128;
                        int i8=i7%2;
                        ve.handleResult(onError(PaymentRequest.this,ex));
                        if (i8!=0) {
                            throw null;
                        }
                        int i9=s;
                        int i10=i9&0x63;
                        int i11=-(-(i9|0x63));
                        v=((i10^i11)+((i11&i10)<<1))%128;
                    }
                }.execute(ve.getParameters());
            }
            // i1 is 2*(current|0x13) and i2 is -(current^0x13), so i3 equals nextStep+19; nextStep
            // 120 gives step 11.
            int current=nextStep;
            int i=current|0x13;
            int i1=i<<1;
            int i2=-(~(current&0x13)&i);
            int i3=((i1|i2)<<1)-(i2^i1);
            step=i3%128;
            if (i3%2!=0) {
                throw null;
            }
        }

        /**
         * Mirrors executeWithContext, but it initialises with a plain system string via
         * initWithSession, builds the URL through describeException and completes through
         * AltResponseCallback.
         */
        public void execute(final String v, final String system, final CardDetails traffic, final ServiceDispatcher incoming, final JSONObject z) {
            super.initWithSession(v,system,traffic);
            applyDefaultRequest(incoming);
            try {
                ServiceLocator.getAppConfig().getService(PaymentService5.class)
                        .postRequest(describeException(CardModel.CARD_MODEL), mergeHeaders(z, incoming.getParameters()), readCache(z))
                        .enqueue(new AltResponseCallback(this,incoming));
            } catch (CardException2 ex) {
                new Task() {
                    private static int supervisor=1,value;
                    @Override
                    public void run() {
                        int i=supervisor;
                        int i1=i&0x71;
                        value=(i1+(i^0x71|i1))%128;
                        incoming.handleResult(mapError(PaymentRequest.this, ex));
                        int i2=value;
                        int i3=i2&0x47;
                        int i4=((i2^0x47|i3)<<1)-((i2|0x47)&~i3);
                        supervisor=i4%128;
                        if (i4%2==0) {
                            throw null;
                        }
                    }
                }.execute(incoming.getParameters());
                // On both the catch path and the normal path, nextStep ends as (step+57)%128.
                nextStep=(step+57)%128;
                return;
            }
            nextStep=(step+23)%128;
            nextStep=(step+57)%128;
        }

        /**
         * Delegates to requestJson, whose ResponseException propagates to AltResponseCallback's
         * Task, which forwards the exception's Failure.
         */
        public static JSONObject getJson(final PaymentRequest r, final Response<ResponseBody> post) throws BaseRequest2.ResponseException {
            int i=nextStep+11;
            step=i%128;
            if (i%2!=0) {
                r.requestJson(post);
                throw null;
            }
            return r.requestJson(post);
        }

        /**
         * Serves ResponseCallback the way getJson serves AltResponseCallback. The first sum works
         * out to step+17, since ~(2*(i&17)) equals -2*(i&17)-1.
         */
        public static JSONObject parseResponse(final PaymentRequest payloadId, final Response<ResponseBody> payload) throws BaseRequest2.ResponseException {
            int i=step;
            int i1=i&0x11;
            int i2=((i|0x11)&~i1)-~-(-(i1<<1))-1;
            nextStep=i2%128;
            if (i2%2==0) {
                payloadId.requestJson(payload);
                throw null;
            }
            JSONObject v=payloadId.requestJson(payload);
            int current=nextStep;
            // i3 is current+62, and ~i3+2*i3 equals i3-1, so step becomes (nextStep+61)%128;
            // nextStep 70 gives 3.
            int i3=(current^0x3e)+((current&0x3e)<<1);
            step=(~i3+(i3<<1))%128;
            return v;
        }

        /**
         * Turns a build-time exception into a Failure for executeWithContext's catch path. The
         * counter update is nextStep+64-1, so nextStep 0 gives step 63.
         */
        public static Failure onError(final PaymentRequest b, final Throwable message) {
            int current=nextStep;
            int i=(current^0x40)+((current&0x40)<<1)-1;
            step=i%128;
            int i1=i%2;
            Failure response=b.toFailure(message);
            if (i1!=0) {
                int i2=95/0;
            }
            int current1=nextStep;
            int i2=(current1&0x18)+(current1|0x18);
            int i3=~i2+(i2<<1);
            step=i3%128;
            if (i3%2!=0) {
                throw null;
            }
            return response;
        }

        /**
         * Converts a transport failure for ResponseCallback.onFailure; the first sum works out to
         * nextStep+55.
         */
        public static Failure toError(PaymentRequest body, Throwable result) {
            int current=nextStep;
            int i=current&~0x37|~current&0x37;
            int i1=(current&0x37)<<1;
            step=((i^i1)+((i1&i)<<1))%128;
            Failure v=body.toFailure(result);
            step=(nextStep+37)%128;
            return v;
        }

        /**
         * Builds the Failure for a non-2xx response via send, for AltResponseCallback. i2 reduces
         * to 2*(i|11)-(i^11), which is step+11.
         */
        public static Failure getResult(final PaymentRequest request, final Response<ResponseBody> request2) {
            int i=step;
            int i1=i^0xb;
            int i2=((i&0xb|i1)<<1)-~-i1-1;
            nextStep=i2%128;
            int i3=i2%2;
            Failure result=request.send(request2);
            if (i3==0) {
                int i4=34/0;
            }
            return result;
        }

        /**
         * Counterpart of getResult used by ResponseCallback; the first update is (step+29)%128 by
         * the same |-and-^ identity.
         */
        public static Failure getResponse(PaymentRequest service, Response<ResponseBody> object) {
            int i=step;
            nextStep=(((i|0x1d)<<1)-(i^0x1d))%128;
            Failure result=service.send(object);
            int i1=step;
            int i2=i1&0x4b;
            int i3=-(-(i1|0x4b));
            int i4=(i2&i3)+(i3|i2);
            nextStep=i4%128;
            if (i4%2==0) {
                throw null;
            }
            return result;
        }

        /**
         * Returns a builder rather than a request; the builder's own createRequest constructs the
         * PaymentRequest. step becomes (c&45)+(c|45), which is nextStep+45 mod 128.
         */
        public static RequestBuilder createRequest() {
            RequestBuilder template=new RequestBuilder();
            int current=nextStep;
            int i=current&0x2d;
            int i1=current^0x2d|i;
            step=((i&i1)+(i1|i))%128;
            return template;
        }

        /**
         * Converts a build-time exception for execute's catch path; the second counter, -2-~x,
         * equals x-1, so nextStep becomes step+97.
         */
        public static Failure mapError(final PaymentRequest requestsId, final Throwable r) {
            int i=nextStep+57;
            step=i%128;
            if (i%2!=0) {
                requestsId.toFailure(r);
                throw null;
            }
            Failure res=requestsId.toFailure(r);
            int i1=-2-~(step+98);
            nextStep=i1%128;
            if (i1%2==0) {
                throw null;
            }
            return res;
        }

        /**
         * Used by AltResponseCallback.onFailure; afterwards nextStep is set from step plus 45.
         */
        public static Failure handleError(PaymentRequest n, Throwable method) {
            int current=nextStep;
            step=ModMath.sum(current&0x50,current|0x50,1,128);
            Failure value=n.toFailure(method);
            nextStep=(step+45)%128;
            return value;
        }

        /**
         * Keeps its own step, nextStep and key input, which shadow PaymentRequest's counters
         * inside this class.
         */
        public static class RequestBuilder {
            private static int nextStep=1,step=0;
            private static int[] input=new int[]{};

            public PaymentRequest createRequest() {
                PaymentRequest request=new PaymentRequest();
                int i=step;
                nextStep=((i&0x43)+(i|0x43))%128;
                return request;
            }

            @Override
            public String toString() {
                int i=nextStep;
                int i1=i&0x65;
                int i2=(i|0x65)&~i1;
                int i3=i1<<1;
                step=((i2&i3)+(i2|i3))%128;
                // The text is a 99-char decoded string, interned so equal results share one
                // instance.
                String it=decodeString(99,new int[]{}).intern();
                int i4=nextStep;
                int i5=i4&0x4f;
                int i6=(i4^0x4f|i5)<<1;
                int i7=-((i4|0x4f)&~i5);
                int i8=((i6|i7)<<1)-(i7^i6);
                step=i8%128;
                if (i8%2!=0) {
                    int i9=58/0;
                }
                return it;
            }

            // Decrypts an encoded string literal block by block.
            private static String decodeString(final int length, final int[] from) {
                int i1=step+47;
                nextStep=i1%128;
                char[] value;
                char[] data;
                int[] keys;
                if (i1%2==0) {
                    value=new char[4];
                    data=new char[from.length];
                    keys=input.clone();
                } else {
                    value=new char[4];
                    data=new char[from.length<<1];
                    keys=input.clone();
                }
                // The same packing as the other decoder applies: each int pair yields four chars,
                // written to chars 2i to 2i+3.
                for (int i=0; i<from.length; i+=2) {
                    int v=from[i];
                    value[0]=(char)(v>>16);
                    value[1]=(char)v;
                    int b=from[i+1];
                    value[2]=(char)(b>>16);
                    value[3]=(char)b;
                    FeistelCipher2.cipherBlock(value,keys,false);
                    int k=i<<1;
                    data[k]=value[0];
                    data[k+1]=value[1];
                    data[k+2]=value[2];
                    data[k+3]=value[3];
                    step=(nextStep+57)%128;
                }
                // Only the first length chars are kept, which drops padding from the last block.
                String text=new String(data,0,length);
                nextStep=(step+3)%128;
                return text;
            }
        }
    }

    /**
     * Completes calls enqueued by executeWithContext and reads responses through parseResponse and
     * getResponse.
     */
    static class ResponseCallback implements Callback<ResponseBody> {
        final PaymentService5.PaymentRequest outer;
        private static int f=1,scratch;
        /**
         * This key both drives CharShuffler.shuffleByMask and is mixed into each char's XOR during
         * unscramble.
         */
        private static long nextStep = -4271867423294993290L;
        final ServiceDispatcher dispatch;

        public ResponseCallback(final PaymentService5.PaymentRequest v, final ServiceDispatcher supervisor) {
            this.outer=v;
            this.dispatch=supervisor;
        }

        // Decrypts an encoded string literal.
        private static String unscramble(final String randomKey) {
            Object source=randomKey;
            if (randomKey!=null) {
                source=randomKey.toCharArray();
                scratch=(f+59)%128;
            }
            char[] data=(char[]) source;
            char[] c=CharShuffler.shuffleByMask(nextStep,data);
            // After shuffling, the first four chars act as a repeating key: char i is XORed with
            // c[i%4] and with (i-4)*nextStep cut to 16 bits. Those four are then dropped, so an
            // n-char input yields n-4 chars.
            for (int i=4; i<c.length; i++) {
                scratch=(f+73)%128;
                c[i]=(char)(int)(c[i]^c[i%4]^(i-4)*nextStep);
            }
            return new String(c,4,c.length-4);
        }

        @Override
        public void onFailure(Call<ResponseBody> call, Throwable info) {
            // A transport failure becomes a Failure through toError and is delivered in a Task run
            // with the dispatcher's parameters.
            new Task() {
                private static int scratch=1,f;
                @Override
                public void run() {
                    f=(scratch+31)%128;
                    dispatch.handleResult(PaymentService5.PaymentRequest.toError(outer,info));
                    int i=scratch;
                    int i1=i^0x75;
                    int i2=-(-((i&0x75)<<1));
                    int i3=(i1&i2)+(i2|i1);
                    f=i3%128;
                    if (i3%2!=0) {
                        throw null;
                    }
                }
            }.execute(dispatch.getParameters());
            int i=scratch;
            int i1=(i&~0x4b|~i&0x4b)+((i&0x4b)<<1);
            f=i1%128;
            if (i1%2==0) {
                throw null;
            }
        }

        @Override
        public void onResponse(final Call<ResponseBody> call, final Response<ResponseBody> response) {
            int i=f;
            int i1=i&5;
            int i2=(i|5)&~i1;
            int i3=-(-(i1<<1));
            scratch=((i2^i3)+((i2&i3)<<1))%128;
            Headers responseHeaders=response.headers();
            // The header map is looked up by an unscrambled name; on a null result the
            // dispatcher's parameters take its place.
            Map<String,String> headers=StringHelper.lookupInterned(unscramble(""),responseHeaders);
            if (headers==null) {
                int i4=scratch;
                int i5=i4&0x45;
                int i6=((i4|0x45)&~i5)-~(i5<<1)-1;
                f=i6%128;
                if (i6%2==0) {
                    dispatch.getParameters();
                    throw null;
                }
                headers=dispatch.getParameters();
            }
            // Routes the same way as AltResponseCallback: non-2xx responses go to getResponse and
            // then handleResult, successful bodies go to parseResponse and dispatch, and a
            // ResponseException forwards its Failure and returns early.
            new Task() {
                // These fields shadow ResponseCallback's statics, so run() updates only its own
                // pair.
                private static int scratch=1,f;
                @Override
                public void run() {
                    int i=scratch;
                    f=ModMath.sum(i^0x58,(i&0x58)<<1,1,128);
                    if (!response.isSuccessful()) {
                        dispatch.handleResult(PaymentService5.PaymentRequest.getResponse(outer,response));
                        int i2=f;
                        int i3=i2&0x35;
                        scratch=(((i2^0x35|i3)<<1)-((i2|0x35)&~i3))%128;
                    } else {
                        int i2=f;
                        int i3=i2^0x6d;
                        int i4=-(-((i2&0x6d)<<1));
                        int i5=(i3&i4)+(i4|i3);
                        scratch=i5%128;
                        int i6=i5%2;
                        try {
                            dispatch.dispatch(PaymentService5.PaymentRequest.parseResponse(outer,response),outer.getEndpoint());
                        } catch (BaseRequest2.ResponseException ex) {
                            dispatch.handleResult(ex.getFailure());
                            int i7=scratch;
                            f=ModMath.difference(i7&0x63,~-(-(i7|0x63)),1,128);
                            return;
                        }
                        if (i6==0) {
                            int i7=55/0;
                        }
                        scratch=(f+3)%128;
                    }
                    int i1=f;
                    scratch=((i1&0x2b)+(i1|0x2b))%128;
                    int i4=scratch;
                    f=ModMath.difference(i4&0x63,~-(-(i4|0x63)),1,128);
                }
            }.execute(headers);
            // The left term is 2*(i4|0x67) and the right term is i4^0x67, so f becomes
            // (scratch+103)%128; scratch 30 gives 5.
            int i4=scratch;
            int i5=i4&0x67;
            f=(((i4^0x67|i5)<<1)-((i4|0x67)&~i5))%128;
        }
    }
}
