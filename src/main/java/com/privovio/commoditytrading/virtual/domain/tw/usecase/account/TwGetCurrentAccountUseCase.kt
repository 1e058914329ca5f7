/*
 * Exposes the current account as a Flow by returning TwAccountRepository.getCurrentAccountFlow
 * directly, with no mapping, dispatcher switch or error handling of its own.
 */
package com.privovio.commoditytrading.virtual.domain.tw.usecase.account

import com.privovio.commoditytrading.virtual.domain.tw.model.data.TwAccount
import com.privovio.commoditytrading.virtual.domain.tw.repository.account.TwAccountRepository
import kotlinx.coroutines.flow.Flow

/**
 * 使用者取得當前帳戶UseCase
 *
 * @property accountRepository 帳戶資源
 */
class TwGetCurrentAccountUseCase(
    private val accountRepository: TwAccountRepository
) {

    /**
     * 使用者取得當前帳戶
     *
     * @return 當前帳戶資訊
     */
     operator fun invoke(): Flow<TwAccount> {
        return accountRepository.getCurrentAccountFlow()
    }
}
