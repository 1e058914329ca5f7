/*
 * Serves onboarding data through ForumOceanWeb: each method converts its domain arguments to
 * backend forms, makes one web call and wraps the response in a DTO. Mapping runs inside
 * mapCatching, so an exception while building a DTO becomes a failed Result instead of escaping.
 * Each chain then passes its Result, whether a call failure or a mapping failure, through
 * backend2ExceptionParsed.
 */
package com.privovio.forum.core.repositories.onboard

import com.privovio.backend2.forumocean.service.ForumOceanWeb
import com.privovio.community.extension.toBackendInvestType
import com.privovio.community.extension.toBackendPeriod
import com.privovio.forum.core.profits.entities.InvestType
import com.privovio.forum.core.profits.entities.Period
import com.privovio.forum.core.repositories.backend2ExceptionParsed
import com.privovio.forum.core.repositories.onboard.dto.BackendExpertDTO
import com.privovio.forum.core.repositories.onboard.dto.BackendLoginInfoDTO
import com.privovio.forum.core.repositories.onboard.dto.BackendRecommendStockDTO
import com.privovio.forum.core.repositories.onboard.dto.ExpertDTO
import com.privovio.forum.core.repositories.onboard.dto.LoginInfoDTO
import com.privovio.forum.core.repositories.onboard.dto.RecommendStockDTO

internal class ForumOceanOnboardRepository(
    private val forumOceanWeb: ForumOceanWeb
) : OnboardRepository {

    override suspend fun getOnboardDashboardExpert(
        period: Period?,
    ): Result<List<ExpertDTO>> {
        // A null period is sent as null rather than converted.
        return forumOceanWeb.getOnboardDashboardExpert(
            period = period?.toBackendPeriod()
        ).mapCatching { updateExpertResponse ->
            updateExpertResponse.experts.orEmpty().filterNotNull().map { updateExpert ->
                BackendExpertDTO(updateExpert)
            }
        }.backend2ExceptionParsed()
    }

    override suspend fun getLoginInfo(): Result<LoginInfoDTO> {
        return forumOceanWeb.getLoginInfo().mapCatching { loginInfoResponse ->
            BackendLoginInfoDTO(loginInfoResponse)
        }.backend2ExceptionParsed()
    }

    override suspend fun getOnboardStock(investType: List<InvestType>): Result<RecommendStockDTO> {
        return forumOceanWeb.getOnboardStock(
            investType = investType.map {
                it.toBackendInvestType()
            }
        ).mapCatching { stockRecommendedGroupResponse ->
            BackendRecommendStockDTO(
                stockRecommendedGroupResponse
            )
        }.backend2ExceptionParsed()
    }
}
