/*
 * Registers a scoped TradeHistoryUseCase binding in the calling Koin scope block, building the
 * bean definition, scoped factory and type index by hand.
 */
package com.privovio.findingbroker.di

import com.privovio.publicfeature.tradehistory.usecase.TradeHistoryUseCase
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Definition
import org.koin.core.definition.Kind
import org.koin.core.definition.KoinDefinition
import org.koin.core.instance.ScopedInstanceFactory
import org.koin.core.qualifier.Qualifier
import org.koin.dsl.ScopeDSL

/**
 * trade history module usecase
 */
class DomainTradeHistoryUseCaseDefinition(
	private val qualifier: Qualifier?,
	private val definition: Definition<TradeHistoryUseCase>
) : (ScopeDSL) -> Unit {
	override fun invoke(scope: ScopeDSL) {
		// Unlike the other definitions, the type argument is inferred here from the
		// Definition<TradeHistoryUseCase> parameter.
		val beanDefinition = BeanDefinition(
			scopeQualifier = scope.scopeQualifier,
			primaryType = TradeHistoryUseCase::class,
			qualifier = qualifier,
			definition = definition,
			kind = Kind.Scoped,
			secondaryTypes = emptyList()
		)
		val factory = ScopedInstanceFactory(beanDefinition)
		// Each scope instance gets one lazily created use case from this factory.
		scope.module.indexPrimaryType(factory)
		KoinDefinition(scope.module, factory)
	}
}
