/*
 * Supplies GetAvailableTradeOptionUseCase on demand from the Koin scope of a ComponentCallbacks,
 * as a zero-argument function.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.order.regular

import android.content.ComponentCallbacks
import com.privovio.publicfeature.order.usecase.tradeoption.GetAvailableTradeOptionUseCase
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

private class AvailableTradeOptionUseCaseLookup(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : Function0<GetAvailableTradeOptionUseCase> {
    override operator fun invoke(): GetAvailableTradeOptionUseCase {
        // Each call makes a fresh scope lookup, and the nullable qualifier and parameter factory
        // are handed to get unchanged.
        return callbacks.getKoinScope()
            .get(GetAvailableTradeOptionUseCase::class, qualifier, parameters)
    }
}
