/*
 * Lets a ScopeDSL block add one scoped AdditionalInformationRepository definition to that block's
 * module, keyed by the given qualifier and the block's scope qualifier. The definition function
 * builds the instance inside a scope, and onClose receives that instance when it is released.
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

public class AdditionalInformationRepositoryDefinition24(
  private val qualifier: Qualifier,
  private val definition: Function2<Scope, ParametersHolder, out AdditionalInformationRepository>,
  private val onClose: Function1<AdditionalInformationRepository?, Unit>
) : Function1<ScopeDSL, Unit> {
  public override fun invoke(scopeDsl: ScopeDSL) {
    // Registers a scoped definition and attaches the close callback to it
    val beanDefinition = BeanDefinition<AdditionalInformationRepository>(
        scopeQualifier = scopeDsl.scopeQualifier,
        primaryType = AdditionalInformationRepository::class,
        qualifier = qualifier,
        definition = definition,
        kind = Kind.Scoped,
    secondaryTypes = emptyList()
    )
    // One instance is cached per scope, so the definition function runs once in each open scope
    // for this scope qualifier.
    val instanceFactory =  ScopedInstanceFactory<AdditionalInformationRepository>(beanDefinition)
    // Indexing lets lookups by type, qualifier and scope qualifier find the factory; with no
    // secondary types, only AdditionalInformationRepository lookups match.
    scopeDsl.module.indexPrimaryType(instanceFactory)
    KoinDefinition(scopeDsl.module, instanceFactory).onClose(this.onClose)
  }

}
