/*
 * Registers a scoped InstantTickUseCase binding in the Koin scope block that invokes it by
 * building a bean definition, wrapping it in a scoped factory and indexing that factory in the
 * module.
 */
package com.privovio.findingbroker.di

import com.privovio.publicfeature.instanttick.usecase.InstantTickUseCase
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Definition
import org.koin.core.definition.Kind
import org.koin.core.definition.KoinDefinition
import org.koin.core.instance.ScopedInstanceFactory
import org.koin.core.qualifier.Qualifier
import org.koin.dsl.ScopeDSL

/**
 * instant tick module usecase
 */
internal class DomainInstantTickUseCaseDefinition(
	private val qualifier: Qualifier?,
	private val definition: Definition<InstantTickUseCase>
) : (ScopeDSL) -> Unit {
	override fun invoke(scope: ScopeDSL) {
		// Kind.Scoped with the caller's scope qualifier means one instance per scope instance,
		// created on its first lookup.
		val beanDefinition = BeanDefinition<InstantTickUseCase>(
			scopeQualifier = scope.scopeQualifier,
			primaryType = InstantTickUseCase::class,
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
