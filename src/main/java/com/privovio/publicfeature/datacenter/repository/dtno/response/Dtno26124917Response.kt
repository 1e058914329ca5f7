/*
 * Mirrors Dtno26124749Response field for field but binds the month-prefixed keys, so each class
 * fills only from its own key names.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

data class Dtno26124917Response(

    @SerializedName("日期")
    val date: String?,

    @SerializedName("月DIF")
    val dif: String?,

    @SerializedName("月MACD")
    val macd: String?,

    @SerializedName("月DIF-月MACD")
    val difMacd: String?
)
