/*
 * Builds a BaseCard from a ComponentIdentifier by passing its getValue() result, along with the
 * other three arguments, to the superclass constructor.
 */
package app.payment3;

import com.cysafen.cbp.generic.common.model.ComponentIdentifier;
import a.BaseCard;

public class ComponentRequest extends BaseCard {

    public ComponentRequest(String code, String arg, ComponentIdentifier module, String subject) {
        super(code, arg, module.getValue(), subject);
    }
}
