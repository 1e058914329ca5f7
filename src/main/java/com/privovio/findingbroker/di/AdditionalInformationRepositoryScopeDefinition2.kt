/*
 * Registers AdditionalInformationRepository as a scoped bean in the scope block that invokes it:
 * the supplied definition builds the instance, a ScopedInstanceFactory keeps one per scope
 * instance, the module indexes it, and onClose receives it when the scope closes.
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
 * Opt-in is required because BeanDefinition construction and indexPrimaryType are Koin internal
 * APIs.
 */
@OptIn(org.koin.core.annotation.KoinInternalApi::class)
class AdditionalInformationRepositoryScopeDefinition2(
    private val qualifier: Qualifier?,
    private val definition: Function2<Scope, ParametersHolder, AdditionalInformationRepository>,
    private val onClose: Function1<AdditionalInformationRepository?, Unit>
) : Function1<ScopeDSL, Unit> {
    override fun invoke(it: ScopeDSL) {
        // Keyed by the block's scope qualifier and the optional qualifier; with no secondary
        // types, only AdditionalInformationRepository lookups match it.
        val beanDefinition = BeanDefinition<AdditionalInformationRepository>(
            scopeQualifier = it.scopeQualifier,
            primaryType = AdditionalInformationRepository::class,
            qualifier = qualifier,
            definition = definition,
            kind = Kind.Scoped,
            secondaryTypes = emptyList()
        )
        val factory = ScopedInstanceFactory(beanDefinition)
        it.module.indexPrimaryType(factory)
        KoinDefinition(module = it.module, factory = factory).onClose(onClose)
    }
}
