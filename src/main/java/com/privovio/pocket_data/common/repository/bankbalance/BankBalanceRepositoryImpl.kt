/*
 * Fetches a bank balance through the web client on the compute dispatcher and copies the response
 * into the domain result type. The single method switches context, calls the web client, unwraps
 * its Result and maps each field, so a failed call comes back as a failed Result rather than a
 * thrown exception.
 */
package com.privovio.pocket_data.common.repository.bankbalance

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.pocket_data.common.model.httpservice.web.PocketWeb
import com.privovio.pocket_domain.common.repository.bankbalance.BankBalanceRepository
import com.privovio.pocket_domain.common.repository.bankbalance.data.RepoGetBankBalanceReq
import com.privovio.pocket_domain.common.repository.bankbalance.data.RepoGetBankBalanceRes
import kotlinx.coroutines.withContext

/**
 * An implementation of [BankBalanceRepository] for getting bank balance.
 *
 * @property pocketWeb The web client for accessing bank balance data.
 * @property dispatcherProvider The dispatcher provider for managing coroutine dispatchers.
 */
class BankBalanceRepositoryImpl(
    private val pocketWeb: PocketWeb,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : BankBalanceRepository {

    /**
     * Only the access token and account are read from the request; callers inspect the returned
     * Result instead of catching exceptions.
     */
    override suspend fun getBankBalance(request: RepoGetBankBalanceReq): Result<RepoGetBankBalanceRes> =
        withContext(dispatcherProvider.compute()) {
            // Covers both the web call and the mapping, so an exception from either becomes
            // Result.failure.
            runCatching {
                // getOrThrow rethrows the web client's stored failure so runCatching keeps that
                // original exception.
                val response = pocketWeb.getBankBalance(
                    accessToken = request.accessToken,
                    account = request.account
                ).getOrThrow()
                // Only the four bank-prefixed fields are renamed (bankCode to code, bankName to
                // name, bankAccount to account, bankBalance to balance); the rest keep their
                // names.
                RepoGetBankBalanceRes(
                    code = response.bankCode,
                    name = response.bankName,
                    account = response.bankAccount,
                    balance = response.bankBalance,
                    availableBalanceTw = response.availableBalanceTw,
                    transitAmountInT1Tw = response.transitAmountInT1Tw,
                    deliveryDateInT1Tw = response.deliveryDateInT1Tw,
                    lackAmountTw = response.lackAmountTw,
                    blockAmountTw = response.blockAmountTw,
                    blockAmountSb = response.blockAmountSb,
                    transitUsd = response.transitUsd,
                    transitTwd = response.transitTwd,
                    buyingPowerUsd = response.buyingPowerUsd,
                    buyingPowerTwd = response.buyingPowerTwd,
                    blockAmountSbUsd = response.blockAmountSbUsd,
                    blockAmountSbTwd = response.blockAmountSbTwd,
                    exchangeRate = response.exchangeRate
                )
            }
        }
}
