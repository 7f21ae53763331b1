package app.payment3;

public final class DoFinallyObservable<T> extends aej<T> {

    final aen<T> source;

    final aff scheduler;

    public DoFinallyObservable(aen<T> source, aff onFinally) {
        this.source = source;
        this.scheduler = onFinally;
    }

    @Override
    public void subscribeActual(aef<? super T> s) {
        source.ᐝ(new DoFinallyObserver<T>(s, scheduler));
    }

    public static final class DoFinallyObserver<T> implements aef<T>, Disposable {

        final aef<? super T> downstream;

        final aff finallyAction;

        Disposable upstream;

        public DoFinallyObserver(aef<? super T> actual, aff finallyAction) {
            this.downstream = actual;
            this.finallyAction = finallyAction;
        }

        @Override
        public void ˏ(Disposable d) {
            if (DisposableHelper.ᐝ(this.upstream, d)) {
                this.upstream = d;

                downstream.ˏ(this);
            }
        }

        @Override
        public void b_(T value) {
            downstream.b_(value);
            runFinally();
        }

        @Override
        public void ˊ(Throwable e) {
            downstream.ˊ(e);
            runFinally();
        }

        private void runFinally() {
            try {
                finallyAction.ˏ();
            } catch (Throwable ex) {
                afc.ˋ(ex);
                bbn.ˏ(ex);
            }
        }

        @Override
        public boolean ˏ() {
            return upstream.ˏ();
        }

        @Override
        public void ᐝ() {
            upstream.ᐝ();
        }
    }

}
