/*
 * Builds the odd-lot instant tick use case for Koin. Two AdditionalInformationRepository instances
 * are resolved under different sporadic qualifiers and passed, with the scope's expiry-event use
 * case, to OddLotInstantTickRepositoryImpl, which InstantTickUseCaseImpl wraps; parametersHolder
 * is unused.
 */
package com.privovio.findingbroker.di

import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.publicfeature.instanttick.repository.OddLotInstantTickRepositoryImpl
import com.privovio.publicfeature.instanttick.usecase.InstantTickUseCase
import com.privovio.publicfeature.instanttick.usecase.InstantTickUseCaseImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * 零股即時 tick 由 [OddLotInstantTickRepositoryImpl] + [InstantTickUseCaseImpl] 組裝。
 */
internal object OddLotInstantTickUseCaseProvider : (Scope, ParametersHolder) -> InstantTickUseCase {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): InstantTickUseCase {
        val sporadicStockCalculationRepository =
            scope.get<AdditionalInformationRepository>(
                qualifier = sporadicStockCalculationQualifier
            )
        // This has the same type as the calculation repository, so only the qualifier tells them
        // apart; swapping the two qualifiers would still compile but feed each parameter the wrong
        // source.
        val sporadicStockCommodityRepository =
            scope.get<AdditionalInformationRepository>(qualifier = sporadicStockCommodityQualifier)

        val repository = OddLotInstantTickRepositoryImpl(
            remoteRepository = sporadicStockCalculationRepository,
            commodityRepository = sporadicStockCommodityRepository,
            dataSourceExpiredEventManageUseCase = scope.get()
        )
        return InstantTickUseCaseImpl(instantTickRepository = repository)
    }
}
