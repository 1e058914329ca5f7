/*
 * Registers PriceStatisticUseCase as a scoped Koin definition when applied to a ScopeDSL, so an
 * instance can be handed directly to a scope configuration block.
 */
package com.privovio.findingbroker.di

import com.privovio.publicfeature.pricestatistic.usecase.PriceStatisticUseCase
import org.koin.core.definition.Definition
import org.koin.core.qualifier.Qualifier
import org.koin.dsl.ScopeDSL

class PriceStatisticScopeDefinition(
    private val qualifier: Qualifier?,
    private val definition: Definition<PriceStatisticUseCase>
) : Function1<ScopeDSL, Unit> {
    override operator fun invoke(scopeDsl: ScopeDSL) {
        scopeDsl.scoped<PriceStatisticUseCase>(qualifier, definition)

    }
}
