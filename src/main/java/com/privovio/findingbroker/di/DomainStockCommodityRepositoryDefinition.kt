/*
 * Registers a scoped StockCommodityRepository binding in the calling Koin scope block: the bean
 * definition describes it, the scoped factory caches one instance per scope, and indexing makes it
 * findable.
 */
package com.privovio.findingbroker.di

import com.privovio.publicfeature.commodity.repository.StockCommodityRepository
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Definition
import org.koin.core.definition.Kind
import org.koin.core.definition.KoinDefinition
import org.koin.core.instance.ScopedInstanceFactory
import org.koin.core.qualifier.Qualifier
import org.koin.dsl.ScopeDSL

/**
 * stock commodity module repository
 */
internal class DomainStockCommodityRepositoryDefinition(
	private val qualifier: Qualifier?,
	private val definition: Definition<StockCommodityRepository>
) : (ScopeDSL) -> Unit {
	override fun invoke(scope: ScopeDSL) {
		// A null qualifier registers the default binding. A second registration with the same
		// type, qualifier and scope qualifier falls under Koin's override rules.
		val beanDefinition = BeanDefinition<StockCommodityRepository>(
			scopeQualifier = scope.scopeQualifier,
			primaryType = StockCommodityRepository::class,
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
