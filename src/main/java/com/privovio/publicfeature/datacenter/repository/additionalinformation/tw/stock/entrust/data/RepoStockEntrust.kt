/*
 * Gives one stock's order book snapshot the RepoEntrustRes.Entrust shape, filled field by field
 * from StockEntrust in StockEntrustRepositoryImpl.toResponse.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.stock.entrust.data

import com.privovio.publicfeature.datacenter.repository.additionalinformation.entrust.data.RepoEntrustRes

/**
 * Only commodityId and serialNumber are non-null. Each of the five bid and five ask levels pairs a
 * nullable Double price with a nullable Long volume. An empty tick has serialNumber -1 and all
 * other fields except commodityId null. Being a data class, it compares equal by all 23
 * properties.
 */
data class RepoStockEntrust(
    override val commodityId: String,
    override val serialNumber: Long,
    override val bid1Price: Double?,
    override val bid1Volume: Long?,
    override val bid2Price: Double?,
    override val bid2Volume: Long?,
    override val bid3Price: Double?,
    override val bid3Volume: Long?,
    override val bid4Price: Double?,
    override val bid4Volume: Long?,
    override val bid5Price: Double?,
    override val bid5Volume: Long?,
    override val ask1Price: Double?,
    override val ask1Volume: Long?,
    override val ask2Price: Double?,
    override val ask2Volume: Long?,
    override val ask3Price: Double?,
    override val ask3Volume: Long?,
    override val ask4Price: Double?,
    override val ask4Volume: Long?,
    override val ask5Price: Double?,
    override val ask5Volume: Long?,
    override val timeInMillis: Long?,
) : RepoEntrustRes.Entrust
