/*
 * Registers a scoped Koin binding for AdditionalInformationRepository when applied to a scope DSL
 * block. The qualifier and the factory lambda form a bean definition, a scoped instance factory
 * keeps one instance per scope, and the close callback runs when that instance is dropped.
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

public class AdditionalInformationScopedRegistration4(
  private val qualifier: Qualifier,
  private val definition: Function2<Scope, ParametersHolder, Any>,
  private val onClose: Function1<Any?, Unit>,
) : Function1<ScopeDSL, Unit> {
  public override operator fun invoke(scope: ScopeDSL): Unit {
    val beanDefinition = BeanDefinition(
      scope.scopeQualifier,
      AdditionalInformationRepository::class,
      qualifier,
      definition,
      kind = Kind.Scoped,
    )
    val factory = ScopedInstanceFactory(beanDefinition)
    // Indexing under the type, the qualifier and the scope qualifier is what lets lookups in this
    // scope find the binding.
    scope.module.indexPrimaryType(factory)
    KoinDefinition<Any>(scope.module, factory).onClose(onClose)
  }
}
