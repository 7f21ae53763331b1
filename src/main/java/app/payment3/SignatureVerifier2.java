package app.payment3;

import java.util.Arrays;

/*
    Синглтон: getInstance возвращает один общий экземпляр и каждый раз задаёт ему новые данные.
 */

public class SignatureVerifier2 extends BaseResult {
    private static SignatureVerifier2 instance;
    private AppContext spec;
    private ApduRecord info;

    public static SignatureVerifier2 getInstance(AppContext appContext, ApduRecord apduRecord) {
        if (instance == null)
            instance = new SignatureVerifier2();
        instance.setSpec(appContext);
        instance.setInfo(apduRecord);
        return instance;
    }


    public PaymentStatus createResult() {
        return null;
    }

    // Неверно только при совпадении и заголовка, и тела с ключами контекста
    @Override
    public boolean isSupported() {
        return !(Arrays.equals(info.getHeader(), spec.getHeaderKey()) && Arrays.equals(info.getBody(), spec.getBodyKey()));
    }

    @Override
    public Object getValue() {
        return createResult();
    }

    public void setInfo(ApduRecord info) {
        this.info = info;
    }

    public void setSpec(AppContext spec) {
        this.spec = spec;
    }
}
