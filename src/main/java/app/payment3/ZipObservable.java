package app.payment3;

import java.util.NoSuchElementException;

public final class ZipObservable<T, R> extends aej<R> {

    final Iterable<? extends aen<? extends T>> sources;

    final afo<? super Object[], ? extends R> zipper;

    public ZipObservable(Iterable<? extends aen<? extends T>> sources,
            afo<? super Object[], ? extends R> zipper) {
        this.sources = sources;
        this.zipper = zipper;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void subscribeActual(aef<? super R> s) {
        aen<? extends T>[] sources = new aen[8];
        int count = 0;
        try {
            for (aen<? extends T> element : this.sources) {
                if (element == null) {
                    EmptyDisposable.ˋ(new NullPointerException("One of the sources is null"), s);
                    return;
                }
                if (count == sources.length) {
                    aen<? extends T>[] b = new aen[count + (count >> 2)];
                    System.arraycopy(sources, 0, b, 0, count);
                    sources = b;
                }
                sources[count++] = element;
            }
        } catch (Throwable e) {
            afc.ˋ(e);
            EmptyDisposable.ˋ(e, s);
            return;
        }

        if (count == 0) {
            EmptyDisposable.ˋ(new NoSuchElementException(), s);
            return;
        }

        if (count == 1) {
            sources[0].ᐝ(
                    new axt.u559<>(s, new ZipFunction()));
            return;
        }

        app.payment3.ZipCoordinator<T, R> parent = new app.payment3.ZipCoordinator<T, R>(s, count, zipper);

        s.ˏ(parent);

        for (int i = 0; i < count; i++) {
            if (parent.ˏ()) {
                return;
            }

            sources[i].ᐝ(parent.ˏ[i]);
        }
    }

    public final class ZipFunction implements
            afo<T, R> {
        @Override
        public R ˋ(T t) throws Exception {
            return ObjectHelper.ᐝ(ZipObservable.this.zipper.ˋ(new Object[] { t }), "The zipper returned a null value");
        }
    }
}
