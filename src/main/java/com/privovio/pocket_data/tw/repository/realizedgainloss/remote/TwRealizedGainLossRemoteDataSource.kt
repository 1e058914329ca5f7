/*
 * Declares the single suspend call the repository uses to fetch realized gain/loss from the remote
 * side, with success or failure carried in a Result.
 */
package com.privovio.pocket_data.tw.repository.realizedgainloss.remote

import com.privovio.pocket_data.tw.repository.realizedgainloss.remote.getrealizedgainloss.data.TwGetRealizedGainLossReq
import com.privovio.pocket_data.tw.repository.realizedgainloss.remote.getrealizedgainloss.data.TwGetRealizedGainLossRes

interface TwRealizedGainLossRemoteDataSource {
    suspend fun getRealizedGainLoss(request: TwGetRealizedGainLossReq): Result<TwGetRealizedGainLossRes>
}
