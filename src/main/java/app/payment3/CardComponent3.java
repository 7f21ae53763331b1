package app.payment3;

import com.cysafen.cbp.generic.common.model.ComponentIdentifier;
import a.BaseCard;

public class CardComponent3 extends BaseCard {

    public CardComponent3(final String ref, final String name,final String source) {
        super(ref, name, ComponentIdentifier.CARD.getValue(),source);
    }
}
