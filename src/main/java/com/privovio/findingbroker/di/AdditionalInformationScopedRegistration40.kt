/*
 * Adds a Scoped bean for AdditionalInformationRepository to the scope's module. The definition
 * keys on the scope qualifier plus the given qualifier, a scoped factory caches each scope's
 * instance, and the close callback runs when that scope is closed.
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

public class AdditionalInformationScopedRegistration40(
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
    scope.module.indexPrimaryType(factory)
    // Wrapping the module and factory in a KoinDefinition is what lets onClose attach the callback
    // to this bean's definition.
    KoinDefinition<Any>(scope.module, factory).onClose(onClose)
  }
}
