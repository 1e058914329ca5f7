/*
 * Describes one member parsed by Gson; only memberId is declared non-nullable, while nickname and
 * avatarUrl may be null.
 */
package com.privovio.backend2.agora.service.api.external

import com.google.gson.annotations.SerializedName

data class ExternalMemberInfo(
    @SerializedName("memberId") val memberId: Long,
    @SerializedName("nickname") val nickname: String?,
    @SerializedName("avatarUrl") val avatarUrl: String?,
)
