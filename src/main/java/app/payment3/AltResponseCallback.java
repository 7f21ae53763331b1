/*
 * Receives the asynchronous result of the POST that PaymentService5.PaymentRequest.execute
 * enqueues and routes it to the ServiceDispatcher given at construction. A transport failure
 * becomes a Failure through PaymentRequest.handleError. A received response first gets a header
 * map, then a Task either hands the parsed JSON and the request's endpoint to dispatch.dispatch or
 * hands a Failure to handleResult. The static counters nextStep and offset are shared by every
 * instance and advanced mod 128 around these steps.
 */
package app.payment3;

import okhttp3.Headers;
import core.BaseRequest2;

import java.util.Map;

import arith.ModMath;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class AltResponseCallback implements Callback<ResponseBody> {
    /**
     * The request that issued the call; the static PaymentRequest helpers need it to build the
     * JSON or the Failure for this response.
     */
    final PaymentService5.PaymentRequest payLoad;
    private static int nextStep=1,offset=0;
    private static int[] keyTable=new int[]{};
    final ServiceDispatcher dispatch;

    public AltResponseCallback(PaymentService5.PaymentRequest payLoad, ServiceDispatcher dispatch) {
        this.payLoad=payLoad;
        this.dispatch=dispatch;
    }

    // Decrypts an encoded string literal block by block.
    private static String decodeString(int length, int[] data) {
        char[] chars=new char[4];
        char[] result=new char[data.length<<1];
        // Each call works on its own copy of keyTable, so cipherBlock cannot alter the shared
        // table between calls.
        int[] keys=keyTable.clone();
        // Each pair of ints holds one 4-char block: the high and low 16 bits of each int become
        // one char, so n ints yield 2n chars and length trims the rest.
        for (int i=0; i<data.length; i+=2) {
            nextStep=(offset+29)%128;
            int k=data[i];
            chars[0]=(char)(k>>16);
            chars[1]=(char)k;
            k=data[i+1];
            chars[2]=(char)(k>>16);
            chars[3]=(char)k;
            FeistelCipher2.cipherBlock(chars,keys,false);
            // Block i/2 starts at char index 2i; for example ints 2 and 3 fill chars 4 to 7.
            k=i<<1;
            result[k]=chars[0];
            result[k+1]=chars[1];
            result[k+2]=chars[2];
            result[k+3]=chars[3];
            offset=(nextStep+65)%128;
        }
        return new String(result,0,length);
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable throwable) {
        new Task() {
            private static int scratch=1,instance;
            @Override
            public void run() {
                int i=-2-~(instance+66);
                scratch=i%128;
                if (i%2==0) {
                    dispatch.handleResult(PaymentService5.PaymentRequest.handleError(payLoad,throwable));
                    throw null;
                }
                dispatch.handleResult(PaymentService5.PaymentRequest.handleError(payLoad,throwable));
            }
        }.execute(dispatch.getParameters());
        // These three lines compute (nextStep+45)%128 through the identity (a|b)+(a&b) = a+b: i1
        // is 2*(i|45) and i2 is -(i^45). For example, nextStep 10 gives 55.
        int i=nextStep;
        int i1=(i^0x2d|i&0x2d)<<1;
        int i2=-(~i&0x2d|i&~0x2d);
        offset=(((i1|i2)<<1)-(i2^i1))%128;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // i1 equals i^0x55 and i2 is twice i&0x55, so their sum is offset+85; offset 50 gives
        // nextStep 7 (135 mod 128).
        int i=offset;
        int i1=i&~0x55|~i&0x55;
        int i2=-(-((i&0x55)<<1));
        nextStep=((i1&i2)+(i2|i1))%128;
        Headers responseHeaders=response.headers();
        // The map is looked up by a 13-char decoded name over the response headers; when that
        // lookup returns null, the dispatcher's own parameters are used instead.
        Map<String,String> map=StringHelper.lookupInterned(decodeString(13,new int[]{}),responseHeaders);
        if (map==null) {
            int i3=nextStep;
            int i4=i3&0x1f;
            int i5=(i3^0x1f|i4)<<1;
            int i6=-((i3|0x1f)&~i4);
            int i7=(i5^i6)+((i6&i5)<<1);
            offset=i7%128;
            if (i7%2!=0) {
                map=dispatch.getParameters();
                int i8=5/0;
            } else {
                map=dispatch.getParameters();
            }
        }
        // The effectively final copy lets the anonymous Task capture the chosen map.
        final Map<String,String> ve=map;
        // Retrofit's isSuccessful covers codes 200 to 299. Other codes become a Failure through
        // getResult. Successful bodies are parsed by getJson and dispatched with the request's
        // endpoint. A ResponseException while parsing forwards its own Failure and returns before
        // the closing counter updates.
        new Task() {
            // These fields shadow the callback's static counters, so updates inside run() leave
            // the outer nextStep and offset untouched.
            private static int nextStep=1,offset;
            @Override
            public void run() {
                int i=offset;
                int i1=i&0x29;
                nextStep=ModMath.difference((i^0x29|i1)<<1,~-((i|0x29)&~i1),1,128);
                if (!response.isSuccessful()) {
                    dispatch.handleResult(PaymentService5.PaymentRequest.getResult(payLoad,response));
                    int i3=offset;
                    nextStep=((i3&0x19)+(i3|0x19))%128;
                } else {
                    int i3=offset;
                    nextStep=((i3^0x2d)+((i3&0x2d)<<1))%128;
                    try {
                        dispatch.dispatch(PaymentService5.PaymentRequest.getJson(payLoad,response),payLoad.getEndpoint());
                    } catch (BaseRequest2.ResponseException ex) {
                        dispatch.handleResult(ex.getFailure());
                        int i4=nextStep;
                        offset=ModMath.difference((i4|0x76)<<1,i4^0x76,1,128);
                        return;
                    }
                    int i4=offset;
                    int i5=(i4^0x45|i4&0x45)<<1;
                    int i6=-(~i4&0x45|i4&~0x45);
                    nextStep=((i5&i6)+(i6|i5))%128;
                }
                int i2=nextStep;
                offset=ModMath.sum(i2^0x24,(i2&0x24)<<1,1,128);
                int i7=nextStep;
                offset=ModMath.difference((i7|0x76)<<1,i7^0x76,1,128);
            }
        }.execute(ve);
        // (i3&7)+(i3|7) equals i3+7; offset 125 gives nextStep 4.
        int i3=offset;
        int i4=(i3&7)+(i3|7);
        nextStep=i4%128;
        if (i4%2==0) {
            throw null;
        }
    }
}
