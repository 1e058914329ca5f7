/*
 * Gson decodes one row of a holding change into this class: the changed target, its share and
 * weight changes, a tag and a date.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

/**
 * Change amounts and rates stay raw strings, so callers parse them and handle null.
 */
data class Dtno119138591Response(
    @SerializedName("變動標的代號")
    val targetId: String?,
    @SerializedName("變動標的名稱")
    val targetName: String?,
    @SerializedName("持股變動數(張數)")
    val holdingChangeShares: String?,
    @SerializedName("持股變動率(%)")
    val holdingChangeRate: String?,
    @SerializedName("權重變動數(%)")
    val weightChange: String?,
    @SerializedName("標籤")
    val tag: String?,
    @SerializedName("日期")
    val date: String?
)
