package app.di;

import com.bumptech.glide.c_2;

import viewmodel.factory.ViewModelFactoryRegistry;

public abstract class VallaRaRepository {
    public static final ViewModelFactoryRegistry coreRegistry;
    public static final ViewModelFactoryRegistry factoryRegistry;
    public static final ViewModelFactoryRegistry workerRegistry;

    static {
        // Each registry is c_2.x of its module, computed once at class initialization. A throw
        // fails initialization, and later uses get NoClassDefFoundError.
        ViewModelFactoryRegistry viewModeFactoryRegistry = c_2.x(ModuleDeclaration.coreModule);
        coreRegistry = viewModeFactoryRegistry;
        factoryRegistry = c_2.x(ModuleDeclaration.factoryModule);
        workerRegistry = c_2.x(ModuleDeclaration.workerModule);

    }
}
