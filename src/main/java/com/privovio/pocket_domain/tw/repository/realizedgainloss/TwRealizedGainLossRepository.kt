package com.privovio.pocket_domain.tw.repository.realizedgainloss

import com.privovio.pocket_domain.tw.repository.realizedgainloss.getrealizedgainloss.data.TwRepoGetRealizedGainLossReq
import com.privovio.pocket_domain.tw.repository.realizedgainloss.getrealizedgainloss.data.TwRepoGetRealizedGainLossRes

/**
 * 台股損益
 */
interface TwRealizedGainLossRepository {

    /**
     * 查詢已實現損益
     */
    suspend fun getRealizedGainLoss(request: TwRepoGetRealizedGainLossReq): Result<TwRepoGetRealizedGainLossRes>
}
