/*
 * Runs a customer-satisfaction survey screen. Screen state lives in a StateFlow, and submit
 * outcomes go out as one-shot events on a SharedFlow. On construction, three coroutines start: one
 * loads the member id, one reloads the survey settings whenever the event type changes, and one
 * derives a display status from that same event-type stream. The screen supplies the event type
 * and display status through the init methods. submitSurveyAnswer logs the answer to analytics and
 * records Success or Fail. updateFeatureSurveyUserStatistic then turns that result and the current
 * display status into the next stored display status.
 */
package com.privovio.publicfeature.feature.satisfactionsurvey.view.csat

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.privovio.publicfeature.domain.usecase.featuresurvey.setting.GetFeatureCSATSurveySettingUseCase
import com.privovio.publicfeature.domain.usecase.featuresurvey.userstatistic.GetTargetFeatureSurveyStatisticUseCase
import com.privovio.publicfeature.domain.usecase.featuresurvey.userstatistic.UpdateFeatureCSATSurveyStatisticUseCase
import com.privovio.publicfeature.domain.usecase.featuresurvey.userstatistic.data.FeatureSurveyDisplayStatus
import com.privovio.publicfeature.domain.usecase.featuresurvey.userstatistic.data.FeatureSurveyEventType
import com.privovio.publicfeature.domain.usecase.featuresurvey.userstatistic.data.FeatureSurveyType
import com.privovio.publicfeature.domain.usecase.user.GetUserInformationUseCase
import com.privovio.publicfeature.feature.analytics.extension.analyticsAdapter
import com.privovio.publicfeature.feature.analytics.model.event.featuresurvey.FeatureSurvey
import com.privovio.publicfeature.feature.satisfactionsurvey.extension.logSubmitCSATSurveySatisfactionAnswer
import com.privovio.publicfeature.feature.satisfactionsurvey.view.csat.data.FeatureSatisfactionSurveyUiEvent
import com.privovio.publicfeature.feature.satisfactionsurvey.view.csat.data.FeatureSatisfactionSurveyUiRequest
import com.privovio.publicfeature.feature.satisfactionsurvey.view.csat.data.FeatureSatisfactionSurveyUiState
import com.privovio.publicfeature.feature.satisfactionsurvey.view.csat.data.event.FeatureSatisfactionEventType
import com.privovio.publicfeature.feature.satisfactionsurvey.view.csat.data.star.FeatureSatisfactionStarType
import com.privovio.publicfeature.utils.android.extension.taiwanTime
import com.privovio.publicfeature.utils.android.extension.eventSharedFlow

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Use cases come in through the constructor, so every data source is replaceable when building the
 * view model.
 */
class FeatureSatisfactionSurveyViewModel(
    private val getUserInformationUseCase: GetUserInformationUseCase,
    internal val getFeatureCSATSurveySettingUseCase: GetFeatureCSATSurveySettingUseCase,
    internal val getTargetFeatureSurveyStatisticUseCase: GetTargetFeatureSurveyStatisticUseCase,
    val updateFeatureCSATSurveyStatisticUseCase: UpdateFeatureCSATSurveyStatisticUseCase,
) : ViewModel() {

    /**
     * The single mutable state shared by every method here; all writes go through update, so
     * concurrent coroutines don't overwrite each other's fields.
     */
    internal val _uiState = MutableStateFlow(FeatureSatisfactionSurveyUiState())
    val uiState = _uiState.asStateFlow()

    /**
     * Kept apart from state so a submit result reaches the screen as an event rather than as a
     * lasting state field.
     */
    private val _uiEvent: MutableSharedFlow<FeatureSatisfactionSurveyUiEvent> = eventSharedFlow()
    val uiEvent = _uiEvent.asSharedFlow()

    /**
     * The three launches run independently with no ordering between them. Until initEventType is
     * called, the settings and display pipelines see the event type from the default UiState.
     */
    init {
        getMemberId()
        getSurveySetting()
        getDisplayStatus()
    }

    /**
     * Changing eventType is what drives the settings and display-status pipelines, since both
     * observe _uiState.
     */
    fun initEventType(eventType: FeatureSatisfactionEventType) {
        viewModelScope.launch {
            _uiState.update {
                it.copy(eventType = eventType)
            }
        }
    }

    /**
     * Sets the status read by updateFeatureSurveyUserStatistic when it decides the next status.
     */
    fun initDisplayStatus(displayStatus: FeatureSurveyDisplayStatus) {
        viewModelScope.launch {
            _uiState.update{
                it.copy(currentDisplayStatus = displayStatus)
            }
        }
    }

    /**
     * Runs handleUiRequest in viewModelScope, so a request still in progress is cancelled when the
     * view model is cleared.
     */
    fun setUiRequest(request: FeatureSatisfactionSurveyUiRequest){
        viewModelScope.launch {
            handleUiRequest(request)
        }
    }

    private fun getMemberId() {
        viewModelScope.launch {
            // A failed lookup or a null memberId leaves memberId as an empty string instead of
            // failing, so submission still proceeds without an id.
            val memberId = getUserInformationUseCase
                .invoke()
                .getOrNull()
                ?.memberId.orEmpty()
            _uiState.update {
                it.copy(memberId = memberId)
            }
        }
    }

    private fun getSurveySetting() {
        viewModelScope.launch {
            // Settings are fetched again only when eventType changes, and flatMapLatest cancels a
            // fetch still running for an older type. Unknown skips the fetch and takes the default
            // text.
            EventTypeMapFlow(_uiState)
                .distinctUntilChanged()
                .flatMapLatest { eventType -> flow { emitEventSetting(this, eventType) } }
                .map(::eventQuestionAndReplies)
                .collectLatest { applySurveySetting(it) }
        }
    }

    /**
     * collect, unlike collectLatest, handles each distinct event type to completion before taking
     * the next one. The updater and the status flow both get this view model so they can read and
     * write its state.
     */
    private fun getDisplayStatus() {
        viewModelScope.launch {
            val updater = DisplayStatusUpdater(this@FeatureSatisfactionSurveyViewModel)
            DisplayStatusFlow(
                UnknownEventFilterFlow(EventTypeMapFlow(_uiState)).distinctUntilChanged(),
                this@FeatureSatisfactionSurveyViewModel
            ).collect { updater(it) }
        }
    }

    /**
     * Every failure inside runCatching, including the thrown missing-star error, ends in the Fail
     * branch instead of crashing the coroutine.
     */
    internal fun submitSurveyAnswer() {
        viewModelScope.launch {
            runCatching {
                // Every field is read from uiState.value at build time; for example, a ThreeStar
                // selection is logged as "3Stars" with the current member id and input.
                val message = FeatureSurvey.Param.FeatureSurveySubmitMessage(
                    triggerEvent = uiState.value.eventType.eventName,
                    memberId = uiState.value.memberId,
                    replyTime = taiwanTime.timeInMillis,
                    star = uiState.value.targetStar?.starType?.getLogEventParam()
                        ?: throw IllegalArgumentException("no selected star"),
                    userInput = uiState.value.userInput
                )
                analyticsAdapter.logSubmitCSATSurveySatisfactionAnswer(
                    submitMessage = message
                )
            }.onSuccess {
                // State is set before the event is emitted, so a collector reacting to
                // SubmitAnswerSuccessful already sees Success in uiState.
                _uiState.update {
                    it.copy(
                        submitStatus = FeatureSatisfactionSurveyUiState.SubmitStatus.Success
                    )
                }
                _uiEvent.emit(
                    FeatureSatisfactionSurveyUiEvent.SubmitAnswerSuccessful
                )
            }.onFailure {
                _uiState.update {
                    it.copy(
                        submitStatus = FeatureSatisfactionSurveyUiState.SubmitStatus.Fail
                    )
                }
                _uiEvent.emit(
                    FeatureSatisfactionSurveyUiEvent.SubmitAnswerFail
                )
            }
        }
    }

    /**
     * Reads submitStatus when the coroutine runs, so calling this before a submit has recorded
     * Success counts as not submitted.
     */
    internal fun updateFeatureSurveyUserStatistic() {
        viewModelScope.launch {
            val currentDisplayStatus = uiState.value.currentDisplayStatus
            val isSubmitSuccessful = uiState.value.submitStatus == FeatureSatisfactionSurveyUiState.SubmitStatus.Success
            // Only Showing or UnShow statuses lead to a write. Success gives HasShowWithSubmit,
            // and any other submit status gives a without-submit status.
            if (
                isSubmitSuccessful && // 提交成功
                (currentDisplayStatus is FeatureSurveyDisplayStatus.ShowingFeatureSurvey
                        || currentDisplayStatus is FeatureSurveyDisplayStatus.UnShowFeatureSurvey)
            ) {
                FeatureSurveyDisplayStatus.HasShowWithSubmit(
                    latestDisplayTimeInMillis = taiwanTime.timeInMillis
                )
            } else if(!isSubmitSuccessful &&
                (currentDisplayStatus is FeatureSurveyDisplayStatus.ShowingFeatureSurvey
                        || currentDisplayStatus is FeatureSurveyDisplayStatus.UnShowFeatureSurvey)
                ){
                // Checks latestDisplayStatus rather than currentDisplayStatus. A second skip after
                // HasShowWithoutSubmitOnce becomes Twice; otherwise it becomes Once.
                if (uiState.value.latestDisplayStatus is FeatureSurveyDisplayStatus.HasShowWithoutSubmitOnce){
                    FeatureSurveyDisplayStatus.HasShowWithoutSubmitTwice(
                        latestDisplayTimeInMillis = taiwanTime.timeInMillis
                    )
                }else{
                    FeatureSurveyDisplayStatus.HasShowWithoutSubmitOnce(
                        latestDisplayTimeInMillis = taiwanTime.timeInMillis
                    )
                }
            }else{
                // Any other current status, such as one already marked as shown, ends the
                // coroutine and nothing is persisted.
                return@launch
            }.run {
                updateFeatureCSATSurveyStatisticUseCase
                    .invoke(
                        UpdateFeatureCSATSurveyStatisticUseCase.Request(
                            eventType = uiState.value.eventType.toUseCaseType(),
                            surveyType = FeatureSurveyType.CSAT,
                            newDisplayStatus = this
                        )
                    )
            }
        }
    }

    /**
     * The when has no else branch, so a new star type will not compile until it is given a log
     * label here.
     */
    private fun FeatureSatisfactionStarType.getLogEventParam() = when (this) {
        is FeatureSatisfactionStarType.FiveStar -> "5Stars"
        is FeatureSatisfactionStarType.FourStar -> "4Stars"
        is FeatureSatisfactionStarType.OneStar -> "1Star"
        is FeatureSatisfactionStarType.ThreeStar -> "3Stars"
        is FeatureSatisfactionStarType.TwoStar -> "2Stars"
    }

    /**
     * 轉成 UseCase 的 EventType
     */
    internal fun FeatureSatisfactionEventType.toUseCaseType() = when (this) {
        // Each case maps to the use case value of the same name, including Unknown. The result is
        // the eventType sent when the statistic is written.
        FeatureSatisfactionEventType.IndustrialChain -> FeatureSurveyEventType.IndustrialChain
        FeatureSatisfactionEventType.InventoryImageRecognition -> FeatureSurveyEventType.InventoryImageRecognition
        FeatureSatisfactionEventType.StockGuru -> FeatureSurveyEventType.StockGuru
        FeatureSatisfactionEventType.Unknown -> FeatureSurveyEventType.Unknown
    }
}
