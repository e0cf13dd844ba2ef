/*
 * Builds ViewModels for ViewModelProvider from a map of classes to Providers. create tries the
 * requested class exactly, then falls back to a registered subtype of it. It throws
 * IllegalArgumentException when neither exists, and wraps any exception thrown by the provider in
 * a RuntimeException.
 */
package com.hp.omencommandcenter.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Provider

class ViewModelFactory(private val creators: Map<Class<out ViewModel>,
        @JvmSuppressWildcards Provider<ViewModel>>) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        var creator: Provider<out ViewModel>? = creators[modelClass]

        // No exact match: use the first registered class assignable to the requested one
        if(creator == null){
            for((key, value) in creators){
                // Which subtype wins depends on the map's iteration order.
                if(modelClass.isAssignableFrom(key)) {
                    creator = value
                    break
                }
            }
        }

        if (creator == null) {
            throw IllegalArgumentException("Unknown model $modelClass")
        }

        try {
            @Suppress("UNCHECKED_CAST")
            return creator.get() as T
        } catch (e: Exception){
            throw RuntimeException(e)
        }

    }

}
