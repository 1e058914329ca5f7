/*
 * Keeps a settings screen's view of the current virtual trading account and its selectable
 * alternatives as two state flows. On creation it collects the current-account stream for as long
 * as viewModelScope lives. showAccountOptions fills the option list from a user-info request, and
 * selectAccount empties that list before requesting the switch. State is never written after a
 * switch; it changes only when the current-account flow emits.
 */
package com.privovio.publicfeature.order.application.vitrualtrade.tw.view.main.setting

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.commoditytrading.virtual.domain.tw.model.data.TwAccount
import com.privovio.commoditytrading.virtual.domain.tw.usecase.account.TwGetCurrentAccountUseCase
import com.privovio.commoditytrading.virtual.domain.tw.usecase.account.TwUpdateCurrentAccountUseCase
import com.privovio.commoditytrading.virtual.domain.tw.usecase.user.TwGetUserInfoUseCase
import com.privovio.publicfeature.order.feature.setting.AccountState
import com.privovio.publicfeature.order.usecase.exceptionhandler.ExceptionHandler
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class VirtualTradeSettingViewModel(
    getCurrentAccountUseCase: TwGetCurrentAccountUseCase,
    private val getUserInfoUseCase: TwGetUserInfoUseCase,
    private val setCurrentAccountUseCase: TwUpdateCurrentAccountUseCase,
    private val exceptionHandler: ExceptionHandler
) : ViewModel() {
    private val _state = MutableStateFlow(AccountState())
    val state: StateFlow<AccountState> = _state.asStateFlow()

    /**
     * An empty list is both the initial value and what selectAccount resets to, chosen account or
     * not.
     */
    private val _accountOptions = MutableStateFlow<List<TwAccount>>(listOf())
    val accountOptions: StateFlow<List<TwAccount>> = _accountOptions.asStateFlow()

    init {
        // collectLatest drops unfinished work for an older emission when a newer one arrives.
        viewModelScope.launch {
            getCurrentAccountUseCase()
                .collectLatest {
                    // Each emission replaces the whole state; broker is fixed and the id becomes a
                    // string.
                    _state.value = AccountState(
                        broker = "大富翁-虛擬下單",
                        name = it.name,
                        account = it.accountId.toString()
                    )
                }
        }
    }

    fun showAccountOptions() {
        viewModelScope.launch {
            getUserInfoUseCase
                .invoke(
                    TwGetUserInfoUseCase.Request(true)
                )
                .onSuccess {
                    // Sports accounts are not offered as options
                    _accountOptions.value = it.accounts.filter {
                        // Only these two pay types are dropped, so an account with any other pay
                        // type stays in the list.
                        it.accountPayType !is TwAccount.AccountPayType.Sports &&
                                it.accountPayType !is TwAccount.AccountPayType.SportsFreeze
                    }
                }
                .onFailure {
                    // On failure the existing options are left as they were.
                    exceptionHandler.invoke(it)
                }
        }
    }

    fun selectAccount(account: TwAccount?) {
        // Cleared first, so a null account just clears the list without any request.
        _accountOptions.value = listOf()
        account?.let {
            viewModelScope.launch {
                // Success is ignored here, and no state is set from the chosen account.
                setCurrentAccountUseCase(it).onFailure {
                    exceptionHandler.invoke(it)
                }
            }
        }
    }
}
