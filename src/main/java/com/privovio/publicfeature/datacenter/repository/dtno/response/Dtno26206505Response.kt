package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

/**
 * 單月合併營收創歷史新高
 * */
data class Dtno26206505Response(
    /**
     * 狀態
     * */
    @SerializedName("單月合併營收創歷史新高")
    val state: String? = null,

    /**
     * 創N個月新高的月數
     * */
    @SerializedName("單月合併營收創N個月新高")
    val months: String? = null,

   )
