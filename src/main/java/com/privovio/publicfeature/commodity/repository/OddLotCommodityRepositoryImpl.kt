package com.privovio.publicfeature.commodity.repository

import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.publicfeature.additionalinformation.common.expired.DataSourceExpiredEventManageUseCase
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.commodity.SporadicStockCommodity

/**
 * 零股商品 (中央登錄).
 */
class OddLotCommodityRepositoryImpl(
    additionalInformationRepository: AdditionalInformationRepository,
    dataSourceExpiredEventManageUseCase: DataSourceExpiredEventManageUseCase
) : StockCommodityRepositoryImpl(
    additionalInformationRepository, dataSourceExpiredEventManageUseCase, SporadicStockCommodity::class, {
        (it as SporadicStockCommodity).limitUp to it.limitDown
    }
)
