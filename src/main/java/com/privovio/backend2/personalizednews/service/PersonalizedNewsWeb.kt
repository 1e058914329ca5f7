/*
 * Defines the entry point for fetching recommended news. Its default arguments chain together, so
 * the URL is built from the domain, and the domain comes from the manager's setting adapter.
 */
package com.privovio.backend2.personalizednews.service

import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.personalizednews.service.api.getrecommendationnews.GetRecommendationNewsResponseBody

interface PersonalizedNewsWeb {
    /**
     * Exposed on the interface so that the default domain argument can read it.
     */
    val manager: GlobalBackend2Manager

    /**
     * 取得個人化新聞
     *
     * @param count Optional. Requested count of news.
     */
    suspend fun getRecommendationNews(
        count: Int? = null,
        domain: String = manager.personalizedNewsSettingAdapter.domain,
        url: String = "${domain}PersonalizedNewsService/api/recommendations",
    ): Result<List<GetRecommendationNewsResponseBody>>
}
