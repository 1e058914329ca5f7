/*
 * Builds share content for the current arena competition and reports the result to the screen as
 * one-shot events. shareCompetition calls three use cases in order. The arena setting supplies the
 * group id, and the group id fetches the competition information. That information's name and
 * signboard image then feed the share-content request. A failure anywhere in the chain becomes a
 * single ShareError event.
 */
package com.privovio.publicfeature.order.application.vitrualtrade.tw.view.arena.competition

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.commoditytrading.virtual.domain.tw.usecase.competition.TwGetCompetitionInformationUseCase
import com.privovio.publicfeature.order.application.vitrualtrade.tw.view.arena.competition.data.ArenaCompetitionEvent
import com.privovio.publicfeature.order.usecase.internal.arena.setting.GetArenaCompetitionSettingUseCase
import com.privovio.publicfeature.order.usecase.internal.arena.share.GetArenaCompetitionShareContentUseCase
import com.privovio.publicfeature.utils.android.extension.eventSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

/**
 * 擂台賽頁面 ViewModel。
 */
internal class ArenaCompetitionViewModel(
    private val getArenaCompetitionSettingUseCase: GetArenaCompetitionSettingUseCase,
    private val getCompetitionInformationUseCase: TwGetCompetitionInformationUseCase,
    private val getArenaCompetitionShareContentUseCase: GetArenaCompetitionShareContentUseCase
) : ViewModel() {

    /**
     * The mutable flow stays private so only this class emits, while the screen collects the
     * read-only view exposed as event.
     */
    private val _event = eventSharedFlow<ArenaCompetitionEvent>()

    val event = _event.asSharedFlow()

    /**
     * 取得比賽分享內容並發送分享事件，失敗時發送分享錯誤事件。
     */
    fun shareCompetition() {
        // Each call launches its own coroutine in viewModelScope, so repeated taps run independent
        // chains that can each emit an event.
        viewModelScope.launch {
            runCatching {
                // getOrThrow turns a failed Result into an exception, so the first failure skips
                // the remaining steps and goes to onFailure.
                val setting = getArenaCompetitionSettingUseCase().getOrThrow()
                val competitionInformation = getCompetitionInformationUseCase(
                    groupId = setting.groupId
                ).getOrThrow()
                // A missing name or signboard image is sent as an empty string rather than
                // stopping the share.
                val shareResponse = getArenaCompetitionShareContentUseCase(
                    competitionName = competitionInformation.name.orEmpty(),
                    thumbnailUrl = competitionInformation.signboardImg.orEmpty()
                ).getOrThrow()
                shareResponse
            }.onSuccess { response ->
                _event.emit(
                    ArenaCompetitionEvent.ShareCompetition(
                        competitionName = response.competitionName,
                        content = response.content,
                        shortLink = response.shortLink
                    )
                )
            }.onFailure {
                // All three steps report the same ShareError, so the screen cannot tell which step
                // failed.
                _event.emit(value = ArenaCompetitionEvent.ShareError)
            }
        }
    }
}
