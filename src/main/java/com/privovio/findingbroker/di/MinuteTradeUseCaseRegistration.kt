/*
 * Adds a scoped MinuteTradeUseCase definition, under the given qualifier, to the scope that a
 * ScopeDSL block describes. Its definition slot accepts a MinuteTradeUseCaseResolver, which lets
 * the scope expose the instance held by domainScope instead of building its own.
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

/**
 * A scope registration that indicates how to register the [MinuteTradeUseCase] type
 */
class MinuteTradeUseCaseRegistration(
    private val qualifier: Qualifier?,
    private val definition: (Scope, ParametersHolder) -> MinuteTradeUseCase
) : (ScopeDSL) -> Unit {
    override fun invoke(scopeDsl: ScopeDSL) {
        // Kind.Scoped together with the DSL's scopeQualifier limits the bean to instances of that
        // scope type.
        val beanDefinition = BeanDefinition(
            scopeQualifier = scopeDsl.scopeQualifier,
            primaryType = MinuteTradeUseCase::class,
            qualifier = qualifier,
            definition = definition,
            kind = Kind.Scoped,
            secondaryTypes = listOf()
        )
        // The factory creates the use case lazily, once per scope instance, by calling definition
        // on the first request.
        val scopedInstanceFactory = ScopedInstanceFactory(beanDefinition)
        scopeDsl.module.indexPrimaryType(scopedInstanceFactory)
        KoinDefinition<MinuteTradeUseCase>(
            module = scopeDsl.module,
            factory = scopedInstanceFactory
        )
    }
}
