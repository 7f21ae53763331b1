package app.payment3;

public class ProcessingException extends Exception {

    public ProcessingException(String str) {
        super(str);
    }

    public ProcessingException(String message, Throwable e) {
        super(message, e);
    }

    public ProcessingException(Throwable throwable) {
        super(throwable);
    }
}
