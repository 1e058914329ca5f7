/*
 * Registers a scoped StockCommodityUseCase binding in the Koin scope block it is invoked on,
 * mirroring Koin's scoped DSL call step by step.
 */
package com.privovio.findingbroker.di

import com.privovio.publicfeature.commodity.usecase.StockCommodityUseCase
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Definition
import org.koin.core.definition.Kind
import org.koin.core.definition.KoinDefinition
import org.koin.core.instance.ScopedInstanceFactory
import org.koin.core.qualifier.Qualifier
import org.koin.dsl.ScopeDSL

/**
 * stock commodity module usecase
 */
internal class DomainStockCommodityUseCaseDefinition(
	private val qualifier: Qualifier?,
	private val definition: Definition<StockCommodityUseCase>
) : (ScopeDSL) -> Unit {
	override fun invoke(scope: ScopeDSL) {
		// The definition lambda runs only when a scope instance first resolves this type. Later
		// gets in that scope reuse the result.
		val beanDefinition = BeanDefinition<StockCommodityUseCase>(
			scopeQualifier = scope.scopeQualifier,
			primaryType = StockCommodityUseCase::class,
			qualifier = qualifier,
			definition = definition,
			kind = Kind.Scoped,
			secondaryTypes = emptyList()
		)
		val factory = ScopedInstanceFactory(beanDefinition)
		scope.module.indexPrimaryType(factory)
		KoinDefinition(scope.module, factory)
	}
}
