/*
 * Chooses and activates a virtual trading account as soon as the view model is created, and
 * reports progress through a state flow. It fetches user info from remote. It then picks the
 * current account if that account is a listed non-arena account, otherwise the first non-arena
 * account. If there is none, it creates a money account and fetches again. The chosen account is
 * then set as current, and any failure along the way becomes an Error state that carries the
 * exception message.
 */
package com.privovio.publicfeature.order.application.vitrualtrade.tw.view.main.login

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.commoditytrading.virtual.domain.tw.model.data.TwAccount
import com.privovio.commoditytrading.virtual.domain.tw.usecase.account.TwCreateAccountUseCase
import com.privovio.commoditytrading.virtual.domain.tw.usecase.account.TwUpdateCurrentAccountUseCase
import com.privovio.commoditytrading.virtual.domain.tw.usecase.user.TwGetUserInfoUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class VirtualTradeLoginViewModel(
    getUserInfoUseCase: TwGetUserInfoUseCase,
    createAccountUseCase: TwCreateAccountUseCase,
    updateCurrentAccountUseCase: TwUpdateCurrentAccountUseCase
) : ViewModel() {

    /**
     * Starts as Pending, is replaced by Loading at once in init, and then ends in either Success
     * or Error.
     */
    private val _state =
        MutableStateFlow<VirtualTradeLoginViewState>(VirtualTradeLoginViewState.Pending())
    val state: StateFlow<VirtualTradeLoginViewState> = _state.asStateFlow()

    init {
        viewModelScope.launch {
            _state.value = VirtualTradeLoginViewState.Loading()

            // Each getOrThrow turns a failed result into an exception caught here, so the first
            // failing step skips all later steps, including setting the current account.
            runCatching {
                val userInfo =
                    getUserInfoUseCase(TwGetUserInfoUseCase.Request(isFetchFromRemote = true)).getOrThrow()
                val currentAccount = userInfo.currentAccount
                val normalAccounts = userInfo.accounts.filter { account -> !account.isArenaAccount() }

                // The current account must also appear in the fetched list, so a current account
                // that is no longer listed falls through to the other branches.
                val twAccount = when {
                    // 如果有設定過目前帳戶，就拿指定帳戶來使用
                    currentAccount != null && !currentAccount.isArenaAccount() &&
                            userInfo.accounts.contains(currentAccount) -> {
                        currentAccount
                    }
                    // 如果有競技帳戶以外的帳戶，就拿第一個來使用
                    normalAccounts.isNotEmpty() -> {
                        normalAccounts.first()
                    }

                    // 如果都沒有的話，就創建一個帳戶，再拿這新帳戶使用
                    else -> {
                        createAccountUseCase(
                            TwCreateAccountUseCase.Request(
                                accountInvestType = TwCreateAccountUseCase.Request.AccountInvestType.Money
                            )
                        ).getOrThrow()
                        // Fetches again with forceRefresh so the created account is listed. If no
                        // non-arena account is listed, first() throws, which ends in Error.
                        val newUserInfo =
                            getUserInfoUseCase(TwGetUserInfoUseCase.Request(isFetchFromRemote = true)).getOrThrow()
                        newUserInfo.accounts.first { account -> !account.isArenaAccount() }
                    }
                }
                // This runs whichever branch chose the account, so a newly created account also
                // becomes the current one.
                updateCurrentAccountUseCase(twAccount).getOrThrow()
            }.onSuccess {
                _state.value = VirtualTradeLoginViewState.Success()
            }.onFailure { throwable ->
                _state.value =
                    VirtualTradeLoginViewState.Error(message = throwable.message)
            }

        }
    }

    /**
     * Arena accounts are those whose pay type is Sports or SportsFreeze, and the selection above
     * never chooses them.
     */
    private fun TwAccount.isArenaAccount(): Boolean {
        return accountPayType is TwAccount.AccountPayType.Sports
                || accountPayType is TwAccount.AccountPayType.SportsFreeze
    }
}
