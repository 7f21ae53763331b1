package app.payment3;

public class PaymentRecord2 extends BaseRecord2 {}
