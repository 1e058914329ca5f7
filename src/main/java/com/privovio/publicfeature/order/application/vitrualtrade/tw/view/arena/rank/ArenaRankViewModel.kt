/*
 * Loads the arena competition ranking once when the ViewModel is created and publishes it as a
 * state flow. initData first fetches the current member id and then the rank list. It maps each
 * entry to ArenaRankInformation and marks the user's own row. It then sorts the list with
 * ArenaRankSortStrategy and builds a podium from the first three entries. If either fetch fails,
 * the state stays at its default ArenaRankUiState, because only a success writes to it.
 */
package com.privovio.publicfeature.order.application.vitrualtrade.tw.view.arena.rank

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.privovio.commoditytrading.virtual.domain.common.usecase.cmoney.member.GetMyCMoneyMemberProfileUseCase
import com.privovio.commoditytrading.virtual.domain.tw.model.data.TwCompetitionAccountRatio
import com.privovio.publicfeature.order.application.vitrualtrade.tw.view.arena.rank.data.ArenaPodium
import com.privovio.publicfeature.order.application.vitrualtrade.tw.view.arena.rank.data.ArenaRankInformation
import com.privovio.publicfeature.order.application.vitrualtrade.tw.view.arena.rank.data.ArenaRankSortStrategy
import com.privovio.publicfeature.order.application.vitrualtrade.tw.view.arena.rank.data.ArenaRankUiState
import com.privovio.publicfeature.order.ext.toBigDecimalOrNull
import com.privovio.publicfeature.order.usecase.internal.arena.rank.GetArenaCompetitionRankListUseCase

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

internal class ArenaRankViewModel(
    private val getArenaCompetitionRankListUseCase: GetArenaCompetitionRankListUseCase,
    private val getMyCMoneyMemberProfileUseCase: GetMyCMoneyMemberProfileUseCase,
) : ViewModel() {
    /**
     * Only initData writes this mutable state; observers read it through the read-only state.
     */
    private val _state = MutableStateFlow(ArenaRankUiState())
    val state: StateFlow<ArenaRankUiState> = _state.asStateFlow()

    init {
        this.initData()
    }

    private fun initData() {
        viewModelScope.launch {
            kotlin.runCatching {

                // The member id must be known before mapping so that isUser can be set. If the
                // profile fetch fails, the whole load stops.
                val memberId = getMyCMoneyMemberProfileUseCase().getOrThrow().memberId

                val originRankList = getArenaCompetitionRankListUseCase().getOrThrow().map { ratio ->
                    ratio.toUiRank(myMemberId = memberId)
                }
                val rankList = originRankList.sortedWith(ArenaRankSortStrategy())
                rankList
            }.map {
                ArenaRankUiState(
                    podium = it.getPodiumItem(),
                    rankList = it
                )
            }.onSuccess {
                _state.value = it
            }
        }
    }

    /**
     * A null ranking becomes 0 and missing text becomes an empty string. A missing punishment rate
     * becomes NaN, and the daily, weekly and monthly ROIs go through toBigDecimalOrNull.
     */
    private fun TwCompetitionAccountRatio.toUiRank(myMemberId: Long): ArenaRankInformation {
        return ArenaRankInformation(
            rank = ranking ?: 0,
            nickname = nickname.orEmpty(),
            avatar = profileImage.orEmpty(),
            totalRoi = totalRoi,
            dailyRoi = todayRoi.toBigDecimalOrNull(),
            weeklyRoi = weekRoi.toBigDecimalOrNull(),
            monthlyRoi = monthROI.toBigDecimalOrNull(),
            punishmentRate = punishmentRate ?: Float.NaN,
            isUser = this.memberId == myMemberId
        )
    }

    /**
     * Takes the podium from the already sorted list. For example, two entries give a gold and a
     * silver medalist with a null bronze, and an empty list gives no podium at all.
     */
    private fun List<ArenaRankInformation>.getPodiumItem(): ArenaPodium? {
        return if (this.isEmpty()) {
            null
        } else {
            ArenaPodium(
                goldenMedalist = this.firstOrNull(),
                silverMedalist = this.getOrNull(1),
                bronzeMedalist = this.getOrNull(2)
            )
        }
    }


}
