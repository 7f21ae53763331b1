package app.payment3;

public interface Lifter {
    @brc
    Consumer lift(@brc adc source);
}
