/*
 * Adds a scoped PriceStatisticUseCase definition to a Koin ScopeDSL: invoke wraps the given
 * qualifier and factory function in a bean definition and indexes it in the scope's module, so the
 * instance becomes resolvable from that scope.
 */
package com.privovio.findingbroker.di

import com.privovio.publicfeature.pricestatistic.usecase.PriceStatisticUseCase

/** Registers [PriceStatisticUseCase] as a scoped definition of the receiving scope. */
class PriceStatisticUseCaseRegistration22(
	private val qualifier: org.koin.core.qualifier.Qualifier?,
	private val definition: Function2<org.koin.core.scope.Scope,org.koin.core.parameter.ParametersHolder,PriceStatisticUseCase>,
) : Function1<org.koin.dsl.ScopeDSL, Unit> {
	override fun invoke(scopeDSL: org.koin.dsl.ScopeDSL) {
		scopeDSL.apply {
			// scopeQualifier binds the definition to the receiving scope, and the empty
			// secondaryTypes means lookups must ask for PriceStatisticUseCase itself, not a
			// supertype.
			val beanDefinition = org.koin.core.definition.BeanDefinition(
				scopeQualifier,
				PriceStatisticUseCase::class,
				qualifier,
				definition,
				kind=org.koin.core.definition.Kind.Scoped,
				secondaryTypes=listOf()
			)
			// The scoped factory calls definition on the first request in each scope instance and
			// reuses that object afterwards.
			val factory = org.koin.core.instance.ScopedInstanceFactory(beanDefinition)
			// Indexing keys the factory by type, qualifier and scope qualifier, so a second
			// registration with the same three values maps to the same key.
			module.indexPrimaryType(factory)
			org.koin.core.definition.KoinDefinition(module, factory)
		}
	}
}
