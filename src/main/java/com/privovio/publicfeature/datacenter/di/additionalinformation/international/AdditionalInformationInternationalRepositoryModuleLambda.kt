// The expanded Koin registration uses Koin's @PublishedApi internal members
// (root scope qualifier, type indexing, eager creation).
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.privovio.publicfeature.datacenter.di.additionalinformation.international

import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.publicfeature.datacenter.di.additionalinformation.AdditionalInformationQualifier
import com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation.CommodityCalculationRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.commodity.CommodityRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.commoditycorrectiondayk.CommodityCorrectionDayKRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettime.CommodityMarketTimeRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettimeevent.nonfilter.MarketTimeEventNonFilterRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.settlementprice.SettlementPriceRepository
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.KoinDefinition
import org.koin.core.instance.InstanceFactory
import org.koin.core.instance.SingleInstanceFactory
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.registry.ScopeRegistry
import org.koin.core.scope.Scope

/**
 * Registers fourteen singleton bindings in Koin's root scope, each keyed by an interface type plus
 * a qualifier from AdditionalInformationQualifier.International. Every binding repeats the same
 * steps: a factory lambda that builds an implementation from the Scope it is given, a
 * BeanDefinition, a SingleInstanceFactory that caches the built object, indexing under the type
 * and qualifier key, an optional eager-creation queue, and a KoinDefinition wrapper. Several
 * bindings share an interface and differ only in qualifier, so callers must ask with the matching
 * qualifier. Definitions 2 and 4 resolve other bindings from this module through fixed qualifiers,
 * which ties them to definitions 1, 3, 9 and 14.
 */
internal object AdditionalInformationInternationalRepositoryModuleLambda : (Module) -> Unit {
    /**
     * Only fills the module passed in and resolves nothing itself. Every koin.get sits inside a
     * factory lambda, so dependencies are looked up when an instance is first built, not while
     * this method runs.
     */
    override fun invoke(module: Module) {
        // getReposity uses an unqualified get, with its type taken from the constructor parameter.
        // It therefore resolves a definition registered without a qualifier, never one of the
        // qualified entries in this module.
        val factoryFunction1: (Scope, ParametersHolder) -> AdditionalInformationRepository = { koin: Scope, parameterDefinition: ParametersHolder ->
            AdditionalInformationRepositoryImpl(
                getReposity = koin.get()
            ) as AdditionalInformationRepository
        }
        // rootScopeQualifier makes the binding resolvable from the root scope. An empty
        // secondaryTypes list means it can be found only as AdditionalInformationRepository, not
        // under the implementation class or any other interface.
        val beanDefinition1 = BeanDefinition(
            scopeQualifier = ScopeRegistry.rootScopeQualifier,
            kind = Kind.Singleton,
            primaryType = AdditionalInformationRepository::class,
            qualifier = AdditionalInformationQualifier.International.TIME_EVENT,
            definition = factoryFunction1,
            secondaryTypes = emptyList()
        )
        // SingleInstanceFactory runs factoryFunction1 on the first request and returns that same
        // cached object on every later request.
        val factoryFactory1 = SingleInstanceFactory(beanDefinition1)
        // This is an upcast that only restates the generic type, so it cannot fail at runtime.
        val instanceFactory1 = factoryFactory1 as InstanceFactory<AdditionalInformationRepository>
        // The index key combines primary type, qualifier and scope qualifier. That key is what
        // lets definitions 1, 3 and 4 all bind AdditionalInformationRepository side by side, since
        // their qualifiers differ.
        module.indexPrimaryType(instanceFactory1)
        // The flag is module-wide, so when it is set every definition here is queued for eager
        // creation. Any dependency that cannot be resolved then fails during start-up rather than
        // at first use.
        if (module._createdAtStart) {
            module.prepareForCreationAtStart(factoryFactory1)
        }
        // The returned KoinDefinition is discarded. No bind or other option is chained onto it, so
        // secondaryTypes stays empty.
        KoinDefinition(module,instanceFactory1)
        // repository names its type and the TIME_EVENT qualifier explicitly, so it receives
        // definition 1's cached singleton. That means it shares one instance with every other
        // caller of that key. getDateFromEvents is resolved without a qualifier.
        val factoryFunction2: (Scope, ParametersHolder) -> MarketTimeEventNonFilterRepository = { koin: Scope, parameterDefinition: ParametersHolder ->
            MarketTimeEventNonFilterRepositoryImpl(
                repository = koin.get<AdditionalInformationRepository>(AdditionalInformationQualifier.International.TIME_EVENT),
                getDateFromEvents = koin.get()
            ) as MarketTimeEventNonFilterRepository
        }
        // TIME_EVENT is also definition 1's qualifier. There is no clash because the primary type
        // differs, and the type is part of the index key.
        val beanDefinition2 = BeanDefinition(
            scopeQualifier = ScopeRegistry.rootScopeQualifier,
            kind = Kind.Singleton,
            primaryType = MarketTimeEventNonFilterRepository::class,
            qualifier = AdditionalInformationQualifier.International.TIME_EVENT,
            definition = factoryFunction2,
            secondaryTypes = emptyList()
        )
        val factoryFactory2 = SingleInstanceFactory(beanDefinition2)
        val instanceFactory2 = factoryFactory2 as InstanceFactory<MarketTimeEventNonFilterRepository>
        module.indexPrimaryType(instanceFactory2)
        if (module._createdAtStart) {
            module.prepareForCreationAtStart(factoryFactory2)
        }
        KoinDefinition(module,instanceFactory2)
        // This builds the object that definition 4 receives as persistentCache. Its getReposity
        // comes from an unqualified get, just as in definition 1.
        val factoryFunction3: (Scope, ParametersHolder) -> AdditionalInformationRepository = { koin: Scope, parameterDefinition: ParametersHolder ->
            AdditionalInformationPersistentRepository(
                getReposity = koin.get()
            ) as AdditionalInformationRepository
        }
        // PERSISTENT_REPOSITORY is the key definition 4 looks up. Renaming it here without
        // changing definition 4 makes that lookup fail when definition 4 is first built.
        val beanDefinition3 = BeanDefinition(
            scopeQualifier = ScopeRegistry.rootScopeQualifier,
            kind = Kind.Singleton,
            primaryType = AdditionalInformationRepository::class,
            qualifier = AdditionalInformationQualifier.International.PERSISTENT_REPOSITORY,
            definition = factoryFunction3,
            secondaryTypes = emptyList()
        )
        val factoryFactory3 = SingleInstanceFactory(beanDefinition3)
        val instanceFactory3 = factoryFactory3 as InstanceFactory<AdditionalInformationRepository>
        module.indexPrimaryType(instanceFactory3)
        if (module._createdAtStart) {
            module.prepareForCreationAtStart(factoryFactory3)
        }
        KoinDefinition(module,instanceFactory3)
        // The realtimeUpdate argument uses unqualified get(), which resolves only a definition
        // registered without a qualifier. The qualified AdditionalInformationRepository entries
        // in this module are never candidates for it. The persistentCache argument is pinned to
        // the PERSISTENT_REPOSITORY qualifier of definition 3. The other two arguments are pinned
        // to qualifiers registered in definitions 9 and 14, so renaming either qualifier must be
        // done in both places.
        val factoryFunction4: (Scope, ParametersHolder) -> AdditionalInformationRepository = { koin: Scope, parameterDefinition: ParametersHolder ->
            AdditionalInformationRealtimeUpdateCacheRepository(
                realtimeUpdate = koin.get(),
                persistentCache = koin.get(AdditionalInformationQualifier.International.PERSISTENT_REPOSITORY),
                settlementPriceRepository = koin.get<SettlementPriceRepository>(AdditionalInformationQualifier.International.FUTURES_SETTLEMENT_PRICE_REPOSITORY),
                correctionDayKRepository = koin.get<CommodityCorrectionDayKRepository>(AdditionalInformationQualifier.International.INTERNATIONAL_FUTURES_CORRECTION_DAY_K_REPOSITORY)
            ) as AdditionalInformationRepository
        }
        // Building this singleton for the first time also builds definitions 3, 9 and 14 if they
        // are not cached yet, along with whatever unqualified binding realtimeUpdate resolves to.
        // Later requests reuse every one of those instances.
        val beanDefinition4 = BeanDefinition(
            scopeQualifier = ScopeRegistry.rootScopeQualifier,
            kind = Kind.Singleton,
            primaryType = AdditionalInformationRepository::class,
            qualifier = AdditionalInformationQualifier.International.REALTIME_UPDATE_CACHE_REPOSITORY,
            definition = factoryFunction4,
            secondaryTypes = emptyList()
        )
        // Like every factory here, the cached instance holds the dependency objects it captured
        // when first built. Replacing a dependency binding later does not change an instance that
        // was already created.
        val factoryFactory4 = SingleInstanceFactory(beanDefinition4)
        val instanceFactory4 = factoryFactory4 as InstanceFactory<AdditionalInformationRepository>
        module.indexPrimaryType(instanceFactory4)
        if (module._createdAtStart) {
            module.prepareForCreationAtStart(factoryFactory4)
        }
        KoinDefinition(module,instanceFactory4)
        // Definitions 5 and 6 both bind CommodityRepository. Code that injects CommodityRepository
        // must name FUTURES_COMMODITY_REPOSITORY or INTERNATIONAL_INDEX_COMMODITY_REPOSITORY. This
        // module registers no unqualified CommodityRepository.
        val factoryFunction5: (Scope, ParametersHolder) -> CommodityRepository = { koin: Scope, parameterDefinition: ParametersHolder ->
            FuturesCommodityRepositoryImpl(
                getFuturesCommodity = koin.get()
            ) as CommodityRepository
        }
        val beanDefinition5 = BeanDefinition(
            scopeQualifier = ScopeRegistry.rootScopeQualifier,
            kind = Kind.Singleton,
            primaryType = CommodityRepository::class,
            qualifier = AdditionalInformationQualifier.International.FUTURES_COMMODITY_REPOSITORY,
            definition = factoryFunction5,
            secondaryTypes = emptyList()
        )
        val factoryFactory5 = SingleInstanceFactory(beanDefinition5)
        val instanceFactory5 = factoryFactory5 as InstanceFactory<CommodityRepository>
        module.indexPrimaryType(instanceFactory5)
        if (module._createdAtStart) {
            module.prepareForCreationAtStart(factoryFactory5)
        }
        KoinDefinition(module,instanceFactory5)
        // This builds the international index variant of CommodityRepository. Its single
        // dependency is resolved without a qualifier, by the constructor's parameter type.
        val factoryFunction6: (Scope, ParametersHolder) -> CommodityRepository = { koin: Scope, parameterDefinition: ParametersHolder ->
            InternationalIndexCommodityRepositoryImpl(
                getInternationalIndexCommodity = koin.get()
            ) as CommodityRepository
        }
        val beanDefinition6 = BeanDefinition(
            scopeQualifier = ScopeRegistry.rootScopeQualifier,
            kind = Kind.Singleton,
            primaryType = CommodityRepository::class,
            qualifier = AdditionalInformationQualifier.International.INTERNATIONAL_INDEX_COMMODITY_REPOSITORY,
            definition = factoryFunction6,
            secondaryTypes = emptyList()
        )
        val factoryFactory6 = SingleInstanceFactory(beanDefinition6)
        val instanceFactory6 = factoryFactory6 as InstanceFactory<CommodityRepository>
        module.indexPrimaryType(instanceFactory6)
        if (module._createdAtStart) {
            module.prepareForCreationAtStart(factoryFactory6)
        }
        KoinDefinition(module,instanceFactory6)
        // Definitions 7 and 8 pair up on CommodityMarketTimeRepository, with a futures variant and
        // an international index variant. As with 5 and 6, the qualifier alone selects between
        // them.
        val factoryFunction7: (Scope, ParametersHolder) -> CommodityMarketTimeRepository = { koin: Scope, parameterDefinition: ParametersHolder ->
            InternationalFuturesCommodityMarketTimeRepositoryImpl(
                getFuturesCommodityMarketTime = koin.get()
            ) as CommodityMarketTimeRepository
        }
        val beanDefinition7 = BeanDefinition(
            scopeQualifier = ScopeRegistry.rootScopeQualifier,
            kind = Kind.Singleton,
            primaryType = CommodityMarketTimeRepository::class,
            qualifier = AdditionalInformationQualifier.International.FUTURES_COMMODITY_MARKET_TIME_REPOSITORY,
            definition = factoryFunction7,
            secondaryTypes = emptyList()
        )
        val factoryFactory7 = SingleInstanceFactory(beanDefinition7)
        val instanceFactory7 = factoryFactory7 as InstanceFactory<CommodityMarketTimeRepository>
        module.indexPrimaryType(instanceFactory7)
        if (module._createdAtStart) {
            module.prepareForCreationAtStart(factoryFactory7)
        }
        KoinDefinition(module,instanceFactory7)
        // getInternationalIndexCommodityMarketTime is resolved without a qualifier. It is built
        // once, when this singleton is first created.
        val factoryFunction8: (Scope, ParametersHolder) -> CommodityMarketTimeRepository = { koin: Scope, parameterDefinition: ParametersHolder ->
            InternationalIndexCommodityMarketTimeRepositoryImpl(
                getInternationalIndexCommodityMarketTime = koin.get()
            ) as CommodityMarketTimeRepository
        }
        val beanDefinition8 = BeanDefinition(
            scopeQualifier = ScopeRegistry.rootScopeQualifier,
            kind = Kind.Singleton,
            primaryType = CommodityMarketTimeRepository::class,
            qualifier = AdditionalInformationQualifier.International.INTERNATIONAL_INDEX_COMMODITY_MARKET_TIME_REPOSITORY,
            definition = factoryFunction8,
            secondaryTypes = emptyList()
        )
        val factoryFactory8 = SingleInstanceFactory(beanDefinition8)
        val instanceFactory8 = factoryFactory8 as InstanceFactory<CommodityMarketTimeRepository>
        module.indexPrimaryType(instanceFactory8)
        if (module._createdAtStart) {
            module.prepareForCreationAtStart(factoryFactory8)
        }
        KoinDefinition(module,instanceFactory8)
        // Definition 4 resolves this binding through FUTURES_SETTLEMENT_PRICE_REPOSITORY, so its
        // qualifier is shared with that lookup.
        val factoryFunction9: (Scope, ParametersHolder) -> SettlementPriceRepository = { koin: Scope, parameterDefinition: ParametersHolder ->
            FuturesSettlementPriceRepositoryImpl(
                getSettlementPrice = koin.get()
            ) as SettlementPriceRepository
        }
        val beanDefinition9 = BeanDefinition(
            scopeQualifier = ScopeRegistry.rootScopeQualifier,
            kind = Kind.Singleton,
            primaryType = SettlementPriceRepository::class,
            qualifier = AdditionalInformationQualifier.International.FUTURES_SETTLEMENT_PRICE_REPOSITORY,
            definition = factoryFunction9,
            secondaryTypes = emptyList()
        )
        val factoryFactory9 = SingleInstanceFactory(beanDefinition9)
        val instanceFactory9 = factoryFactory9 as InstanceFactory<SettlementPriceRepository>
        module.indexPrimaryType(instanceFactory9)
        if (module._createdAtStart) {
            module.prepareForCreationAtStart(factoryFactory9)
        }
        KoinDefinition(module,instanceFactory9)
        // This is the second SettlementPriceRepository binding. No other definition in this module
        // requests it, so it is built only when code outside this module asks for
        // INTERNATIONAL_INDEX_SETTLEMENT_PRICE_REPOSITORY, or at start-up if eager creation is on.
        val factoryFunction10: (Scope, ParametersHolder) -> SettlementPriceRepository = { koin: Scope, parameterDefinition: ParametersHolder ->
            InternationalIndexSettlementPriceRepositoryImpl(
                getInternationalIndexSettlementPrice = koin.get()
            ) as SettlementPriceRepository
        }
        val beanDefinition10 = BeanDefinition(
            scopeQualifier = ScopeRegistry.rootScopeQualifier,
            kind = Kind.Singleton,
            primaryType = SettlementPriceRepository::class,
            qualifier = AdditionalInformationQualifier.International.INTERNATIONAL_INDEX_SETTLEMENT_PRICE_REPOSITORY,
            definition = factoryFunction10,
            secondaryTypes = emptyList()
        )
        val factoryFactory10 = SingleInstanceFactory(beanDefinition10)
        val instanceFactory10 = factoryFactory10 as InstanceFactory<SettlementPriceRepository>
        module.indexPrimaryType(instanceFactory10)
        if (module._createdAtStart) {
            module.prepareForCreationAtStart(factoryFactory10)
        }
        KoinDefinition(module,instanceFactory10)
        // Definitions 11 and 12 bind CommodityCalculationRepository under index and futures
        // qualifiers. Each passes getCalculation from an unqualified get, which matches whatever
        // unqualified binding fits its own constructor's parameter type.
        val factoryFunction11: (Scope, ParametersHolder) -> CommodityCalculationRepository = { koin: Scope, parameterDefinition: ParametersHolder ->
            InternationalIndexCalculationRepositoryImpl(
                getCalculation = koin.get()
            ) as CommodityCalculationRepository
        }
        val beanDefinition11 = BeanDefinition(
            scopeQualifier = ScopeRegistry.rootScopeQualifier,
            kind = Kind.Singleton,
            primaryType = CommodityCalculationRepository::class,
            qualifier = AdditionalInformationQualifier.International.INTERNATIONAL_INDEX_CALCULATION_REPOSITORY,
            definition = factoryFunction11,
            secondaryTypes = emptyList()
        )
        val factoryFactory11 = SingleInstanceFactory(beanDefinition11)
        val instanceFactory11 = factoryFactory11 as InstanceFactory<CommodityCalculationRepository>
        module.indexPrimaryType(instanceFactory11)
        if (module._createdAtStart) {
            module.prepareForCreationAtStart(factoryFactory11)
        }
        KoinDefinition(module,instanceFactory11)
        // This is the futures variant of CommodityCalculationRepository. Its qualifier,
        // INTERNATIONAL_FUTURES_CALCULATION_REPOSITORY, differs from the one used by the futures
        // commodity, market-time and settlement bindings, which have no INTERNATIONAL_ prefix.
        val factoryFunction12: (Scope, ParametersHolder) -> CommodityCalculationRepository = { koin: Scope, parameterDefinition: ParametersHolder ->
            FuturesCalculationRepositoryImpl(
                getCalculation = koin.get()
            ) as CommodityCalculationRepository
        }
        val beanDefinition12 = BeanDefinition(
            scopeQualifier = ScopeRegistry.rootScopeQualifier,
            kind = Kind.Singleton,
            primaryType = CommodityCalculationRepository::class,
            qualifier = AdditionalInformationQualifier.International.INTERNATIONAL_FUTURES_CALCULATION_REPOSITORY,
            definition = factoryFunction12,
            secondaryTypes = emptyList()
        )
        val factoryFactory12 = SingleInstanceFactory(beanDefinition12)
        val instanceFactory12 = factoryFactory12 as InstanceFactory<CommodityCalculationRepository>
        module.indexPrimaryType(instanceFactory12)
        if (module._createdAtStart) {
            module.prepareForCreationAtStart(factoryFactory12)
        }
        KoinDefinition(module,instanceFactory12)
        // Definitions 13 and 14 call no-argument constructors. Their factories resolve nothing
        // from the Scope, so building them cannot fail on a missing binding.
        val factoryFunction13: (Scope, ParametersHolder) -> CommodityCorrectionDayKRepository = { koin: Scope, parameterDefinition: ParametersHolder ->
            InternationalIndexCorrectionDayKRepositoryImpl() as CommodityCorrectionDayKRepository
        }
        val beanDefinition13 = BeanDefinition(
            scopeQualifier = ScopeRegistry.rootScopeQualifier,
            kind = Kind.Singleton,
            primaryType = CommodityCorrectionDayKRepository::class,
            qualifier = AdditionalInformationQualifier.International.INTERNATIONAL_INDEX_CORRECTION_DAY_K_REPOSITORY,
            definition = factoryFunction13,
            secondaryTypes = emptyList()
        )
        val factoryFactory13 = SingleInstanceFactory(beanDefinition13)
        val instanceFactory13 = factoryFactory13 as InstanceFactory<CommodityCorrectionDayKRepository>
        module.indexPrimaryType(instanceFactory13)
        if (module._createdAtStart) {
            module.prepareForCreationAtStart(factoryFactory13)
        }
        KoinDefinition(module,instanceFactory13)
        // Definition 4 resolves this binding by INTERNATIONAL_FUTURES_CORRECTION_DAY_K_REPOSITORY,
        // so this futures variant is the one injected there, not definition 13's index variant.
        val factoryFunction14: (Scope, ParametersHolder) -> CommodityCorrectionDayKRepository = { koin: Scope, parameterDefinition: ParametersHolder ->
            InternationalFuturesCorrectionDayKRepositoryImpl() as CommodityCorrectionDayKRepository
        }
        val beanDefinition14 = BeanDefinition(
            scopeQualifier = ScopeRegistry.rootScopeQualifier,
            kind = Kind.Singleton,
            primaryType = CommodityCorrectionDayKRepository::class,
            qualifier = AdditionalInformationQualifier.International.INTERNATIONAL_FUTURES_CORRECTION_DAY_K_REPOSITORY,
            definition = factoryFunction14,
            secondaryTypes = emptyList()
        )
        val factoryFactory14 = SingleInstanceFactory(beanDefinition14)
        val instanceFactory14 = factoryFactory14 as InstanceFactory<CommodityCorrectionDayKRepository>
        module.indexPrimaryType(instanceFactory14)
        if (module._createdAtStart) {
            module.prepareForCreationAtStart(factoryFactory14)
        }
        // This is the last registration. Once invoke returns, the module holds fourteen singleton
        // bindings under twelve distinct qualifiers, with TIME_EVENT used for two different types.
        KoinDefinition(module,instanceFactory14)
    }
}
