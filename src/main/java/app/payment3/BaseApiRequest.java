package app.payment3;

public class BaseApiRequest extends BaseSession3 {

    public BaseApiRequest(CardProfile2 context) {
        super(context);
    }

    public BaseApiRequest() {
    }

}
