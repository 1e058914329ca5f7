/*
 * Declares suspend calls that read the securities account info and update one market's
 * account-opening progress, each returning a Result whose success carries the info or Unit.
 */
package com.privovio.publicfeature.datacenter.repository.pocket

import com.privovio.publicfeature.datacenter.repository.pocket.data.RepoPocketSecuritiesAccountInfo
import com.privovio.publicfeature.datacenter.repository.pocket.data.RepoPocketSecuritiesAccountProgress
import com.privovio.publicfeature.datacenter.repository.pocket.data.RepoPocketSecuritiesMarket

interface PocketAccountRepository {

    /**
     * 查詢證券帳戶資訊
     */
    suspend fun getPocketSecuritiesAccountInfo(): Result<RepoPocketSecuritiesAccountInfo>

    /**
     * 更新證券帳戶開戶進度
     *
     * @param market 市場
     * @param progress 進度狀態
     */
    suspend fun updatePocketSecuritiesAccountStatus(
        market: RepoPocketSecuritiesMarket,
        progress: RepoPocketSecuritiesAccountProgress,
    ): Result<Unit>
}
