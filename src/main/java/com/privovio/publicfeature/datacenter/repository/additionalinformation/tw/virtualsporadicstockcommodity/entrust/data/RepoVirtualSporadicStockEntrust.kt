package com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.virtualsporadicstockcommodity.entrust.data

import com.privovio.publicfeature.datacenter.repository.additionalinformation.entrust.data.RepoEntrustRes

/**
 * 虛擬零股商品的委買委賣五檔資料
 */
data class RepoVirtualSporadicStockEntrust(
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
    override val timeInMillis: Long?
) : RepoEntrustRes.Entrust
