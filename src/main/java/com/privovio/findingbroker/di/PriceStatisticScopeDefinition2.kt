/*
 * Applies a stored qualifier and definition to a ScopeDSL, registering PriceStatisticUseCase as
 * scoped. A null qualifier leaves it unqualified, so lookups must omit one too.
 */
package com.privovio.findingbroker.di

import com.privovio.publicfeature.pricestatistic.usecase.PriceStatisticUseCase
import org.koin.core.definition.Definition
import org.koin.core.qualifier.Qualifier
import org.koin.dsl.ScopeDSL

/**
 * 在 ScopeDSL 中註冊 PriceStatisticUseCase 的 scoped 定義
 */
class PriceStatisticScopeDefinition2(
    private val qualifier: Qualifier?,
    private val definition: Definition<PriceStatisticUseCase>
) : Function1<ScopeDSL, Unit> {
    override operator fun invoke(scopeDsl: ScopeDSL) {
        scopeDsl.scoped<PriceStatisticUseCase>(qualifier, definition)

    }
}
