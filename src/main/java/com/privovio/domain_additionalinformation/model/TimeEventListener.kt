package com.privovio.domain_additionalinformation.model

import com.privovio.domain_additionalinformation.data.CommodityValidTime
import kotlin.reflect.KClass

/**
 * Receives the time events of subscribed commodities.
 */
interface TimeEventListener {
    suspend fun onOpen(typeKClass: KClass<*>, data: CommodityValidTime)
    suspend fun onClose(typeKClass: KClass<*>, data: CommodityValidTime)
    suspend fun onLiquidate(typeKClass: KClass<*>, data: CommodityValidTime)
    suspend fun onExpire(typeKClass: KClass<*>, data: CommodityValidTime)
}

/**
 * A listener that ignores every event: subscribing it only prepares the valid times.
 */
object NoOpTimeEventListenerImpl : TimeEventListener {
    override suspend fun onOpen(typeKClass: KClass<*>, data: CommodityValidTime) = Unit
    override suspend fun onClose(typeKClass: KClass<*>, data: CommodityValidTime) = Unit
    override suspend fun onLiquidate(typeKClass: KClass<*>, data: CommodityValidTime) = Unit
    override suspend fun onExpire(typeKClass: KClass<*>, data: CommodityValidTime) = Unit
}
