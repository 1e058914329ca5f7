/*
 * Loads one trading competition's details and the signed-in member's entry for it, and exposes
 * both through a single state flow, with share results sent on a separate event flow. At
 * construction, the setting use case supplies the group id. The competition information and the
 * attend information are then fetched one after another, and any failure in that chain replaces
 * the whole state with an error state. The later actions read the group id, name and banner back
 * from the current state, so they act on default values until the first load has finished. Private
 * extension helpers map domain types to UI types, using empty strings for missing text and NaN for
 * missing rates.
 */
package com.privovio.publicfeature.order.application.vitrualtrade.tw.view.arena.competition.information

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.commoditytrading.virtual.domain.common.usecase.cmoney.member.GetMyCMoneyMemberProfileUseCase
import com.privovio.commoditytrading.virtual.domain.tw.model.data.TwAccount.AccountType
import com.privovio.commoditytrading.virtual.domain.tw.model.data.TwCompetitionInformation
import com.privovio.commoditytrading.virtual.domain.tw.model.data.TwCompetitionJoinMethod
import com.privovio.commoditytrading.virtual.domain.tw.model.data.TwCompetitionRegistrationStatus
import com.privovio.commoditytrading.virtual.domain.tw.model.data.TwTmxOptPositionLimit
import com.privovio.commoditytrading.virtual.domain.tw.model.data.TwTmxOptPositionLimit.PositionLimitType
import com.privovio.commoditytrading.virtual.domain.tw.usecase.competition.TwGetAttendCompetitionInformationUseCase
import com.privovio.commoditytrading.virtual.domain.tw.usecase.competition.TwGetCompetitionInformationUseCase
import com.privovio.publicfeature.order.application.vitrualtrade.tw.view.arena.competition.information.data.ArenaAttendInformation
import com.privovio.publicfeature.order.application.vitrualtrade.tw.view.arena.competition.information.data.ArenaInformation
import com.privovio.publicfeature.order.application.vitrualtrade.tw.view.arena.competition.information.data.ArenaInformationUiEvent
import com.privovio.publicfeature.order.application.vitrualtrade.tw.view.arena.competition.information.data.ArenaInformationUiState
import com.privovio.publicfeature.order.application.vitrualtrade.tw.view.arena.competition.information.data.ArenaJoinMethod
import com.privovio.publicfeature.order.application.vitrualtrade.tw.view.arena.competition.information.data.ArenaLimit
import com.privovio.publicfeature.order.application.vitrualtrade.tw.view.arena.competition.information.data.ArenaLimitType
import com.privovio.publicfeature.order.application.vitrualtrade.tw.view.arena.competition.information.data.ArenaTradeType
import com.privovio.publicfeature.order.model.WorkingState
import com.privovio.publicfeature.order.usecase.internal.arena.setting.GetArenaCompetitionSettingUseCase
import com.privovio.publicfeature.order.usecase.internal.arena.share.GetArenaCompetitionShareContentUseCase
import com.privovio.publicfeature.utils.android.extension.eventSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The setting use case is a plain constructor parameter, not a property, so only init can reach
 * it; the other use cases are kept for the actions.
 */
internal class ArenaInformationViewModel(
    getArenaCompetitionSettingUseCase: GetArenaCompetitionSettingUseCase,
    private val getCompetitionInformationUseCase: TwGetCompetitionInformationUseCase,
    private val getMyCMoneyMemberProfileUseCase: GetMyCMoneyMemberProfileUseCase,
    private val getAttendCompetitionInformationUseCase: TwGetAttendCompetitionInformationUseCase,
    private val getArenaCompetitionShareContentUseCase: GetArenaCompetitionShareContentUseCase,
) : ViewModel() {
    /**
     * The first load replaces this state as a whole, while a registration copies only the attend
     * part of it.
     */
    private val _uiState = MutableStateFlow(ArenaInformationUiState())
    val uiState = _uiState.asStateFlow()

    /**
     * Share results are emitted here rather than stored in the state.
     */
    private val _uiEvent = eventSharedFlow<ArenaInformationUiEvent>()
    val uiEvent = _uiEvent.asSharedFlow()

    init {
        viewModelScope.launch {
            // Each stage calls getOrThrow, so a failed Result at any step ends up in onFailure.
            runCatching {
                val groupId = getArenaCompetitionSettingUseCase().getOrThrow().groupId
                // The two fetches run one after the other, and both must succeed. If the attend
                // lookup fails, the competition information already fetched is discarded too.
                getArenaInformation(groupId = groupId) to getAttendInformation(groupId = groupId)
            }.onSuccess { (arenaInformation, attendInformation) ->
                _uiState.value = ArenaInformationUiState(
                    workingState = WorkingState.Finished,
                    arenaInformation = arenaInformation,
                    attendInformation = attendInformation
                )
            }.onFailure {
                // This replaces the whole state, so any previously loaded information returns to
                // its default values.
                _uiState.value = ArenaInformationUiState(workingState = WorkingState.Error(it))
            }
        }
    }

    /**
     * 表示已參加此比賽
     */
    fun setAttendedCompetition() {
        viewModelScope.launch {
            // The registration answers no account: the attended competitions, read again, give the
            // account id; if they cannot be read, the one held stays.
            val accountId = runCatching {
                // The group id is taken from the state, so a call made before the first load
                // finishes looks up the default group id.
                getAttendInformation(groupId = _uiState.value.arenaInformation.groupId).accountId
            }.getOrNull()
            // The update copies from the latest state, and hasRegistered becomes true whatever
            // status the re-read reports. For example, a re-read that returns account 5 with a
            // non-approved status still yields accountId 5 and hasRegistered true.
            _uiState.update {
                it.copy(
                    attendInformation = it.attendInformation.copy(
                        accountId = accountId ?: it.attendInformation.accountId,
                        hasRegistered = true
                    )
                )
            }
        }
    }

    fun shareCompetition() {
        viewModelScope.launch {
            // The snapshot is taken once, so the name in the emitted event matches the name passed
            // to the share use case even if the state changes while it is suspended.
            val information = _uiState.value.arenaInformation
            val name = information.name
            getArenaCompetitionShareContentUseCase(
                competitionName = name,
                thumbnailUrl = information.bannerUrl
            ).onSuccess { result ->
                _uiEvent.emit(
                    ArenaInformationUiEvent.ShareCompetition(
                        competitionName = name,
                        content = result.content,
                        shortLink = result.shortLink
                    )
                )
            }.onFailure {
                // No cause is attached, so the UI only learns that sharing failed.
                _uiEvent.emit(ArenaInformationUiEvent.ShareError)
            }
        }
    }

    /**
     * 取得比賽資訊
     */
    private suspend fun getArenaInformation(groupId: Long): ArenaInformation {
        // getOrThrow turns a failed Result into an exception, and the caller's runCatching records
        // that exception.
        return getCompetitionInformationUseCase(groupId = groupId).getOrThrow().toUiInformation(groupId = groupId)
    }

    /**
     * 取得參賽資訊
     */
    private suspend fun getAttendInformation(groupId: Long): ArenaAttendInformation {
        // The profile is needed first because the attended competitions are looked up by member
        // id.
        val myCMoneyMemberProfileEntity = getMyCMoneyMemberProfileUseCase().getOrThrow()
        // Only the first entry whose group matches is used. With no match, information is null,
        // which gives a null accountId and hasRegistered false.
        val information = getAttendCompetitionInformationUseCase(memberId = myCMoneyMemberProfileEntity.memberId)
            .getOrThrow()
            .firstOrNull { competitionInformation ->
                competitionInformation.groupId == groupId
            }

        // hasRegistered is true only for Approved; any other status, or no entry at all, gives
        // false.
        return ArenaAttendInformation(
            accountName = myCMoneyMemberProfileEntity.nickname,
            accountId = information?.accountId,
            hasRegistered = information?.registrationStatus == TwCompetitionRegistrationStatus.Approved
        )
    }

    /**
     * A missing fee or tax becomes NaN, so it stays distinguishable from a real zero. The dates
     * and default funds are passed through unchanged, and a null join method stays null.
     */
    private fun TwCompetitionInformation.toUiInformation(groupId: Long): ArenaInformation {
        return ArenaInformation(
            groupId = groupId,
            name = name ?: "",
            logoUrl = logoImg ?: "",
            bannerUrl = signboardImg ?: "",
            introduction = description ?: "",
            registrationStartDate = registrationStartDate,
            registrationEndDate = registrationEndDate,
            competitionStartDate = startTime,
            competitionEndDate = endTime,
            joinMethod = joinMethod?.toUiJoinMethod(),
            tradeTypes = accountType.toUiTradeTypes(),
            defaultFunds = defaultFunds,
            tradingFee = fee ?: Float.NaN,
            tradingTax = tradingTax ?: Float.NaN,
            limits = tmxOptPositionLimits.toUiLimits()
        )
    }

    /**
     * The when has no else branch, so adding a domain join method fails to compile until it is
     * mapped here.
     */
    private fun TwCompetitionJoinMethod.toUiJoinMethod(): ArenaJoinMethod {
        return when (this) {
            TwCompetitionJoinMethod.Freedom -> ArenaJoinMethod.Freedom
            TwCompetitionJoinMethod.Review -> ArenaJoinMethod.Review
        }
    }

    /**
     * The receiver is nullable, and null maps to an empty list. All maps to every ArenaTradeType
     * entry in declaration order. Securities expands to Money and Warrant, and CreditAndSecurities
     * adds Credit between them.
     */
    private fun AccountType?.toUiTradeTypes(): List<ArenaTradeType> {
        return when (this) {
            AccountType.All -> ArenaTradeType.entries
            AccountType.Credit -> listOf(ArenaTradeType.Credit)
            AccountType.CreditAndSecurities -> listOf(
                ArenaTradeType.Money,
                ArenaTradeType.Credit,
                ArenaTradeType.Warrant
            )
            AccountType.Futures -> listOf(ArenaTradeType.Futures)
            AccountType.FuturesAndOptions -> listOf(ArenaTradeType.Futures, ArenaTradeType.Options)
            AccountType.Money -> listOf(ArenaTradeType.Money)
            AccountType.MoneyAndCredit -> listOf(ArenaTradeType.Money, ArenaTradeType.Credit)
            AccountType.Options -> listOf(ArenaTradeType.Options)
            AccountType.Securities -> listOf(ArenaTradeType.Money, ArenaTradeType.Warrant)
            AccountType.Warrant -> listOf(ArenaTradeType.Warrant)
            null -> emptyList()
        }
    }

    /**
     * A null list gives an empty list. A limit counts as active only when isActive is true and its
     * type is known. For example, isActive true with a null type gives an inactive limit whose
     * limitType is null.
     */
    private fun List<TwTmxOptPositionLimit>?.toUiLimits(): List<ArenaLimit> {
        return this?.map {
            ArenaLimit(
                isActive = it.isActive == true && it.positionLimitType != null,
                limitRate = it.limitRate ?: Float.NaN,
                limitType = it.positionLimitType?.toUiLimitType(),
                punishmentRate = it.punishmentRate ?: Float.NaN,
                startUpTime = it.startUpTime
            )
        } ?: emptyList()
    }

    /**
     * Like the join method mapping, this when is exhaustive, so a new position limit type must be
     * added here before the code compiles.
     */
    private fun PositionLimitType.toUiLimitType(): ArenaLimitType {
        return when (this) {
            PositionLimitType.MinimumStockRate -> ArenaLimitType.MinimumStockRate
            PositionLimitType.SingleStockInvestmentLimit -> ArenaLimitType.SingleStockInvestmentLimit
        }
    }
}
