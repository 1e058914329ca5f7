/*
 * Combines the signed-in user id with the CSAT survey settings, then streams that user's CSAT
 * statistics and turns each one into an Idle or TriggerEvent FeatureSurveyStatus. transformLatest
 * restarts the statistics stream whenever a new id and setting pair arrives, so results always
 * reflect the latest pair. Each decision weighs the statistic's display status, its usage count
 * against the configured threshold, and whether any statistic was displayed today in Taiwan time.
 * Some branches also write back through the repository, either resetting a statistic once its
 * display cycle has passed or taking one off its usage count.
 */
package com.privovio.publicfeature.domain.usecase.featuresurvey

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.cmoneytoken.CMoneyTokenRepository
import com.privovio.publicfeature.datacenter.repository.featuresurvey.FeatureSurveyRepository
import com.privovio.publicfeature.datacenter.repository.featuresurvey.data.statistic.RepoFeatureSurveyCondition
import com.privovio.publicfeature.datacenter.repository.featuresurvey.data.statistic.RepoFeatureSurveyDisplayStatus
import com.privovio.publicfeature.datacenter.repository.featuresurvey.data.statistic.RepoFeatureSurveyStatistic
import com.privovio.publicfeature.datacenter.repository.featuresurvey.data.statistic.RepoFeatureSurveyType
import com.privovio.publicfeature.datacenter.repository.user.UserRepository
import com.privovio.publicfeature.domain.usecase.featuresurvey.data.FeatureSurveyStatus
import com.privovio.publicfeature.domain.usecase.featuresurvey.setting.GetFeatureCSATSurveySettingUseCase
import com.privovio.publicfeature.domain.usecase.featuresurvey.setting.data.FeatureCSATSurveySetting
import com.privovio.publicfeature.domain.usecase.featuresurvey.setting.data.FeatureSurveyTriggerEventType
import com.privovio.publicfeature.domain.usecase.featuresurvey.userstatistic.data.FeatureSurveyCondition
import com.privovio.publicfeature.domain.usecase.featuresurvey.userstatistic.data.FeatureSurveyDisplayStatus
import com.privovio.publicfeature.domain.usecase.featuresurvey.userstatistic.data.FeatureSurveyEventType
import com.privovio.publicfeature.domain.usecase.featuresurvey.userstatistic.data.FeatureSurveyEventType.Companion.toRepoEventType
import com.privovio.publicfeature.domain.usecase.featuresurvey.userstatistic.data.FeatureSurveyStatistic
import com.privovio.publicfeature.domain.usecase.featuresurvey.userstatistic.data.FeatureSurveyStatistic.Companion.toUseCaseStatistic
import com.privovio.publicfeature.domain.usecase.featuresurvey.userstatistic.data.FeatureSurveyType.Companion.toRepoSurveyType
import com.privovio.publicfeature.utils.android.extension.getDaysDifferent
import com.privovio.publicfeature.utils.android.extension.getTaiwanTime
import com.privovio.publicfeature.utils.android.extension.isToday

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest

/**
 * 取得 [FeatureSurveyEventType] 對應的 使用者統計資料
 * 並且額外加上此 [FeatureSurveyEventType] 是否需要觸發 CSAT平台 的邏輯
 *
 * [GetFeatureCSATSurveyStatusUseCase] 判斷統計資料 & 配置設定 & 顯示狀態 加以判斷 此 [FeatureSurveyEventType] 是否需要觸發 CSAT平台
 */
class GetFeatureCSATSurveyStatusUseCase(
    private val featureSurveyRepository: FeatureSurveyRepository,
    private val userRepository: UserRepository,
    private val getFeatureCSATSurveySettingUseCase: GetFeatureCSATSurveySettingUseCase,
    private val cmoneyTokenRepository: CMoneyTokenRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    /**
     * The survey type used both to query statistics and to tag them; it is fixed to CSAT.
     */
    companion object {
        internal val surveyType = RepoFeatureSurveyType.CSAT
    }

    /**
     * The list is built one status per statistic, in the order the repository returns them; being
     * a data class, it is compared by value in distinctUntilChanged.
     */
    data class Response(
        val featureSurveyStatusList: List<FeatureSurveyStatus>
    )

    operator fun invoke(): Flow<Response> {
        /**
         * combine emits only after both sources have emitted, and each source here emits once, so
         * normally one pair arrives; a throw from either source ends the whole stream because
         * nothing catches it.
         */
        return combine(getUserIdFlow(), getCSATSettingFlow()) { userId, surveySetting ->
            userId to surveySetting
        }.transformLatest { pair ->
            val (userId, surveySetting) = pair
            // associateBy keeps the last setting when two share a triggerEvent.
            val csatSettingMap = surveySetting.csatSettings.associateBy { it.triggerEvent }

            // The user id may be an empty string when nobody is signed in; the query still runs
            // with it.
            val targetStatisticsFlow =
                featureSurveyRepository.getTargetSurveyStatisticsFlow(
                    userId = userId,
                    surveyType = surveyType
                )

            // Every statistics emission is forwarded until a newer id and setting pair cancels
            // this collection.
            emitAll(
                targetStatisticsFlow.map { statisticList ->
                    val domainStatisticList = statisticList.map { repoStatistic ->
                        repoStatistic.toUseCaseStatistic()
                    }

                    // 如果今天有顯示就給 hasShowToday = true
                    val hasShowToday =
                        domainStatisticList.any { statistic ->
                            val taiwanTime = getTaiwanTime().apply {
                                // The calendar is set to the stored display time so isToday judges
                                // it in Taiwan time; one statistic shown today makes hasShowToday
                                // true for every event type in this emission.
                                timeInMillis =
                                    statistic.surveyDisplayStatus.latestDisplayTimeInMillis
                            }
                            taiwanTime.isToday()
                        }
                    // hasShowToday travels with the list so the next map can use it for each
                    // statistic without scanning again.
                    hasShowToday to domainStatisticList
                }.map { pair ->
                    val (hasShowToday, statisticList) = pair
                    // 根據條件判斷
                    val featureSurveyStatusList =
                        statisticList.map { statistic ->
                            val triggerEventStatus = FeatureSurveyStatus.TriggerEvent(
                                eventType = statistic.eventType,
                                surveyType = statistic.surveyType,
                                from = statistic.surveyDisplayStatus
                            )
                            // Both outcomes are built up front, and the when below picks one of
                            // them for each statistic.
                            val idleEventStatus = FeatureSurveyStatus.Idle(
                                eventType = statistic.eventType,
                                surveyType = statistic.surveyType,
                                from = statistic.surveyDisplayStatus
                            )
                            // Null when the event type has no CSAT mapping or no matching setting;
                            // every threshold check below then yields idle.
                            val targetEventTypeSetting =
                                getTargetSetting(statistic.eventType, csatSettingMap)

                            // The when has no else branch, so its branches must cover every
                            // display status, and its value is the status for this statistic.
                            when (val surveyDisplayStatus = statistic.surveyDisplayStatus) {
                                is FeatureSurveyDisplayStatus.HasShowWithSubmit -> {
                                    // 看是否可以觸發顯示邏輯
                                    statistic.verifyIsNeedRefresh(
                                        latestDisplayTimeInMillis = surveyDisplayStatus.latestDisplayTimeInMillis,
                                        displayCycleDays = targetEventTypeSetting?.displayCycleDays
                                    )
                                    // After a submitted survey the event never triggers here; at
                                    // most the stored statistic is reset once the cycle has
                                    // passed.
                                    idleEventStatus
                                }

                                is FeatureSurveyDisplayStatus.HasShowWithoutSubmitOnce -> {
                                    // 如果使用次數大於指定事件要出現的次數
                                    val condition =
                                        statistic.surveyCondition as? FeatureSurveyCondition.CSATSurveyCondition
                                    val usageCount = condition?.usage
                                    val userClickCount = targetEventTypeSetting?.usageCount

                                    if (usageCount != null && userClickCount != null) {
                                        // Strictly greater: with usage 3 and a configured
                                        // usageCount of 3 this stays idle, while the unshown
                                        // branch below would trigger at the same numbers.
                                        if (usageCount > userClickCount) {
                                            // 觸發
                                            triggerEventStatus
                                        } else {
                                            // 尚未達到出現問卷的使用次數
                                            idleEventStatus
                                        }
                                    } else {
                                        // A missing condition or a missing setting leaves the
                                        // event idle.
                                        idleEventStatus
                                    }
                                }

                                is FeatureSurveyDisplayStatus.HasShowWithoutSubmitTwice -> {
                                    // 看是否可以觸發顯示邏輯
                                    statistic.verifyIsNeedRefresh(
                                        latestDisplayTimeInMillis = surveyDisplayStatus.latestDisplayTimeInMillis,
                                        displayCycleDays = targetEventTypeSetting?.displayCycleDays
                                    )
                                    // Same as the submitted case: the stored statistic may be
                                    // reset, but the current answer stays idle.
                                    idleEventStatus
                                }

                                is FeatureSurveyDisplayStatus.ShowingFeatureSurvey -> {
                                    // A survey that is already on screen is never triggered again.
                                    idleEventStatus
                                }

                                // 代表沒顯示過問卷
                                // 1. 當天有顯示過問卷，尚未達到顯示次數門檻則回傳 IdleEventStatus
                                // 2. 當天有顯示過問卷，但已達到顯示次數門檻，則進行 rollback to unShow status，並且回傳 IdleEventStatus
                                // 3. 當天沒有顯示過問卷，但已達到顯示次數門檻，則回傳 TriggerEventStatus
                                is FeatureSurveyDisplayStatus.UnShowFeatureSurvey -> {
                                    val condition =
                                        statistic.surveyCondition as? FeatureSurveyCondition.CSATSurveyCondition
                                    val usageCount = condition?.usage
                                    val userClickCount = targetEventTypeSetting?.usageCount

                                    // Uses greater-or-equal, so usage 5 against a usageCount of 5
                                    // counts as reaching the threshold.
                                    val isOverUserClickCount =
                                        usageCount != null && userClickCount != null && usageCount >= userClickCount

                                    when {
                                        // 如果當天有顯示過問卷
                                        // 2. 已達到顯示次數門檻 -> rollback usage count -1
                                        isOverUserClickCount && hasShowToday -> {
                                            // Some survey was already shown today, so usage is
                                            // reduced by one and stored as unshown; usage 5
                                            // becomes 4, one short of a threshold of 5.
                                            statistic.rollbackToUnShowStatus()
                                            idleEventStatus
                                        }
                                        // 如果今天尚未顯示過問卷
                                        // 3. 已達到顯示次數門檻，則回傳 TriggerEventStatus
                                        isOverUserClickCount && !hasShowToday -> {
                                            // No survey shown today and the threshold is reached,
                                            // so this event is the one to trigger.
                                            triggerEventStatus
                                        }
                                        else -> {
                                            // Reached when the threshold is missing or not yet
                                            // reached.
                                            idleEventStatus
                                        }
                                    }
                                }
                            }

                        }

                    // One Response per statistics emission; distinctUntilChanged drops repeats
                    // that are equal to the previous one.
                    Response(featureSurveyStatusList = featureSurveyStatusList)
                })
        }.distinctUntilChanged().flowOn(dispatcherProvider.compute())
    }


    /**
     * Emits exactly one value: an empty string when the token has no member id, otherwise the
     * member id from user information.
     */
    private fun getUserIdFlow(): Flow<String> = flow {
        // 查看是否已登入
        if (cmoneyTokenRepository.accessToken?.memberId.isNullOrEmpty()) {
            emit("")
            return@flow
        }

        // A failed lookup or a missing memberId both fall back to an empty string instead of
        // throwing.
        val userId = userRepository.getUserInformation()
            .getOrNull()?.memberId
            .orEmpty()

        emit(userId)
    }

    /**
     * 取得 CSAT平台 事件設定
     */
    private fun getCSATSettingFlow() = flow {
        // getOrThrow turns a failed setting lookup into an exception that ends the combined
        // stream.
        val setting = getFeatureCSATSurveySettingUseCase().getOrThrow().setting
        emit(setting)
    }

    /**
     * 將 [FeatureSurveyEventType] 轉換成 CSAT平台 事件
     * 從 CSAT平台 設定中抓出相對應的事件設定
     */
    private fun getTargetSetting(
        eventType: FeatureSurveyEventType,
        csatSettingMap: Map<FeatureSurveyTriggerEventType, FeatureCSATSurveySetting.CSATSetting>
    ): FeatureCSATSurveySetting.CSATSetting? {
        // Only these three event types map to a CSAT trigger event; every other type gets no
        // setting.
        return when (eventType) {
            FeatureSurveyEventType.IndustrialChain -> FeatureSurveyTriggerEventType.CSAT.StockIndustrialChain
            FeatureSurveyEventType.InventoryImageRecognition -> FeatureSurveyTriggerEventType.CSAT.InventoryImageRecognition
            FeatureSurveyEventType.StockGuru -> FeatureSurveyTriggerEventType.CSAT.AiStockGuru
            else -> null
        }?.run {
            // Looks up the mapped trigger event; yields null if the settings have no entry for it.
            csatSettingMap[this]
        }
    }

    /**
     * 判斷今天日期與特定日期差距多少天數
     * 如果天數差距大於 設定檔 CSAT平台 displayCycleDays
     * 則判斷是否需要進行更新統計狀態
     */
    private suspend fun FeatureSurveyStatistic.verifyIsNeedRefresh(
        latestDisplayTimeInMillis: Long,
        displayCycleDays: Int?
    ) {
        // Without a configured cycle there is nothing to compare, so no reset happens.
        displayCycleDays ?: return
        val latestCalendar = getTaiwanTime().apply { timeInMillis = latestDisplayTimeInMillis }
        val todayCalendar = getTaiwanTime()
        // Compares today in Taiwan time with the last display day, both built with getTaiwanTime
        // so they share one time zone.
        val daysDifferent = todayCalendar.getDaysDifferent(latestCalendar)
        // Strictly greater: with a 7-day cycle, a gap of 8 resets the statistic and a gap of 7
        // does not.
        if (daysDifferent > displayCycleDays) {
            // The reset sets usage to 0 and status to unshown, but keeps the last display time
            // from this statistic.
            val repoUnShowStatistic = RepoFeatureSurveyStatistic(
                this.userId,
                this.eventType.toRepoEventType(),
                this.surveyType.toRepoSurveyType(),
                RepoFeatureSurveyCondition.CSATSurveyCondition(0),
                RepoFeatureSurveyDisplayStatus.UnShowFeatureSurvey(
                    this.surveyDisplayStatus.latestDisplayTimeInMillis
                ),
                this.appVersion
            )
            // Suspends inside the mapping step on the compute dispatcher; the caller still returns
            // idle for this emission whatever the write does.
            featureSurveyRepository.updateStatistic(repoUnShowStatistic)
        }
    }

    /**
     * 扣除 CSAT Condition 使用次數，並改成 [FeatureSurveyDisplayStatus.UnShowFeatureSurvey] to db
     */
    private suspend fun FeatureSurveyStatistic.rollbackToUnShowStatus() {
        val condition =
            this.surveyCondition

        // The when covers both condition kinds: a CSAT condition with usage 4 is stored as 3, and
        // an Unknown condition is stored as 0.
        val usageCount = when (condition) {
            is FeatureSurveyCondition.CSATSurveyCondition -> condition.usage - 1
            FeatureSurveyCondition.Unknown -> 0
        }

        // reset survey status to unshow
        val repoUnShowStatistic = RepoFeatureSurveyStatistic(
            this.userId,
            this.eventType.toRepoEventType(),
            this.surveyType.toRepoSurveyType(),
            RepoFeatureSurveyCondition.CSATSurveyCondition(usageCount),
            RepoFeatureSurveyDisplayStatus.UnShowFeatureSurvey(
                this.surveyDisplayStatus.latestDisplayTimeInMillis
            ),
            this.appVersion
        )
        // Writes the unshown record and keeps the statistic's latest display time, so the isToday
        // check still sees that display.
        featureSurveyRepository.updateStatistic(repoUnShowStatistic)

    }
}
