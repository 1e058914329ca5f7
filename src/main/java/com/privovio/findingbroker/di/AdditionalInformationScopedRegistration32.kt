/*
 * Adds a per-scope AdditionalInformationRepository binding to the module behind a scope DSL block.
 * The stored qualifier and lambda become a Scoped bean definition, its factory is indexed in the
 * module, and onClose attaches the teardown callback.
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

public class AdditionalInformationScopedRegistration32(
  private val qualifier: Qualifier,
  private val definition: Function2<Scope, ParametersHolder, Any>,
  private val onClose: Function1<Any?, Unit>,
) : Function1<ScopeDSL, Unit> {
  public override operator fun invoke(scope: ScopeDSL): Unit {
    // The lambda's result is typed Any, so it must be an AdditionalInformationRepository, or
    // lookups by that type fail when the instance is cast.
    val beanDefinition = BeanDefinition(
      scope.scopeQualifier,
      AdditionalInformationRepository::class,
      qualifier,
      definition,
      kind = Kind.Scoped,
    )
    val factory = ScopedInstanceFactory(beanDefinition)
    scope.module.indexPrimaryType(factory)
    KoinDefinition<Any>(scope.module, factory).onClose(onClose)
  }
}
