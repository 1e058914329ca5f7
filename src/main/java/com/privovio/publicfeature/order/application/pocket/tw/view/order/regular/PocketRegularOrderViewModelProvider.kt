/*
 * Supplies the pocket regular-order view model as a function object. Each invoke gets the store
 * from the owner producer, picks creation extras, and resolves the view model through Koin.
 * Resolution uses the fragment's Koin scope with the given qualifier and parameters.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.order.regular

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.viewmodel.resolveViewModel

internal class PocketRegularOrderViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> PocketRegularOrderViewModel {

    /**
     * The opt-in is needed because resolveViewModel and getKoinScope are internal Koin APIs.
     */
    @OptIn(KoinInternalApi::class)
    override fun invoke(): PocketRegularOrderViewModel {
        // The owner producer runs on every invoke, so the owner must be available whenever the
        // view model is requested.
        val viewModelStore = ownerProducer().viewModelStore
        // Falls back to the fragment's default extras when none are supplied
        val extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
        return resolveViewModel(
            PocketRegularOrderViewModel::class,
            viewModelStore,
            extras = extras,
            qualifier = qualifier,
            scope = fragment.getKoinScope(),
            parameters = parameters,
        )
    }
}
