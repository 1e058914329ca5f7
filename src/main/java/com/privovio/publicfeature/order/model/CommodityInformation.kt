/*
 * Bundles a commodity's flag, margin and short quota, and an optional stock alert status into one
 * immutable value; EMPTY supplies a placeholder with empty parts and no alert status.
 */
package com.privovio.publicfeature.order.model

import com.privovio.publicfeature.order.model.order.data.CommodityFlag
import com.privovio.publicfeature.order.model.order.data.MarginShortQuota
import com.privovio.publicfeature.order.model.order.data.StockAlertStatus

data class CommodityInformation(
    val commodityFlag: CommodityFlag,
    val marginShortQuota: MarginShortQuota,
    val stockAlertStatus: StockAlertStatus?
) {
    companion object {
        val EMPTY = CommodityInformation(
            commodityFlag = CommodityFlag.EMPTY,
            marginShortQuota = MarginShortQuota.EMPTY,
            stockAlertStatus = null
        )
    }
}
