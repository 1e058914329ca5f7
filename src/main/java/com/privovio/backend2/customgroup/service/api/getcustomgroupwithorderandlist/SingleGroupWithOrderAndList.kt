package com.privovio.backend2.customgroup.service.api.getcustomgroupwithorderandlist

import com.google.gson.annotations.SerializedName

/**
 * One custom group of the older custom group service: its number, name and stock keys.
 */
data class SingleGroupWithOrderAndList(
    @SerializedName("DocNo")
    val docNo: Long?,
    @SerializedName("DocName")
    val docName: String?,
    @SerializedName("ItemList")
    val itemList: List<String>?
)
