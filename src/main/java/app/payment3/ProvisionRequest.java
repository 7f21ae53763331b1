package app.payment3;

public class ProvisionRequest extends AbstractValue {
}
