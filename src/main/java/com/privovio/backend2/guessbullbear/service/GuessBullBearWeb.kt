package com.privovio.backend2.guessbullbear.service

import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.guessbullbear.service.api.Direction
import com.privovio.backend2.guessbullbear.service.api.GetHistoriesResponseBody
import com.privovio.backend2.guessbullbear.service.api.GetLatestRoundResponseBody
import com.privovio.backend2.guessbullbear.service.api.GetLeaderboardResponseBody
import com.privovio.backend2.guessbullbear.service.api.GetSettlementsResponseBody

internal interface GuessBullBearWeb {

    /**
     * The domain defaults read guessBullBearSettingAdapter through this manager on each call.
     * getSettlements has no stockId, so its default path does not depend on a stock.
     */
    val globalBackend2Manager: GlobalBackend2Manager

    /**
     * 下注
     *
     * @param stockId 股票 ID
     * @param direction 多空
     * @param amount 下注金額
     * @param domain 基底 domain
     * @param url api url
     *
     * @return 下注成功回傳資料, 失敗回傳 exception error
     */
    suspend fun bet(
        stockId: String,
        direction: Direction,
        amount: Int,
        domain: String = globalBackend2Manager.guessBullBearSettingAdapter.domain,
        url: String = "${domain}api/GuessBullBear/Stocks/$stockId/Bets"
    ): Result<GetLatestRoundResponseBody>

    /**
     * Get the histories of specified id
     *
     * @param stockId id
     * @param offset offset
     * @param fetch fetch
     * @param domain domain
     * @param url url
     *
     * @return 成功回傳資料, 失敗回傳 exception error
     */
    suspend fun getHistories(
        stockId: String,
        offset: Int,
        fetch: Int,
        domain: String = globalBackend2Manager.guessBullBearSettingAdapter.domain,
        url: String = "${domain}api/GuessBullBear/Stocks/$stockId/Histories"
    ): Result<GetHistoriesResponseBody>

    /**
     * Get the latest round
     *
     * @param stockId id
     * @param domain	網域
     * @param url			API路徑
     *
     * @return 成功回傳資料, 失敗回傳 exception error
     */
    suspend fun getLatestRound(
        stockId: String,
        domain: String = globalBackend2Manager.guessBullBearSettingAdapter.domain,
        url: String = "${domain}api/GuessBullBear/Stocks/$stockId/Rounds/Latest"
    ): Result<GetLatestRoundResponseBody>

    /**
     * Get the leaderboard
     *
     * @param stockId id
     * @param offset offset
     * @param fetch fetch
     * @param domain	網域
     * @param url			API路徑
     *
     * @return 成功回傳資料, 失敗回傳 exception error
     */
    suspend fun getLeaderboard(
        stockId: String,
        offset: Int,
        fetch: Int,
        domain: String = globalBackend2Manager.guessBullBearSettingAdapter.domain,
        url: String = "${domain}api/GuessBullBear/Stocks/$stockId/Leaderboards"
    ): Result<GetLeaderboardResponseBody>

    /**
     * Get the settlements
     *
     * @param offset offset
     * @param fetch fetch
     * @param domain	網域
     * @param url			API路徑
     *
     * @return 成功回傳資料, 失敗回傳 exception error
     */
    suspend fun getSettlements(
        offset: Int,
        fetch: Int,
        domain: String = globalBackend2Manager.guessBullBearSettingAdapter.domain,
        url: String = "${domain}api/GuessBullBear/Rounds/Latest/Settlements"
    ): Result<GetSettlementsResponseBody>
}
