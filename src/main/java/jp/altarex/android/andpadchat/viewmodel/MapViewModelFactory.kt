/*
 * Creates ViewModels from a map of class-keyed providers, typically supplied by dependency
 * injection, and serves as the ViewModelProvider factory.
 */
package jp.altarex.android.andpadchat.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Provider

class MapViewModelFactory(
        private val creators: Map<Class<out ViewModel>, Provider<ViewModel>>
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // exact match
        var creator = creators[modelClass]
        // Falls back to the first entry whose key is a subclass of modelClass; with several
        // matches, the map's iteration order decides.
        if (creator == null) {
            val entry = creators.entries.find { modelClass.isAssignableFrom(it.key) }
            creator = entry?.value
        }

        if (creator == null) {
            throw IllegalArgumentException("unknown model class $modelClass")
        }

        // Any exception from the provider is rethrown wrapped in a RuntimeException.
        try {
            @Suppress("UNCHECKED_CAST")
            return creator.get() as T
        } catch (e: Exception) {
            throw RuntimeException(e)
        }
    }

}
