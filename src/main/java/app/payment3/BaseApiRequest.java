package app.payment3;

public class BaseApiRequest extends BaseSession3 {

    public BaseApiRequest(CardInfo2 context) {
        super(context);
    }

    public BaseApiRequest() {
    }

}
