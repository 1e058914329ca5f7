/*
 * Turns a qualifier, a creation lambda and a close callback into a scoped
 * AdditionalInformationRepository entry in the module of the scope DSL it is applied to. Each
 * scope gets its own cached instance.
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

public class AdditionalInformationScopedRegistration38(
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
    // Without this index entry the factory exists but no get call for this type and qualifier can
    // reach it.
    scope.module.indexPrimaryType(factory)
    KoinDefinition<Any>(scope.module, factory).onClose(onClose)
  }
}
