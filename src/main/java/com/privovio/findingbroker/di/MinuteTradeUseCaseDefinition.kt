/*
 * Registers MinuteTradeUseCase as a scoped Koin bean under the invoking DSL's scope qualifier and
 * the given qualifier, using the supplied function to build it.
 */
package com.privovio.findingbroker.di

import com.privovio.publicfeature.minutetrade.usecase.MinuteTradeUseCase
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.KoinDefinition
import org.koin.core.instance.ScopedInstanceFactory
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import org.koin.dsl.ScopeDSL

internal class MinuteTradeUseCaseDefinition(private val qualifier: Qualifier?,
        private val definition: Function2<Scope, ParametersHolder, MinuteTradeUseCase>) : Function1<ScopeDSL, Unit> {
    override fun invoke(dsl: ScopeDSL) {
        val beanDefinition = BeanDefinition(dsl.scopeQualifier, MinuteTradeUseCase::class, qualifier, definition, Kind.Scoped, emptyList())
        // The factory creates the use case on first request and reuses it for the life of each
        // scope instance.
        val factory = ScopedInstanceFactory(beanDefinition)
        dsl.module.indexPrimaryType(factory)
        KoinDefinition(dsl.module, factory)
    }
}
