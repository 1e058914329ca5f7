/*
 * When run inside a scope DSL block, binds AdditionalInformationRepository as a scoped definition
 * under the given qualifier. The factory caches the lambda's result once per scope instance, and
 * the module index exposes it to lookups.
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

public class AdditionalInformationScopedRegistration34(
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
    // The callback receives the cached instance, possibly null, when its scope closes.
    KoinDefinition<Any>(scope.module, factory).onClose(onClose)
  }
}
