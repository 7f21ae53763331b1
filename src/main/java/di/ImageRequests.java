/*
 * Builds one shared ViewModelFactoryRegistry from FragmentModuleDefinition.INSTANCE when the class
 * loads.
 */
package di;

import viewmodel.factory.ViewModelFactoryRegistry;

public abstract class ImageRequests {
    public static final ViewModelFactoryRegistry defaultOptions = com.bumptech.glide.c_2.x(FragmentModuleDefinition.INSTANCE);
}
