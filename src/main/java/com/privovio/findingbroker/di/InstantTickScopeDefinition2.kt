/*
 * When invoked on a ScopeDSL, this registers InstantTickUseCase as scoped under the stored
 * qualifier. Its Function1<ScopeDSL, Unit> type lets it be passed wherever a ScopeDSL.() -> Unit
 * block is accepted.
 */
package com.privovio.findingbroker.di

import com.privovio.publicfeature.instanttick.usecase.InstantTickUseCase
import org.koin.core.definition.Definition
import org.koin.core.qualifier.Qualifier
import org.koin.dsl.ScopeDSL

/**
 * 在 ScopeDSL 中註冊 InstantTickUseCase 的 scoped 定義
 */
class InstantTickScopeDefinition2(
    private val qualifier: Qualifier?,
    private val definition: Definition<InstantTickUseCase>
) : Function1<ScopeDSL, Unit> {
    override fun invoke(scopeDsl: ScopeDSL) {
        scopeDsl.scoped<InstantTickUseCase>(qualifier, definition)

    }
}
