/*
 * Loads the full industry chip flow list once per call through GetAllUseCase, allowing results
 * cached for up to 10 minutes, and keeps only ChipKFineIndustryChipFlow entries.
 */
package com.privovio.publicfeature.additionalinformation.chipkfineindustrychipflow

import com.privovio.domain_additionalinformation.data.storage.CacheStrategy
import com.privovio.domain_additionalinformation.extension.informationKey
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.domain_additionalinformation.usecase.GetAllUseCase
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.ChipKFineIndustryChipFlow
import java.util.concurrent.TimeUnit

/**
 * 類股籌碼流向
 */
class ChipKFineIndustryChipFlowUseCase internal constructor(
    private val repository: AdditionalInformationRepository
) {

        /**
         * A repository failure stays in the Result; mapCatching also turns an exception thrown
         * while filtering into a failure, and entries of other types are dropped.
         */
        suspend operator fun invoke() : Result<List<ChipKFineIndustryChipFlow>> {
            return GetAllUseCase(repository).invoke(
                key = ChipKFineIndustryChipFlow::class.informationKey(),
                processingSteps = emptyList(),
                strategy = CacheStrategy.Plus(
                    duration = 10,
                    timeUnit = TimeUnit.MINUTES
                )
            ).mapCatching { information ->
                information.filterIsInstance<ChipKFineIndustryChipFlow>()
            }
        }
}
