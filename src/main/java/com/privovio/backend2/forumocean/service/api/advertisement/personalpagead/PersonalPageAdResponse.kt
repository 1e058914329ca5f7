package com.privovio.backend2.forumocean.service.api.advertisement.personalpagead

/**
 * 取得個人頁廣告 response: either Empty, when the member has none, or Valid, holding the ad.
 */
sealed class PersonalPageAdResponse {
    object Empty : PersonalPageAdResponse()

    data class Valid(
        val ad: PersonalPageAdResponseBody
    ) : PersonalPageAdResponse()
}
