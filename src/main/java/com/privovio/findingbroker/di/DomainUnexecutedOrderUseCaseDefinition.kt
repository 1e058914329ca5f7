/*
 * Adds a scoped UnexecutedOrderUseCase binding to the Koin scope block it is invoked on, following
 * the same three steps as Koin's scoped DSL call.
 */
package com.privovio.findingbroker.di

import com.privovio.publicfeature.unexecutedorder.usecase.UnexecutedOrderUseCase
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Definition
import org.koin.core.definition.Kind
import org.koin.core.definition.KoinDefinition
import org.koin.core.instance.ScopedInstanceFactory
import org.koin.core.qualifier.Qualifier
import org.koin.dsl.ScopeDSL

/**
 * unexecuted module usecase
 */
internal class DomainUnexecutedOrderUseCaseDefinition(
	private val qualifier: Qualifier?,
	private val definition: Definition<UnexecutedOrderUseCase>
) : (ScopeDSL) -> Unit {
	override fun invoke(scope: ScopeDSL) {
		// No secondary types are listed, so lookups must ask for UnexecutedOrderUseCase itself
		// rather than a supertype.
		val beanDefinition = BeanDefinition<UnexecutedOrderUseCase>(
			scopeQualifier = scope.scopeQualifier,
			primaryType = UnexecutedOrderUseCase::class,
			qualifier = qualifier,
			definition = definition,
			kind = Kind.Scoped,
			secondaryTypes = emptyList()
		)
		val factory = ScopedInstanceFactory(beanDefinition)
		// Without this index the factory exists, but get calls by type and qualifier cannot find
		// it.
		scope.module.indexPrimaryType(factory)
		KoinDefinition(scope.module, factory)
	}
}
