/*
 * Builds the strategy style index minute average price repository for Koin. invoke resolves a tick
 * average price repository typed on StrategyStyleIndexTickAveragePrice and a calculation
 * repository typed on StrategyStyleIndexCalculation, then passes both by name into
 * StrategyStyleIndexMinuteAveragePriceRepositoryImpl. It returns the same
 * IndexMinuteAveragePriceRepository interface as the Tw index factory and differs only in generic
 * arguments, qualifiers and implementation.
 */
package com.privovio.publicfeature.datacenter.di.additionalinformation.tw

import com.privovio.publicfeature.datacenter.di.additionalinformation.AdditionalInformationQualifier
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.StrategyStyleIndexCalculation
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.indextickaverageprice.StrategyStyleIndexTickAveragePrice
import com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation.CommodityCalculationRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.indexminuteaverageprice.IndexMinuteAveragePriceRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.indextickaverageprice.IndexTickAveragePriceRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.strategystyleindex.minute.StrategyStyleIndexMinuteAveragePriceRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * [IndexMinuteAveragePriceRepository] 的 DI
 */
internal object StrategyStyleIndexMinuteAveragePriceRepositoryFactory :
    Function2<Scope, ParametersHolder, IndexMinuteAveragePriceRepository<StrategyStyleIndexTickAveragePrice, StrategyStyleIndexCalculation>> {
    override fun invoke(
        scope: Scope,
        params: ParametersHolder
    ): IndexMinuteAveragePriceRepository<StrategyStyleIndexTickAveragePrice, StrategyStyleIndexCalculation> {
        // Koin keys on the raw class, and this declared type erases to the same class as the plain
        // index tick repository. The STRATEGY_STYLE_INDEX_TICK_AVERAGE_PRICE_REPOSITORY qualifier
        // is what keeps this lookup from returning that one.
        val strategyStyleIndexTickAveragePriceRepositoryRepository: IndexTickAveragePriceRepository<StrategyStyleIndexTickAveragePrice> =
            scope.get(
                qualifier = AdditionalInformationQualifier.Tw.STRATEGY_STYLE_INDEX_TICK_AVERAGE_PRICE_REPOSITORY,
            )
        // The same holds for the calculation repository: the strategy style qualifier, not the
        // StrategyStyleIndexCalculation argument, decides which binding is returned.
        val strategyStyleTwIndexCalculationRepository: CommodityCalculationRepository<StrategyStyleIndexCalculation> =
            scope.get(
                qualifier = AdditionalInformationQualifier.Tw.STRATEGY_STYLE_INDEX_CALCULATION_REPOSITORY
            )
        return StrategyStyleIndexMinuteAveragePriceRepositoryImpl(
            indexTickAveragePriceRepository = strategyStyleIndexTickAveragePriceRepositoryRepository,
            calculationRepository = strategyStyleTwIndexCalculationRepository
        )
    }
}
