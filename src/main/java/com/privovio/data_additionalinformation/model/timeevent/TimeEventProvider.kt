/*
 * Declares how commodity valid times are fetched per information key, for one target or a batch of
 * targets, each result wrapped in a Result.
 */
package com.privovio.data_additionalinformation.model.timeevent

import com.privovio.domain_additionalinformation.data.CommodityValidTime
import com.privovio.domain_additionalinformation.data.InformationKey
import com.privovio.domain_additionalinformation.extension.informationKey
import kotlin.reflect.KClass

/**
 * Gives the valid times (open, close, liquidation, expiry) of commodities.
 */
interface TimeEventProvider {
    suspend fun getCommodityValidTime(key: InformationKey, target: String): Result<CommodityValidTime>

    suspend fun getCommodityValidTime(key: InformationKey, targets: List<String>): Result<List<CommodityValidTime>>

    /**
     * Kept for callers that hold a class: it converts the class to its InformationKey and
     * delegates to the key-based overload.
     */
    @Deprecated("Use getCommodityValidTime(key, target) instead.")
    suspend fun getCommodityValidTime(typeKClass: KClass<*>, target: String): Result<CommodityValidTime> =
        getCommodityValidTime(typeKClass.informationKey(), target)
}
