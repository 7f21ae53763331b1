/*
 * Koin definition lambda of two arguments that ignores its scope and parameters and returns a new
 * KoinFragmentFactory on every call. INSTANCE is the single shared function object.
 */
package di;

import org.koin.androidx.fragment.android.KoinFragmentFactory;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class DefaultRepositoryFactory extends Lambda implements Function2 {
    public static final DefaultRepositoryFactory INSTANCE = new DefaultRepositoryFactory(2);

    @Override
    public final Object invoke(Object scope, Object parameters) {
        return new KoinFragmentFactory(null);
    }

    public DefaultRepositoryFactory(int arity) {
        super(arity);
    }
}
