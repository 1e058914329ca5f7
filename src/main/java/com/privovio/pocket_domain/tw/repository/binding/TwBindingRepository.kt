/*
 * Declares the domain contract for binding trading accounts, reporting success or failure through
 * Result.
 */
package com.privovio.pocket_domain.tw.repository.binding

import com.privovio.pocket_domain.tw.repository.binding.cmoneyaccount.TwRepoBindToCMoneyReq

interface TwBindingRepository {
    suspend fun bindToCMoneyAccount(
        request: TwRepoBindToCMoneyReq
    ): Result<Unit>
}
