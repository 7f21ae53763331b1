package app.payment3;

/**
 * A request event that names its card by the VALUE attribute; {@link RequestHandler} attaches the
 * card read for that value and passes the event to the component registered under it.
 */
public class NamedValue extends BaseRequest {

    public void setCard(CardInfo2 card) {
        setSource(card);
    }
}
