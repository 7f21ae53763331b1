package app.payment3;

import app.payment2.CardScheme;

import com.cysafen.cbp.application.IResultCallback;
import com.cysafen.cbp.generic.common.model.CardModel;

import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

@EqualsAndHashCode(callSuper = false)
@NoArgsConstructor
public class AccountRecord extends BaseEntry {

    public AccountRecord(String code, String typeCode, IResultCallback svc) {
        this.setLabel(code);
        this.setService(svc);
        this.setCards(new CardModel[]{ CardModel.DEFAULT });
        this.setStatus(CardScheme.fromString(typeCode));
    }
}
