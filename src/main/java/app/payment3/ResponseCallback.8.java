package app.payment3;

import java.util.Map;

import arith.ModMath;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class ResponseCallback implements Callback<ResponseBody> {
    final PaymentService5.PaymentRequest outer;
    private static int f=1,scratch;
    private static long nextStep = -4271867423294993290L;
    final DispatchContext dispatch;

    public ResponseCallback(final PaymentService5.PaymentRequest v, final DispatchContext supervisor) {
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
        for (int i=4; i<c.length; i++) {
            scratch=(f+73)%128;
            c[i]=(char)(int)(c[i]^c[i%4]^(i-4)*nextStep);
        }
        return new String(c,4,c.length-4);
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable info) {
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
        }.start(dispatch.getParameters());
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
        ResponseHeaders responseHeaders=response.headers();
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
        new Task() {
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
                    } catch (ApiResponseHandler.RequestException ex) {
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
        }.start(headers);
        int i4=scratch;
        int i5=i4&0x67;
        f=(((i4^0x67|i5)<<1)-((i4|0x67)&~i5))%128;
    }
}
