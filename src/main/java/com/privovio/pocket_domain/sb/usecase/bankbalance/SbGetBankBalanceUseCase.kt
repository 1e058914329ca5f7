/*
 * Fetches the current user's bank balance and turns it into the domain model. The use case reads
 * the access token and current account name from the user repository and rejects the call if
 * either is empty. It then asks the balance repository for that account and converts its string
 * amounts to BigDecimal. The work runs on the dispatcher's compute context, and failures inside
 * the block come back as a failed Result instead of being thrown.
 */
package com.privovio.pocket_domain.sb.usecase.bankbalance

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.pocket_domain.common.repository.bankbalance.BankBalanceRepository
import com.privovio.pocket_domain.common.repository.bankbalance.data.RepoGetBankBalanceReq
import com.privovio.pocket_domain.sb.model.data.SbBankBalance
import com.privovio.pocket_domain.sb.repository.pocketuser.SbPocketUserRepository
import kotlinx.coroutines.withContext

/**
 * 取得銀行帳戶資訊
 * @property userRepository SbPocketUserRepository
 * @property bankBalanceRepository BankBalanceRepository
 * @property dispatcher DispatcherProvider
 * @constructor
 */
class SbGetBankBalanceUseCase(
    private val userRepository: SbPocketUserRepository,
    private val bankBalanceRepository: BankBalanceRepository,
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider
) {
    /**
     * 出參
     *
     * @property bankBalance SbBankBalance
     * @constructor
     */
    data class Response(
        val bankBalance: SbBankBalance
    )

    suspend operator fun invoke(): Result<Response> = withContext(dispatcher.compute()) {
        runCatching {
            val accessToken = userRepository.accessToken
            // A missing current account becomes an empty string, so the check below handles it the
            // same way as an empty token.
            val accountId = userRepository.currentAccount?.accountName ?: ""
            // require throws IllegalArgumentException, which runCatching turns into a failed
            // Result with this message, and the balance repository is never called.
            require(accessToken.isNotEmpty() && accountId.isNotEmpty()) {
                "取得使用者資料錯誤"
            }
            // getOrThrow rethrows a repository failure so that runCatching reports it as this
            // call's failure.
            val bankBalance = bankBalanceRepository.getBankBalance(
                RepoGetBankBalanceReq(
                    account = accountId,
                    accessToken = accessToken
                )
            ).getOrThrow().run {
                // Amounts are parsed with toBigDecimalOrNull, so a blank or non-numeric value
                // becomes null instead of failing the call. For example, "1,000" gives null, while
                // "1000.50" keeps its scale of 2. Code, name, account and delivery date are copied
                // unchanged.
                SbBankBalance(
                    code = code,
                    name = name,
                    account = account,
                    balance = balance.toBigDecimalOrNull(),
                    availableBalanceTw = availableBalanceTw.toBigDecimalOrNull(),
                    transitAmountInT1Tw = transitAmountInT1Tw.toBigDecimalOrNull(),
                    deliveryDateInT1Tw = deliveryDateInT1Tw,
                    lackAmountTw = lackAmountTw.toBigDecimalOrNull(),
                    blockAmountTw = blockAmountTw.toBigDecimalOrNull(),
                    blockAmountSb = blockAmountSb.toBigDecimalOrNull(),
                    transitUsd = transitUsd.toBigDecimalOrNull(),
                    transitTwd = transitTwd.toBigDecimalOrNull(),
                    buyingPowerUsd = buyingPowerUsd.toBigDecimalOrNull(),
                    buyingPowerTwd = buyingPowerTwd.toBigDecimalOrNull(),
                    blockAmountSbUsd = blockAmountSbUsd.toBigDecimalOrNull(),
                    blockAmountSbTwd = blockAmountSbTwd.toBigDecimalOrNull(),
                    exchangeRate = exchangeRate.toBigDecimalOrNull()
                )
            }
            Response(bankBalance = bankBalance)
        }
    }
}
