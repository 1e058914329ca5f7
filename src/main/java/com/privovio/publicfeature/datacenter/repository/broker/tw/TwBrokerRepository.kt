package com.privovio.publicfeature.datacenter.repository.broker.tw

import com.privovio.publicfeature.datacenter.repository.broker.data.RepoBrokerCardSetting
import com.privovio.publicfeature.datacenter.repository.broker.data.RepoBrokerCarouselSetting
import com.privovio.publicfeature.datacenter.repository.broker.data.RepoBrokerDetail

/**
 * Every operation is a suspend call that returns a Result, so callers handle failures through the
 * returned value rather than by catching exceptions.
 */
interface TwBrokerRepository {

    /**
     * get import broker detail list
     */
    suspend fun getBrokers(): Result<List<RepoBrokerDetail>>

    /**
     * get import broker card setting
     */
    suspend fun getImportBrokerCardSetting(): Result<List<RepoBrokerCardSetting>>

    /**
     * get import broker carousel setting
     */
    suspend fun getImportBrokerCarouselSetting(): Result<List<RepoBrokerCarouselSetting>>

    /**
     * get import broker detail by broker id
     */
    suspend fun getBrokerById(brokerId: String): Result<RepoBrokerDetail?>
}
