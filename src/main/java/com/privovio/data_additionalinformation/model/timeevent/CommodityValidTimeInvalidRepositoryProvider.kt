package com.privovio.data_additionalinformation.model.timeevent

import com.privovio.domain_additionalinformation.data.InformationKey
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository

/**
 * The repository whose caches of [InformationKey] must be cleared when its commodities' valid
 * time has passed, or null when none holds them.
 */
fun interface CommodityValidTimeInvalidRepositoryProvider {
    fun getRepository(key: InformationKey): AdditionalInformationRepository?
}
