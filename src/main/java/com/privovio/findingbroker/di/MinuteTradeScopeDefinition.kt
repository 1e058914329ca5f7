/*
 * Builds a ScopeDSL block that registers MinuteTradeUseCase as scoped, giving each scope instance
 * one copy that is created on first request and then reused.
 */
package com.privovio.findingbroker.di

import com.privovio.publicfeature.minutetrade.usecase.MinuteTradeUseCase
import org.koin.core.definition.Definition
import org.koin.core.qualifier.Qualifier
import org.koin.dsl.ScopeDSL

class MinuteTradeScopeDefinition(
    private val qualifier: Qualifier?,
    private val definition: Definition<MinuteTradeUseCase>
) : Function1<ScopeDSL, Unit> {
    override operator fun invoke(scopeDsl: ScopeDSL) {
        scopeDsl.scoped<MinuteTradeUseCase>(qualifier, definition)

    }
}
