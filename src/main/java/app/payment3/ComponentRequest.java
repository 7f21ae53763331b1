package app.payment3;

import com.cysafen.cbp.generic.common.model.ComponentIdentifier;

public class ComponentRequest extends BaseCard {

    public ComponentRequest(String code, String arg, ComponentIdentifier module, String subject) {
        super(code, arg, module.getValue(), subject);
    }
}
