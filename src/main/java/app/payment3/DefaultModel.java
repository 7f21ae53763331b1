package app.payment3;

public class DefaultModel extends AbstractValue {
}
