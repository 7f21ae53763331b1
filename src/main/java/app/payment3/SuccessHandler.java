package app.payment3;

import android.util.Base64;

import com.cysafen.cbp.application.Failure;
import com.cysafen.cbp.application.Failure$Type;

import java.io.IOException;
import retrofit2.Response;

class SuccessHandler extends Task {

    private static int branchState;

    private static int branchSeed = 1;

    final ResponseCallback parent;

    final Response response;

    public SuccessHandler(ResponseCallback responsecallback, Response response2) {
        parent = responsecallback;
        response = response2;
    }

    @Override
    public void run() {
        int i = branchSeed;
        int i1 = i & 9;
        branchState = FlowMath.Ops.combine((i | 9) & ~i1, ~(i1 << 1), 1, 128);
        try {
            if (response.isSuccessful()) {
                ResponseCallback callback = parent;
                ResponseSender sender = callback.sender;
                sender.sendResponse(new ResponseHolder(PaymentApi6.CardRequestTask.parseResponse(callback.task, response, sender.getHeaders()), response.getStatusCode(), parent.task.getEndpoint()), parent.task.getEndpoint());
                int i2 = branchState;
                int i3 = (i2 ^ 0x2f | i2 & 0x2f) << 1;
                int i4 = -(~i2 & 0x2f | i2 & ~0x2f);
                branchSeed = ((i3 ^ i4) + ((i4 & i3) << 1)) % 128;
            } else {
                Failure failure = PaymentApi6.CardRequestTask.responseFailure(parent.task, response);
                if (failure.type != Failure$Type.INVALID_SEQUENCE_COUNTER_SUSPECTED) {
                    parent.sender.reportError(failure, parent.task.getEndpoint());
                    int i5 = branchState;
                    branchSeed = (-2 - ~((i5 & 0x4e) + (i5 | 0x4e))) % 128;
                } else {
                    try {
                        String s = new String(parent.task.decryptBytes(Base64.decode(response.getBody().getContent(), 0)));
                        parent.sender.handleResponse(failure, parent.task.getEndpoint(), s);
                        int i6 = branchState;
                        int i7 = i6 & 0x79;
                        int i8 = (i6 ^ 0x79 | i7) << 1;
                        int i9 = -((i6 | 0x79) & ~i7);
                        branchSeed = ((i8 & i9) + (i9 | i8)) % 128;
                    } catch (IOException ioexception) {
                        ioexception.printStackTrace();
                        parent.sender.reportError(failure, parent.task.getEndpoint());
                    }
                }
            }
            int i10 = branchState;
            int i11 = i10 & 0x79;
            int i12 = (i10 | 0x79) & ~i11;
            int i13 = -(-(i11 << 1));
            branchSeed = ((i12 & i13) + (i12 | i13)) % 128;
        } catch (ApiResponseHandler.ResponseException responseexception) {
            parent.sender.reportError(responseexception.getFailure(), parent.task.getEndpoint());
        }
        int i14 = branchState;
        int i15 = (i14 ^ 0x73 | i14 & 0x73) << 1;
        int i16 = -(~i14 & 0x73 | i14 & ~0x73);
        int i17 = (i15 & i16) + (i16 | i15);
        branchSeed = i17 % 128;
        if (i17 % 2 == 0) {
            throw null;
        }
    }

}
