/*
 * Runs as a scope-DSL block: the stored function becomes a bean definition, which is wrapped in a
 * per-scope factory, indexed in the module, and then given the close callback.
 */
package com.privovio.findingbroker.di

import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.KoinDefinition
import org.koin.core.instance.ScopedInstanceFactory
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import org.koin.dsl.ScopeDSL
import org.koin.dsl.onClose

/**
 * Registers a scoped repository definition in the scope's module and attaches the close callback.
 */
public class SporadicStockTickWebSocketRepositoryRegistration(
    private val qualifier: Qualifier,
    private val definition: Function2<Scope, ParametersHolder, AdditionalInformationRepository>,
    private val onClose: Function1<Any?, Unit>,
) : Function1<ScopeDSL, Unit> {
  public override operator fun invoke(scope: ScopeDSL) {
    // The secondary type list is empty, so only lookups by this exact type and qualifier match; a
    // lookup by a supertype does not.
    val beanDefinition = BeanDefinition(
        scope.scopeQualifier,
        AdditionalInformationRepository::class,
        qualifier,
        definition,
        Kind.Scoped,
        emptyList(),
    )
    // Kind.Scoped with this factory gives one cached repository for each live scope instance.
    val factory = ScopedInstanceFactory(beanDefinition)
    // Without this indexing, the definition could not be resolved from the module.
    scope.module.indexPrimaryType(factory)
    // The callback is called with the instance, possibly null, when its scope closes.
    KoinDefinition(scope.module, factory).onClose(onClose)
  }
}
