/*
 * Builds the Pocket account label by reading user info and joining the current account's branch id
 * and name with a dash.
 */
package com.privovio.publicfeature.order.feature.order.delegateconfirm.usecase.account

import com.privovio.pocket_domain.tw.usecase.account.TwGetPocketUserInfoUseCase

/**
 * [GetCurrentAccountUseCase] 實作(Pocket)
 */
class GetCurrentAccountUseCasePocketImpl constructor(
    private val getUserUseCase: TwGetPocketUserInfoUseCase
) : GetCurrentAccountUseCase {

    override suspend fun invoke(): Result<String> {
        return getUserUseCase.invoke().mapCatching {
            // A null current account becomes a failed Result rather than a thrown error.
            val account = checkNotNull(it.currentAccount) { "account == null" }
            "${account.branchId}-${account.name}"
        }
    }

}
