/*
 * Gson fills this class from one JSON record, binding each exactly matching annotated key to a
 * nullable string property.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

/**
 * Every value stays text, numeric ones like weightChange included, and any key missing from the
 * JSON leaves its property null.
 */
data class Dtno71240242Response(
    @SerializedName("變動標的代號")
    val targetId: String?,
    @SerializedName("變動標的名稱")
    val targetName: String?,
    @SerializedName("權重變動數(%)")
    val weightChange: String?,
    @SerializedName("持股變動數(張數)")
    val quantityChange: String?,
    @SerializedName("標籤")
    val tag: String?,
    @SerializedName("日期")
    val date: String?
)
