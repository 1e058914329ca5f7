/*
 * Runs one login sequence when the view model is created: it checks that the arena competition
 * setting is enabled, force-refreshes the user info, picks the account whose groupId matches the
 * setting's, renames it with the member nickname and stores it as the current account. The state
 * moves from Pending to Loading, then to Success or Error, and is shown through a read-only
 * StateFlow. The first step that fails stops the rest, and its exception message becomes the Error
 * message.
 */
package com.privovio.publicfeature.order.application.vitrualtrade.tw.view.arena.login

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.commoditytrading.virtual.domain.common.usecase.cmoney.member.GetMyCMoneyMemberProfileUseCase
import com.privovio.commoditytrading.virtual.domain.tw.model.data.TwAccount
import com.privovio.commoditytrading.virtual.domain.tw.usecase.account.TwUpdateCurrentAccountUseCase
import com.privovio.commoditytrading.virtual.domain.tw.usecase.user.TwGetUserInfoUseCase
import com.privovio.publicfeature.order.application.vitrualtrade.tw.view.arena.login.data.ArenaCompetitionLoginViewState
import com.privovio.publicfeature.order.usecase.internal.arena.setting.GetArenaCompetitionSettingUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * 擂台賽登入 viewModel
 */
class ArenaCompetitionLoginViewModel(
    getArenaCompetitionSettingUseCase: GetArenaCompetitionSettingUseCase,
    getUserInfoUseCase: TwGetUserInfoUseCase,
    getMyCMoneyMemberProfileUseCase: GetMyCMoneyMemberProfileUseCase,
    updateCurrentAccountUseCase: TwUpdateCurrentAccountUseCase
) : ViewModel() {

    /**
     * Starts as Pending so collectors have a value before the init coroutine sets Loading.
     */
    private val _state = MutableStateFlow<ArenaCompetitionLoginViewState>(
        ArenaCompetitionLoginViewState.Pending()
    )
    val state = _state.asStateFlow()

    init {
        viewModelScope.launch {
            _state.value = ArenaCompetitionLoginViewState.Loading()
            runCatching {
                val arenaCompetitionSetting = getArenaCompetitionSettingUseCase().getOrThrow()
                // check throws IllegalStateException with this message when the arena is disabled,
                // so no user info is fetched.
                check(arenaCompetitionSetting.enable) {
                    "當前競技場未開放"
                }

                // Force a refresh so the account list is current
                val userInfo: TwGetUserInfoUseCase.Response = getUserInfoUseCase(
                    TwGetUserInfoUseCase.Request(true)
                ).getOrThrow()

                // If several accounts share the groupId, the first in list order wins. If none
                // match, error throws with this message.
                val arenaCompetitionAccount: TwAccount =
                    userInfo.accounts.firstOrNull { account -> account.groupId == arenaCompetitionSetting.groupId }
                        ?: error("無此競技場帳號")

                val myCMoneyMemberProfile = getMyCMoneyMemberProfileUseCase.invoke().getOrThrow()
                // Only the name changes; the other account fields are copied from the matched
                // account.
                val accountWithNickName = arenaCompetitionAccount.copy(
                    name = myCMoneyMemberProfile.nickname
                )

                // getOrThrow turns a failed Result into an exception, so the failure reaches
                // onFailure instead of Success.
                updateCurrentAccountUseCase(accountWithNickName).getOrThrow()
            }.onSuccess {
                _state.value = ArenaCompetitionLoginViewState.Success()
            }.onFailure { e ->
                _state.value = ArenaCompetitionLoginViewState.Error(
                    message = e.message
                )
            }
        }
    }
}
