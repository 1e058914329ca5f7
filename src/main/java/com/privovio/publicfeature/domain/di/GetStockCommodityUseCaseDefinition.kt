package com.privovio.publicfeature.domain.di

import com.privovio.publicfeature.datacenter.di.additionalinformation.AdditionalInformationQualifier
import com.privovio.publicfeature.datacenter.repository.additionalinformation.commodity.CommodityRepository
import com.privovio.publicfeature.domain.usecase.commodity.stock.GetStockCommodityUseCase
import org.koin.core.definition.Definition

/**
 * 取得股票商品領域
 */
internal val GetStockCommodityUseCaseDefinition:

        Definition<GetStockCommodityUseCase> = {
    GetStockCommodityUseCase(
        stockCommodityRepository = get(AdditionalInformationQualifier.Tw.STOCK_COMMODITY_REPOSITORY)
    )
}
