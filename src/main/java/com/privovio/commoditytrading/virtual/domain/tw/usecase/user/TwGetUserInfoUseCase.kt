/*
 * Loads the account list from the account repository, keeps only the accounts of a requested pay
 * type, and returns them together with the currently selected account. The work runs on the
 * dispatcher's compute context. Any failure while reading the accounts becomes a failed Result
 * rather than a thrown exception.
 */
package com.privovio.commoditytrading.virtual.domain.tw.usecase.user

import com.privovio.commoditytrading.virtual.domain.tw.model.data.TwAccount
import com.privovio.commoditytrading.virtual.domain.tw.repository.account.TwAccountRepository
import com.privovio.commoditytrading.virtual.domain.tw.repository.account.getall.data.TwRepoGetAllAccountsReq
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import kotlinx.coroutines.withContext

/**
 * 取得所有帳號資訊，會另外附贈當前選取的帳號
 */
class TwGetUserInfoUseCase(
    private val accountRepository: TwAccountRepository,
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider
) {

    /**
     * Yields a failed Result only when the account list cannot be read; a failed current-account
     * read still succeeds, with currentAccount set to null.
     */
    suspend operator fun invoke(request: Request): Result<Response> =
        withContext(dispatcher.compute()) {
            runCatching {
                // getOrThrow ends the block and turns the failure into a failed Result.
                // Accounts are read first, so their failure skips the current-account call.
                val accounts = accountRepository.getAccounts(
                    TwRepoGetAllAccountsReq(isFetchFromRemote = request.isFetchFromRemote)
                ).getOrThrow().accounts

                //取得當前選取帳號，尚未選取時為 null
                val currentAccount = accountRepository.getCurrentAccount().getOrNull()

                // All maps to null, meaning no filtering; every other option maps one-to-one to
                // the account's own pay type.
                val filterPayType = when (request.accountPayType) {
                    Request.AccountPayType.All -> null
                    Request.AccountPayType.Free -> TwAccount.AccountPayType.Free
                    Request.AccountPayType.Rent -> TwAccount.AccountPayType.Rent
                    Request.AccountPayType.RentExpired -> TwAccount.AccountPayType.RentExpired
                    Request.AccountPayType.Sports -> TwAccount.AccountPayType.Sports
                    Request.AccountPayType.SportsFreeze -> TwAccount.AccountPayType.SportsFreeze
                }

                // Filtering keeps the repository's order and may return an empty list; for
                // example, requesting Rent when no account has that type returns no accounts.
                val filterAccount = if (filterPayType == null) {
                    accounts
                } else {
                    accounts.filter { account ->
                        account.accountPayType == filterPayType
                    }
                }

                // currentAccount is returned whether or not it passes the filter.
                return@runCatching Response(
                    accounts = filterAccount,
                    currentAccount = currentAccount
                )
            }

        }

    /**
     * By default the request asks for all pay types, with isFetchFromRemote set to false.
     */
    data class Request(
        val isFetchFromRemote: Boolean = false,
        val accountPayType: AccountPayType = AccountPayType.All
    ) {

        /**
         * Each pay type is a singleton object, so the when above can cover every case without an
         * else branch.
         */
        sealed class AccountPayType {

            object All : AccountPayType()

            object Free : AccountPayType()

            object Rent : AccountPayType()

            object RentExpired : AccountPayType()

            object Sports : AccountPayType()

            object SportsFreeze : AccountPayType()
        }

    }

    data class Response(
        val accounts: List<TwAccount>,
        val currentAccount: TwAccount?,
    )

}
