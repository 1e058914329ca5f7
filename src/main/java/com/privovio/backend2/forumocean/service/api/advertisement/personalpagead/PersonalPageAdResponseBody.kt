package com.privovio.backend2.forumocean.service.api.advertisement.personalpagead

import com.google.gson.annotations.SerializedName

/**
 * 會員個人頁的廣告
 */
data class PersonalPageAdResponseBody(
    @SerializedName("id")
    val id: String,
    @SerializedName("memberId")
    val memberId: Int,
    @SerializedName("items")
    val items: List<PersonalPageAdItemResponseBody>?
)
