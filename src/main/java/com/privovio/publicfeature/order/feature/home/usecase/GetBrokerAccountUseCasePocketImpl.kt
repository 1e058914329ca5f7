/*
 * Turns the stream of updated login statuses into a stream of broker accounts, emitting null
 * whenever the status is not Login. On Login it reads the user info once, then follows the
 * current-account stream and pairs each account with the user's nickname. Because transformLatest
 * is used, a newer login status cancels the work for the previous one, so accounts from an earlier
 * session stop being emitted.
 */
package com.privovio.publicfeature.order.feature.home.usecase

import com.privovio.pocket_domain.common.model.data.PocketLoginStatus
import com.privovio.pocket_domain.tw.usecase.account.TwGetPocketCurrentAccountUseCase
import com.privovio.pocket_domain.tw.usecase.account.TwGetPocketUserInfoUseCase
import com.privovio.pocket_domain.tw.usecase.connectstatus.TwGetUpdatedLoginStatusUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest

class GetBrokerAccountUseCasePocketImpl(private val getPocketUserInfoUseCase: TwGetPocketUserInfoUseCase,
                                        private val getPocketCurrentAccountUseCase: TwGetPocketCurrentAccountUseCase,
                                        private val getTwGetUpdatedLoginStatusUseCase: TwGetUpdatedLoginStatusUseCase) :
    GetBrokerAccountUseCase {
    override fun invoke(): Flow<BrokerAccount?> =
        getTwGetUpdatedLoginStatusUseCase()
            .transformLatest { loginStatus ->
                val f = when (loginStatus) {
                    is PocketLoginStatus.Login -> flow {
                        // When getOrNull yields null, the account is still emitted, with an empty
                        // userName instead of a nickname.
                        val userInfo = getPocketUserInfoUseCase().getOrNull()
                        emit(userInfo)
                    }.transformLatest { userInfo ->
                        emitAll(
                            getPocketCurrentAccountUseCase()
                                .map { account ->
                                    account?.let {
                                        // A null account maps to null rather than to a General
                                        // account; a null nickname becomes "".
                                        BrokerAccount.General(userName = userInfo?.nickName.orEmpty(),
                                            accountName = it.name,
                                            accountBranch = it.branchId)
                                    }
                                }
                        )
                    }
                    // Not logged in: no broker account
                    else -> flowOf(null)
                }
                // Suspends until f completes or a newer login status cancels this block.
                emitAll(f)
            }
}
