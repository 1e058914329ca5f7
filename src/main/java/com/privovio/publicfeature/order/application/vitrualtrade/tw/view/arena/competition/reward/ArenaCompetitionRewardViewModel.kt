/*
 * Loads the arena competition setting once, when the view model is created, and publishes the
 * prize image URL through a read-only state flow. The init coroutine is the only writer. If the
 * use case does not succeed, the state keeps its default empty URL.
 */
package com.privovio.publicfeature.order.application.vitrualtrade.tw.view.arena.competition.reward

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.publicfeature.order.application.vitrualtrade.tw.view.arena.competition.reward.data.ArenaCompetitionRewardUiState
import com.privovio.publicfeature.order.usecase.internal.arena.setting.GetArenaCompetitionSettingUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

internal class ArenaCompetitionRewardViewModel(
    private val getArenaCompetitionSettingUseCase: GetArenaCompetitionSettingUseCase
) : ViewModel() {

    private val _uiState = MutableStateFlow(ArenaCompetitionRewardUiState())

    val uiState: StateFlow<ArenaCompetitionRewardUiState> = _uiState.asStateFlow()

    init {
        viewModelScope.launch {
            getArenaCompetitionSettingUseCase.invoke()
                .onSuccess { setting ->
                    // Show no prizes image while the competition is disabled
                    val prizesUrl = setting.takeUnless {
                        // takeUnless gives null when enable is true, so the elvis falls through to
                        // setting.prizesImageUrl. When enable is false, let maps the setting to
                        // "".
                        it.enable
                    }?.let {
                        ""
                    } ?: setting.prizesImageUrl
                    // copy keeps any other state fields and replaces only the URL.
                    _uiState.value = _uiState.value.copy(prizesImageUrl = prizesUrl)
                }
        }
    }
}
