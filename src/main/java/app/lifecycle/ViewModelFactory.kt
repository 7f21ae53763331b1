/*
 * Serves ViewModelProvider requests by passing the requested class's Java class to c_2.i and
 * returning its result as the view model.
 */
package app.lifecycle

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.reflect.KClass

object ViewModelFactory : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: KClass<T>, extras: CreationExtras): T {
        return com.bumptech.glide.c_2.i(modelClass.java)
    }
}
