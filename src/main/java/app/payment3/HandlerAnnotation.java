package app.payment3;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import app.payment2.CardScheme;
import com.cysafen.cbp.wallet.common.model.WalletFlags;

/**
 * Marks a method of a handler module that the event bus calls. EventDispatcher3 reads it when a
 * module registers: the kind (0: the default event, 1: the event of the method's parameter type,
 * 2: a producer), the event indexes and wallet flags it answers for, and the card scheme that
 * keys a scoped subscription. For one event, a sticky subscriber joins the sticky ones already
 * there; otherwise only the subscriber of highest priority stays.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface HandlerAnnotation {
    int getKind() default 1;

    int[] getIndexes() default {};

    WalletFlags[] getFlags() default {};

    boolean isScoped() default false;

    CardScheme getTarget() default CardScheme.NONE;

    boolean isSticky() default false;

    int getPriority() default 0;
}
