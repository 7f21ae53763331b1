package app.payment3;

public class CipherSupport extends BaseRequest {}
