/*
 * Assembles GetStockEntrustRealtimeUseCase from two entrust repositories held in the Koin scope.
 * One sits under STOCK_ENTRUST_REPOSITORY and is reached through a private Scope extension; the
 * other sits under VIRTUAL_STOCK_ENTRUST_REPOSITORY and is resolved inline. Both lookups must
 * succeed before the use case exists.
 */
package com.privovio.publicfeature.domain.di

import com.privovio.publicfeature.datacenter.di.additionalinformation.AdditionalInformationQualifier
import com.privovio.publicfeature.datacenter.repository.additionalinformation.entrust.CommodityEntrustRepository
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.entrust.StockEntrust
import com.privovio.publicfeature.domain.usecase.entrust.GetStockEntrustRealtimeUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object StockEntrustRealtimeUseCaseProvider : (Scope, ParametersHolder) -> GetStockEntrustRealtimeUseCase {

    private val Scope.repository: CommodityEntrustRepository<StockEntrust>
        get() = get(qualifier = AdditionalInformationQualifier.Tw.STOCK_ENTRUST_REPOSITORY)

    override fun invoke(scope: Scope, parameters: ParametersHolder): GetStockEntrustRealtimeUseCase {
        val repository = scope.repository
        return GetStockEntrustRealtimeUseCase(
            repository,
            scope.get(qualifier = AdditionalInformationQualifier.Tw.VIRTUAL_STOCK_ENTRUST_REPOSITORY)
        )
    }

}
