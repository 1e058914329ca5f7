/*
 * Fetches the customer's current fee rate, parses it as a Double and saves it as the given
 * broker's trade fee discount, all on the compute dispatcher. Failures from either call or from
 * parsing come back as a failed Result instead of being thrown.
 */
package com.privovio.pocket_domain.tw.usecase.tradefee

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.pocket_domain.tw.repository.tradefee.TwTradeFeeRepository
import com.privovio.pocket_domain.tw.usecase.custfee.TwGetCustFeeUseCase
import kotlinx.coroutines.withContext

class SyncPocketTradeFeeUseCase(
    private val twGetCustFeeUseCase: TwGetCustFeeUseCase,
    private val tradeFeeRepository: TwTradeFeeRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    suspend operator fun invoke(
        brokerId: String
    ): Result<Unit> = withContext(dispatcherProvider.compute()) {
        runCatching {
            // 取得最新手續費折扣
            val feeRate = twGetCustFeeUseCase().getOrThrow().feeRate
            // Text such as "0.6" gives 0.6, while text that is not a number throws here and ends
            // the run before anything is saved.
            val feeDiscount = feeRate.toDoubleOrNull()
                ?: error("feeRate 無法解析為 Double: $feeRate")

            // 更新該券商的手續費折扣
            tradeFeeRepository.syncTradeFeeDiscount(brokerId, feeDiscount).getOrThrow()
        }
    }
}
