package app.payment3;

public interface Operator<Downstream, Upstream> {
    @brc
    bhr<? super Upstream> apply(@brc bhr<? super Downstream> receiver) throws Exception;
}
