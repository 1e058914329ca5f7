/*
 * Holds one row of a Gson-parsed JSON response, binding each Chinese-labelled key to an
 * English-named nullable property, so an absent key stays null.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

data class Dtno13771206Response(

    // 股票代號
    @SerializedName("股票代號")
    val commodityId: String? = null,

    // 股票名稱
    @SerializedName("股票名稱")
    val commodityName: String? = null,

    // 上市上櫃
    @SerializedName("上市上櫃")
    val listingOTC: String? = null,
)
