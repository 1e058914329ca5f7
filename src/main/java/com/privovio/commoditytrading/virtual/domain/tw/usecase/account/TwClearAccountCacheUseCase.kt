/*
 * Clears account data by calling deleteAll on the account repository and then returning a
 * successful Result.
 */
package com.privovio.commoditytrading.virtual.domain.tw.usecase.account

import com.privovio.commoditytrading.virtual.domain.tw.repository.account.TwAccountRepository

/**
 * 清除帳戶資訊api
 */
class TwClearAccountCacheUseCase(private val accountRepository: TwAccountRepository) {

    /**
     * api執行
     * @return [Result] 目前不會有失敗的狀況
     */
    suspend operator fun invoke(): Result<Unit> {
        // Exceptions from deleteAll propagate instead of becoming a failed Result.
        accountRepository.deleteAll()
        return Result.success(Unit)
    }
}
