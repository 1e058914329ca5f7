/*
 * Registers the repository interface as a Scoped Koin definition for the enclosing scope
 * qualifier. The factory lambda builds one instance per opened scope, that instance is reused
 * until the scope closes, and then onClose runs.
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

public class AdditionalInformationScopedRegistration36(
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
    // ScopedInstanceFactory calls the definition lambda on the first request in each scope and
    // reuses that result for later requests.
    val factory = ScopedInstanceFactory(beanDefinition)
    scope.module.indexPrimaryType(factory)
    KoinDefinition<Any>(scope.module, factory).onClose(onClose)
  }
}
