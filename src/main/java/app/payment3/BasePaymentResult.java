/*
 * Abstract base that adds no members and fixes BaseRecord's type parameter to Failure.
 */
package app.payment3;

import com.cysafen.cbp.application.Failure;

public abstract class BasePaymentResult extends BaseRecord<Failure> {

}
