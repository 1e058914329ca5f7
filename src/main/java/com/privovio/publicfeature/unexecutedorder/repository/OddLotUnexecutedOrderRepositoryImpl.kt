/*
 * Serves the unexecuted orders of SporadicStockEntrust entries; it only fixes the entrust class
 * passed to UnexecutedOrderRepositoryImpl's protected constructor, and fetching, mapping and
 * deduplication all come from the base class.
 */
package com.privovio.publicfeature.unexecutedorder.repository

import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.publicfeature.additionalinformation.common.expired.DataSourceExpiredEventManageUseCase
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.entrust.SporadicStockEntrust

/**
 * 零股未成交委託 (中央登錄).
 */
class OddLotUnexecutedOrderRepositoryImpl(
    additionalInformationRepository: AdditionalInformationRepository,
    dataSourceExpiredEventManageUseCase: DataSourceExpiredEventManageUseCase
) : UnexecutedOrderRepositoryImpl(additionalInformationRepository, dataSourceExpiredEventManageUseCase, SporadicStockEntrust::class) {
    companion object {
        /**
         * Returns the interface type, so callers depend only on UnexecutedOrderRepository; each
         * call builds a new instance, and nothing is shared between calls.
         */
        fun create(
            additionalInformationRepository: AdditionalInformationRepository,
            dataSourceExpiredEventManageUseCase: DataSourceExpiredEventManageUseCase
        ): UnexecutedOrderRepository = OddLotUnexecutedOrderRepositoryImpl(additionalInformationRepository, dataSourceExpiredEventManageUseCase)
    }
}
