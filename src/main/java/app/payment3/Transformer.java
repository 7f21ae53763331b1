package app.payment3;

public interface Transformer<Upstream, Downstream> {
    @brc
    bhn<Downstream> apply(@brc adm<Upstream> source);
}
