package app.payment3;

public enum ErrorCode {
    ;
}
