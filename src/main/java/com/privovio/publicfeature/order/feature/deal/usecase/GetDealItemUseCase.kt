/*
 * Declares a parameterless suspend call that returns deal items wrapped in a Result.
 */
package com.privovio.publicfeature.order.feature.deal.usecase

import com.privovio.publicfeature.order.feature.deal.DealItem
import kotlin.Result

interface GetDealItemUseCase {
    /**
     * 取得成交資訊
     */
    suspend operator fun invoke(): Result<List<DealItem>>
}
