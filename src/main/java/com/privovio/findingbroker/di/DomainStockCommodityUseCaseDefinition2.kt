/*
 * Public counterpart of the internal StockCommodityUseCase definition, visible outside the Kotlin
 * module, that registers a scoped binding in the calling Koin scope block.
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
class DomainStockCommodityUseCaseDefinition2(
	private val qualifier: Qualifier?,
	private val definition: Definition<StockCommodityUseCase>
) : (ScopeDSL) -> Unit {
	override fun invoke(scope: ScopeDSL) {
		// The qualifier separates this from the other StockCommodityUseCase registration. If both
		// sit in the same scope with equal qualifiers, they share one key.
		val beanDefinition = BeanDefinition<StockCommodityUseCase>(
			scopeQualifier = scope.scopeQualifier,
			primaryType = StockCommodityUseCase::class,
			qualifier = qualifier,
			definition = definition,
			kind = Kind.Scoped,
			secondaryTypes = emptyList()
		)
		val factory = ScopedInstanceFactory(beanDefinition)
		// Indexing keys the factory by type, qualifier and scope qualifier.
		scope.module.indexPrimaryType(factory)
		KoinDefinition(scope.module, factory)
	}
}
