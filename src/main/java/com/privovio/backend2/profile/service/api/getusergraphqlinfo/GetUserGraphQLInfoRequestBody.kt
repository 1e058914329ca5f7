package com.privovio.backend2.profile.service.api.getusergraphqlinfo

import com.google.gson.annotations.SerializedName

/**
 * 查詢使用者相關資料
 *     memberIds       :       要查的userIds
 *     fields          :       要查哪些資料
 */
data class GetUserGraphQLInfoRequestBody(
    @SerializedName("memberIds")
    val memberIds: List<Long>,
    @SerializedName("fields")
    val fields: String
)
