package com.privovio.publicfeature.order.feature.accounting.realizedprofit.usecase

import com.privovio.publicfeature.order.model.TransactionType
import java.util.Calendar

/**
 * 查詢已實現損益
 */
interface GetRealizedProfitUseCase {

    /**
     * 查詢指定時間、交易型態下的已實現損益
     *
     * @param transactionType 交易型態
     * @param startTime 起時間
     * @param endTime 迄時間
     */
    suspend operator fun invoke(
        transactionType: TransactionType,
        startTime: Calendar,
        endTime: Calendar
    ): Result<GetRealizedProfitResponse>
}
