package app.payment3;

public interface OnSubscribe {
    void subscribe(@brc Emitter emitter) throws Exception;
}
