package app.di;

import org.koin.core.module.Module;
import org.koin.dsl.ModuleDSLKt;

public abstract class VallaRaRepository {
    public static final Module coreRegistry;
    public static final Module factoryRegistry;
    public static final Module workerRegistry;

    static {
        // Each registry is the Koin module of its declaration, computed once at class initialization. A throw
        // fails initialization, and later uses get NoClassDefFoundError.
        coreRegistry = ModuleDSLKt.module(false, ModuleDeclaration.coreModule);
        factoryRegistry = ModuleDSLKt.module(false, ModuleDeclaration.factoryModule);
        workerRegistry = ModuleDSLKt.module(false, ModuleDeclaration.workerModule);

    }
}
