/*
 * Adapts a Mapper so that its result comes back as an Observable. With kind 0, the mapper's result
 * is cast to Observable. With any other kind, the raw result is stored in a ConverterUtils and
 * wrapped in a new Observable.
 */
package app.converters;

public final class Lifter implements Mapper {
    public final int kind;
    public final Mapper mapper;

    public Lifter(Mapper mapper, int kind) {
        this.kind = kind;
        this.mapper = mapper;
    }

    @Override
    public final Object apply(Object input) {
        Mapper mapper = this.mapper;
        switch (this.kind) {
            case 0:
                // This inner switch reads the same kind field as the outer one, so only its case 0
                // is reached here.
                switch (kind) {
                    case 0:
                        // A non-Observable result throws ClassCastException, while a null result
                        // is returned as null.
                        return (Observable) mapper.apply(input);
                    default:
                        Object result = mapper.apply(input);
                        ConverterUtils utils = new ConverterUtils();
                        utils.value = result;
                        Observable disposable = new Observable(utils);
                        return disposable;
                }
            default:
                // Here kind is nonzero, so only the default branch below runs.
                switch (kind) {
                    case 0:
                        return (Observable) mapper.apply(input);
                    default:
                        Object result = mapper.apply(input);
                        ConverterUtils utils = new ConverterUtils();
                        utils.value = result;
                        Observable disposable = new Observable(utils);
                        return disposable;
                }

        }
    }
}
