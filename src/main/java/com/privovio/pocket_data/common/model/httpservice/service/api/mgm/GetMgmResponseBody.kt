/*
 * Gson model of the referral answer: a code, a message and nullable data whose fields map
 * snake-case JSON names such as oa_link, each left null when missing.
 */
package com.privovio.pocket_data.common.model.httpservice.service.api.mgm

import com.google.gson.annotations.SerializedName

data class GetMgmResponseBody(
    @SerializedName("code")
    val code: String?,
    @SerializedName("msg")
    val msg: String?,
    @SerializedName("data")
    val data: Mgm?
) {
    /**
     * [mgm] 推薦碼, [oaLink] 開戶連結, [promoteCount] 推薦人數
     */
    data class Mgm(
        @SerializedName("mgm")
        val mgm: String?,
        @SerializedName("oa_link")
        val oaLink: String?,
        @SerializedName("promote_count")
        val promoteCount: Int?
    )
}
