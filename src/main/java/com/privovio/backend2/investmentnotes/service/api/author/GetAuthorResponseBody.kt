package com.privovio.backend2.investmentnotes.service.api.author

import com.google.gson.annotations.SerializedName

/**
 * Author response body
 *
 * @property author 作者資訊
 */
data class GetAuthorResponseBody(
    @SerializedName("author") val author: Author?
) {
    /**
     * 作者資訊
     *
     * @property authorId 作者id
     * @property nickname 作者名稱
     * @property description 作者描述
     * @property avatar 作者大頭貼
     */
    data class Author(
        @SerializedName("authorId") val authorId: String?,
        @SerializedName("nickname") val nickname: String?,
        @SerializedName("description") val description: String?,
        @SerializedName("avatar") val avatar: String?
    )
}
