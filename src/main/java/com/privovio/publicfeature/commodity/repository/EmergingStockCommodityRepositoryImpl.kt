package com.privovio.publicfeature.commodity.repository

import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.publicfeature.additionalinformation.common.expired.DataSourceExpiredEventManageUseCase
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.commodity.EmergingStockCommodity

/**
 * 興櫃商品, which have no price limits.
 */
class EmergingStockCommodityRepositoryImpl(
    additionalInformationRepository: AdditionalInformationRepository,
    dataSourceExpiredEventManageUseCase: DataSourceExpiredEventManageUseCase
) : StockCommodityRepositoryImpl(
    additionalInformationRepository, dataSourceExpiredEventManageUseCase, EmergingStockCommodity::class, { null to null }
)
