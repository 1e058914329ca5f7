/*
 * As a scope-DSL block, it wraps the stored function in a scoped bean definition and factory,
 * indexes that factory in the module, then attaches the close callback.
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
public class TickAveragePriceStockTickWebSocketRepositoryRegistration(
    private val qualifier: Qualifier,
    private val definition: Function2<Scope, ParametersHolder, AdditionalInformationRepository>,
    private val onClose: Function1<Any?, Unit>,
) : Function1<ScopeDSL, Unit> {
  public override operator fun invoke(scope: ScopeDSL) {
    // No secondary types are given, so a lookup by a supertype will not match this definition.
    val beanDefinition = BeanDefinition(
        scope.scopeQualifier,
        AdditionalInformationRepository::class,
        qualifier,
        definition,
        Kind.Scoped,
        emptyList(),
    )
    // This factory keeps one repository per scope instance.
    val factory = ScopedInstanceFactory(beanDefinition)
    // Indexing registers the factory under its type, qualifier and scope-qualifier key.
    scope.module.indexPrimaryType(factory)
    // On scope close, the callback is invoked with the instance, which may be null.
    KoinDefinition(scope.module, factory).onClose(onClose)
  }
}
