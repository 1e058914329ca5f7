/*
 * Builds Koin's UnexecutedOrderUseCase for Taiwan stocks by composing
 * TaiwanUnexecutedOrderUseCaseImpl from three parts. The first is a stock status use case from the
 * scope. The second is a general-market use case built here: the stockEntrustQualifier repository
 * goes into UnexecutedOrderRepositoryImpl with the expiry-event use case, then into
 * UnexecutedOrderUseCaseImpl. The third is an emerging-market use case resolved by
 * emergingQualifier. parametersHolder is unused.
 */
package com.privovio.findingbroker.di

import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.findingbroker.repositoryusecase.unexecutedorder.TaiwanUnexecutedOrderUseCaseImpl
import com.privovio.publicfeature.domain.usecase.stock.GetStockStatusUseCase
import com.privovio.publicfeature.unexecutedorder.repository.UnexecutedOrderRepositoryImpl
import com.privovio.publicfeature.unexecutedorder.usecase.UnexecutedOrderUseCase
import com.privovio.publicfeature.unexecutedorder.usecase.UnexecutedOrderUseCaseImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * 台股未成交單統一 UseCase。
 *
 * 以 [GetStockStatusUseCase]、一般市場的 [UnexecutedOrderUseCaseImpl] 與興櫃 qualifier 的 [UnexecutedOrderUseCase]
 * 組裝 [TaiwanUnexecutedOrderUseCaseImpl]。
 */
internal object TaiwanUnexecutedOrderUseCaseProvider :
    (Scope, ParametersHolder) -> UnexecutedOrderUseCase {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): UnexecutedOrderUseCase {
        val additionalInformationRepository =
            scope.get<AdditionalInformationRepository>(qualifier = stockEntrustQualifier)
        val unexecutedOrderRepository = UnexecutedOrderRepositoryImpl(
            additionalInformationRepository = additionalInformationRepository,
            dataSourceExpiredEventManageUseCase = scope.get()
        )
        val unexecutedOrderUseCase = UnexecutedOrderUseCaseImpl(
            repository = unexecutedOrderRepository
        )

        val getStockStatusUseCase = scope.get<GetStockStatusUseCase>()
        val generalUseCase = unexecutedOrderUseCase
        // This is looked up by the same interface type this provider returns, so emergingQualifier
        // alone separates it from this definition.
        val emergingUseCase =
            scope.get<UnexecutedOrderUseCase>(qualifier = emergingQualifier)

        // Arguments are passed by position, so reordering them here changes which use case each
        // constructor parameter receives.
        return TaiwanUnexecutedOrderUseCaseImpl(
            getStockStatusUseCase,
            generalUseCase,
            emergingUseCase
        )
    }
}
