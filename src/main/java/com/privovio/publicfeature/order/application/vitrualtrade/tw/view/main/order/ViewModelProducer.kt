/*
 * Resolves VirtualTradeOrderViewModel through Koin on each invoke. It takes the ViewModelStore
 * from the owner producer and the creation extras from extrasProducer, falling back to the
 * fragment's default extras. It also passes the fragment's Koin scope, the qualifier and the
 * parameters.
 */
package com.privovio.publicfeature.order.application.vitrualtrade.tw.view.main.order

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.viewmodel.resolveViewModel

internal class ViewModelProducer(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: (() -> ParametersHolder)?
) : () -> VirtualTradeOrderViewModel {
    override fun invoke(): VirtualTradeOrderViewModel {
        val storeOwner = ownerProducer()
        val viewModelStore = storeOwner.viewModelStore
        // With no extrasProducer, or one returning null, the fragment's default creation extras
        // are used.
        val extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
        val scope = fragment.getKoinScope()
        // The view model is kept in the owner's store, so repeated invokes against the same owner
        // return the stored instance rather than building a new one.
        return resolveViewModel(
            VirtualTradeOrderViewModel::class,
            viewModelStore,
            extras = extras,
            qualifier = qualifier,
            scope = scope,
            parameters = parameters
        )
    }
}
