/*
 * Gson reads data.tseOtcPosition into inventoryList of TseOtcInventory; content and the list are
 * both nullable and need checking.
 */
package com.privovio.backend2.virtualtrading2.service.api.tseotc.getinventory

import com.privovio.backend2.virtualtrading2.service.api.data.tseotc.TseOtcInventory
import com.google.gson.annotations.SerializedName

data class GetAllInventoryResponseBody(
    @SerializedName("data")
    val content: Data?
) {
    data class Data(
        @SerializedName("tseOtcPosition")
        val inventoryList: List<TseOtcInventory>?
    )
}
