/*
 * Declares onboarding lookups as suspend calls, each returning a Result that holds either the DTO
 * or a failure; ForumOceanOnboardRepository implements them against ForumOceanWeb.
 */
package com.privovio.forum.core.repositories.onboard

import com.privovio.forum.core.profits.entities.InvestType
import com.privovio.forum.core.profits.entities.Period
import com.privovio.forum.core.repositories.onboard.dto.ExpertDTO
import com.privovio.forum.core.repositories.onboard.dto.LoginInfoDTO
import com.privovio.forum.core.repositories.onboard.dto.RecommendStockDTO

interface OnboardRepository {

    /**
     * 取得投資達人
     * @param period 時間區間
     */
    suspend fun getOnboardDashboardExpert(period: Period?): Result<List<ExpertDTO>>

    /**
     * 取得登入方式資訊
     */
    suspend fun getLoginInfo(): Result<LoginInfoDTO>

    /**
     * 取得推薦收藏股票
     * @param investType 投資類型
     */
    suspend fun getOnboardStock(investType: List<InvestType>): Result<RecommendStockDTO>
}
