/*
 * When invoked on a ScopeDSL, this registers MinuteTradeUseCase as scoped under qualifier. Each
 * scope instance builds its copy through definition and drops it when that scope closes.
 */
package com.privovio.findingbroker.di

import com.privovio.publicfeature.minutetrade.usecase.MinuteTradeUseCase
import org.koin.core.definition.Definition
import org.koin.core.qualifier.Qualifier
import org.koin.dsl.ScopeDSL

/**
 * 在 ScopeDSL 中註冊 MinuteTradeUseCase 的 scoped 定義
 */
class MinuteTradeScopeDefinition2(
    private val qualifier: Qualifier?,
    private val definition: Definition<MinuteTradeUseCase>
) : Function1<ScopeDSL, Unit> {
    override fun invoke(scopeDsl: ScopeDSL) {
        scopeDsl.scoped<MinuteTradeUseCase>(qualifier, definition)

    }
}
