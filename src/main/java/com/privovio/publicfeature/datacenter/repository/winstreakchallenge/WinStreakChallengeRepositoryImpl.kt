/*
 * Turns the activity web service's win-streak challenge endpoints into repository models. Every
 * public suspend method switches to the IO dispatcher and wraps its work in runCatching, so a
 * failed service result (rethrown by getOrThrow) or a required field that is null comes back as a
 * failed Result instead of an exception. Private mapping helpers convert service enums, prize
 * data, auth codes and second-based timestamps, and drop list entries that lack identifying
 * fields. One in-memory StateFlow tracks whether today's challenge counts as done; it is written
 * by the status fetch, by answer submission and by updateIsChallengeToday, and is exposed
 * read-only.
 */
package com.privovio.publicfeature.datacenter.repository.winstreakchallenge

import com.privovio.backend2.activity.extension.getPrizeTypeWithData
import com.privovio.backend2.activity.service.ActivityWeb
import com.privovio.backend2.activity.service.api.data.ActivityPrize
import com.privovio.backend2.activity.service.api.data.ActivityPrizeType
import com.privovio.backend2.activity.service.api.data.ActivityType
import com.privovio.backend2.activity.service.api.memberloginreward.getactivityinfo.GetMemberLoginRewardActivityInfoResponseBody
import com.privovio.backend2.activity.service.api.winstreakactivity.answerreward.WinStreakActivityAnswerAndGetRewardResponseBody
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.winstreakchallenge.data.RepoActivityType
import com.privovio.publicfeature.datacenter.repository.winstreakchallenge.data.RepoPrizeAuthType
import com.privovio.publicfeature.datacenter.repository.winstreakchallenge.data.RepoPrizeType
import com.privovio.publicfeature.datacenter.repository.winstreakchallenge.data.winstreakanswer.RepoWinStreakAnswerAndRewardRequest
import com.privovio.publicfeature.datacenter.repository.winstreakchallenge.data.winstreakanswer.RepoWinStreakAnswerAndRewardRes
import com.privovio.publicfeature.datacenter.repository.winstreakchallenge.data.winstreakanswer.RepoWinStreakPrize
import com.privovio.publicfeature.datacenter.repository.winstreakchallenge.data.winstreakhistory.RepoWinStreakHistoryPrize
import com.privovio.publicfeature.datacenter.repository.winstreakchallenge.data.winstreakhistory.RepoWinStreakHistoryRequest
import com.privovio.publicfeature.datacenter.repository.winstreakchallenge.data.winstreakhistory.RepoWinStreakHistoryRes
import com.privovio.publicfeature.datacenter.repository.winstreakchallenge.data.winstreakinfo.RepoWinStreakActivityInfo
import com.privovio.publicfeature.datacenter.repository.winstreakchallenge.data.winstreakinfo.RepoWinStreakInfoRequest
import com.privovio.publicfeature.datacenter.repository.winstreakchallenge.data.winstreakinfo.RepoWinStreakInfoRes
import com.privovio.publicfeature.datacenter.repository.winstreakchallenge.data.winstreakinfo.RepoWinStreakPrizeInfo
import com.privovio.publicfeature.datacenter.repository.winstreakchallenge.data.winstreakquestion.RepoWinStreakQuestion
import com.privovio.publicfeature.datacenter.repository.winstreakchallenge.data.winstreakquestion.RepoWinStreakQuestionRequest
import com.privovio.publicfeature.datacenter.repository.winstreakchallenge.data.winstreakquestion.RepoWinStreakQuestionRes
import com.privovio.publicfeature.datacenter.repository.winstreakchallenge.data.winstreakrecovery.RepoWinStreakRecoveryRequest
import com.privovio.publicfeature.datacenter.repository.winstreakchallenge.data.winstreakstatus.RepoWinStreakStatusRequest
import com.privovio.publicfeature.datacenter.repository.winstreakchallenge.data.winstreakstatus.RepoWinStreakStatusRes
import com.privovio.publicfeature.utils.android.extension.getTaiwanTime
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import java.util.Calendar
import java.util.concurrent.TimeUnit

/**
 * The dispatcher provider is injectable so that a caller can swap the dispatcher used by every
 * withContext block. DefaultDispatcherProvider is used when none is passed.
 */
internal class WinStreakChallengeRepositoryImpl(
    private val activityWeb: ActivityWeb,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : WinStreakChallengeRepository {
    
    /**
     * Starts as false and holds only the last value written, so collectors see false until a
     * status fetch, an answer submission or updateIsChallengeToday sets it.
     */
    private val _isChallengeTodayFlow = MutableStateFlow(false)
    
    /**
     * Builds the activity header and its prize list from a single getMemberLoginRewardActivityInfo
     * call for the given activity and start day.
     */
    override suspend fun getWinStreakActivityInfoAndPrizeInfo(
        request: RepoWinStreakInfoRequest
    ): Result<RepoWinStreakInfoRes> {
        return withContext(dispatcherProvider.io()) {
            runCatching {
                val body = activityWeb.getMemberLoginRewardActivityInfo(
                    activityId = request.activityId,
                    startDay = request.startDay,
                ).getOrThrow()
                // Throws when the activity id is missing, and runCatching turns that into a failed
                // Result for the whole call.
                val activityInfo = getActivityInfo(body)
                // A prize with no recordSn or no id is skipped. A prize with no memberAuthLevel is
                // kept as FREE, unlike the history and reward lists, which drop such entries. A
                // null prizeList gives an empty list.
                val prizeList = body.prizeList?.mapNotNull { prize ->
                    RepoWinStreakPrizeInfo(
                        recordSn = prize.recordSn ?: return@mapNotNull null,
                        id = prize.id ?: return@mapNotNull null,
                        day = prize.day,
                        name = prize.name,
                        icon = prize.icon,
                        prizeAuthType = prize.memberAuthLevel?.toRepoAuthLevel() 
                            ?: RepoPrizeAuthType.FREE,
                    )
                }.orEmpty()
                RepoWinStreakInfoRes(
                    winStreakActivityInfo = activityInfo, 
                    prizeInfoList = prizeList,
                )
            }
        }
    }
    
    /**
     * Besides returning the streak status, this also pushes isChallengeToday into the shared flow,
     * so observers are updated on every successful fetch.
     */
    override suspend fun getWinStreakActivityStatus(
        request: RepoWinStreakStatusRequest
    ): Result<RepoWinStreakStatusRes> {
        return withContext(dispatcherProvider.io()) {
            runCatching {
                val res = activityWeb.getWinStreakActivityStatus(
                    activityId = request.activityId,
                ).getOrThrow()
                // A missing flag is read as not yet challenged today, and that false is also
                // written to the flow.
                val isChallengeToday = res.isChallengeToday ?: false
                _isChallengeTodayFlow.value = isChallengeToday
                RepoWinStreakStatusRes(
                    isChallengeToday = isChallengeToday,
                    winStreakDays = res.winStreakDays,
                    pCoinForRecoverWinStreak = res.pCoinForRecoverWinStreak,
                    interruptionDays = res.interruptionDays,
                )
            }
        }
    }
    
    /**
     * Maps the question for one activity day. The only field that fails the call is activityDay;
     * the other parts of questionContent may be null.
     */
    override suspend fun getWinStreakActivityQuestion(
        request: RepoWinStreakQuestionRequest
    ): Result<RepoWinStreakQuestionRes> {
        return withContext(dispatcherProvider.io()) {
            runCatching {
                val response = activityWeb.getWinStreakActivityQuestion(
                    activityId = request.activityId,
                    activityDay = request.activityDay,
                ).getOrThrow()
                // questionContent itself may be null. In that case the Question and
                // AnswerReference below are built with null text and empty image lists, and the
                // call then fails on the activityDay check.
                val questionContent = response.questionContent
                val question = RepoWinStreakQuestion.Question(
                    text = questionContent?.question?.text,
                    imageUrls = questionContent?.question?.imageUrls.orEmpty(),
                )
                // Answer options without an id are dropped, because an id is what a later
                // submission sends as answerId.
                val answers = questionContent?.answerOptions?.mapNotNull { answer ->
                    RepoWinStreakQuestion.Answer(
                        id = answer.id ?: return@mapNotNull null,
                        text = answer.text,
                    )
                }.orEmpty()
                val answerReference = RepoWinStreakQuestion.AnswerReference(
                    text = questionContent?.answerReference?.text,
                    imageUrls = questionContent?.answerReference?.imageUrls.orEmpty(),
                )
                // error() throws IllegalStateException inside runCatching, so a null activityDay,
                // or a null questionContent, gives Result.failure rather than a partial question.
                val repoQuestion = RepoWinStreakQuestion(
                    activityDay = questionContent?.activityDay
                        ?: error("Activity Day is null."),
                    question = question,
                    answerOptions = answers,
                    correctAnswerOptionId = questionContent?.correctAnswerOptionId,
                    answerReference = answerReference,
                )
                RepoWinStreakQuestionRes(repoQuestion)
            }
        }
    }
    
    /**
     * Submits one answer and returns the prizes granted for it.
     */
    override suspend fun submitWinStreakActivityAnswerAndGetReward(
        request: RepoWinStreakAnswerAndRewardRequest
    ): Result<RepoWinStreakAnswerAndRewardRes> {
        return withContext(dispatcherProvider.io()) {
            runCatching {
                val response = activityWeb.winStreakActivityAnswerAndGetReward(
                    activityId = request.activityId,
                    activityDay = request.activityDay,
                    answerId = request.answerId,
                ).getOrThrow()
                val isCorrect = response.isCorrect ?: false
                // The flow is set to the answer's correctness. A wrong or missing result therefore
                // sets it to false, and a correct one sets it to true.
                _isChallengeTodayFlow.value = isCorrect
                // A null receivedPrizes gives an empty list. Otherwise each prize goes through
                // toRepoPrizeList, which can also drop entries.
                val prizeList = response.receivedPrizes?.toRepoPrizeList().orEmpty()
                RepoWinStreakAnswerAndRewardRes(
                    isCorrect = isCorrect,
                    receivedPrizes = prizeList,
                )
            }
        }
    }
    
    /**
     * Spends the given pCoin amount to restore a broken streak. The service response body is
     * discarded and only success or failure is returned.
     */
    override suspend fun recoverWinStreakActivityChallenge(
        request: RepoWinStreakRecoveryRequest
    ): Result<Unit> {
        return withContext(dispatcherProvider.io()) {
            runCatching {
                activityWeb.winStreakActivityRecoverChallenge(
                    activityId = request.activityId,
                    pCoinForRecoverWinStreak = request.pCoinForRecoverWinStreak,
                    interruptionDays = request.interruptionDays,
                ).getOrThrow()
                // Makes the runCatching block's value Unit explicitly, whatever
                // winStreakActivityRecoverChallenge returns.
                Unit
            }
        }
    }
    
    /**
     * Fetches a page of past prizes. fetchCount and recordSn are passed through unchanged to the
     * service as paging parameters.
     */
    override suspend fun getWinStreakActivityHistoryPrizeList(
        request: RepoWinStreakHistoryRequest
    ): Result<RepoWinStreakHistoryRes> {
        return withContext(dispatcherProvider.io()) {
            runCatching {
                val body = activityWeb.getMemberLoginRewardPrizeListHistory(
                    fetchCount = request.fetchCount,
                    recordSn = request.recordSn,
                ).getOrThrow()
                // A history entry is dropped when recordSn, prizeId, a known prize type or
                // memberAuthLevel is missing. A missing createTime only leaves getPrizeTime
                // null.
                val historyPrizeList = body.historyPrizeList?.mapNotNull { historyPrize ->
                    RepoWinStreakHistoryPrize(
                        recordSn = historyPrize.recordSn ?: return@mapNotNull null,
                        prizeId = historyPrize.prizeId ?: return@mapNotNull null,
                        getPrizeTime = historyPrize.createTime
                            ?.transferSecondsToCalendar(),
                        prizeName = historyPrize.name,
                        prizeIconUrl = historyPrize.icon,
                        description = historyPrize.description,
                        prizeType = historyPrize.toRepoPrizeType() ?: return@mapNotNull null,
                        prizeAuthType = historyPrize.memberAuthLevel?.toRepoAuthLevel()
                            ?: return@mapNotNull null,
                    )
                }.orEmpty()
                RepoWinStreakHistoryRes(
                    historyPrizeList = historyPrizeList,
                )
            }
        }
    }
    
    /**
     * asStateFlow gives a read-only view, so callers cannot write the value and must use
     * updateIsChallengeToday instead.
     */
    override val isChallengeTodayFlow: Flow<Boolean> get() {
        return _isChallengeTodayFlow.asStateFlow()
    }
    
    /**
     * Lets callers set the flag locally without a network call. A later status fetch or answer
     * submission overwrites it.
     */
    override fun updateIsChallengeToday(isChallengeToday: Boolean) {
        _isChallengeTodayFlow.value = isChallengeToday
    }
    
    /**
     * Only the activity id is mandatory. A missing activityInfo or id throws, while type, name,
     * dates and extra info fall back to NONE or null.
     */
    private fun getActivityInfo(
        body: GetMemberLoginRewardActivityInfoResponseBody
    ): RepoWinStreakActivityInfo {
        val activityInfo = body.activityInfo
        // The background image is read from the extraInfo map under the key "background_image". If
        // that key or the map is absent, backgroundImageUrl is null.
        val extraInfo = RepoWinStreakActivityInfo.ExtraInfo(
            backgroundImageUrl = activityInfo?.extraInfo?.get("background_image")
        )
        return RepoWinStreakActivityInfo(
            id = activityInfo?.id ?: error("Activity id is null."),
            activityType = activityInfo?.activityType?.toRepoActivityType() 
                ?: RepoActivityType.NONE,
            name = activityInfo?.name,
            startDate = activityInfo?.startDate?.transferSecondsToCalendar(),
            endDate = activityInfo?.endDate?.transferSecondsToCalendar(),
            extraInfo = extraInfo,
        )
    }
    
    /**
     * The when has no else branch, so adding a value to ActivityType stops this from compiling
     * until a mapping is added here.
     */
    private fun ActivityType.toRepoActivityType(): RepoActivityType {
        return when (this) {
            ActivityType.FIXED_DAY_REWARD -> RepoActivityType.FIXED_DAY_REWARD
            ActivityType.CONTINUOUS_LOGIN_REWARD -> RepoActivityType.CONTINUOUS_LOGIN_REWARD
            ActivityType.ACCUMULATE_LOGIN_REWARD -> RepoActivityType.ACCUMULATE_LOGIN_REWARD
            ActivityType.APPOINTED_DAY_REWARD -> RepoActivityType.APPOINTED_DAY_REWARD
            ActivityType.WIN_STREAK_CHALLENGE -> RepoActivityType.WIN_STREAK_CHALLENGE
        }
    }
    
    /**
     * Maps both history prizes and answer-reward prizes, since both are handled as ActivityPrize
     * here.
     */
    private fun ActivityPrize.toRepoPrizeType(): RepoPrizeType? {
        // getPrizeTypeWithData returns a nullable ActivityPrizeType; the Link, PPoint, Video and
        // VipNote cases carry their url, count or id across into the repository type.
        return when (val prizeType = this.getPrizeTypeWithData()) {
            ActivityPrizeType.CMoney -> RepoPrizeType.CMoney
            is ActivityPrizeType.Link -> RepoPrizeType.Link(prizeType.url)
            is ActivityPrizeType.PPoint -> RepoPrizeType.PPoint(prizeType.count)
            is ActivityPrizeType.Video -> RepoPrizeType.Video(prizeType.videoId)
            is ActivityPrizeType.VipNote -> RepoPrizeType.VipNote(prizeType.noteId)
            // A prize whose type cannot be determined yields null, and the list mappers that call
            // this drop that prize.
            null -> null
        }
    }
    
    /**
     * A code equal to RepoPrizeAuthType.VIP.code maps to VIP, and every other Int, including zero
     * or negative values, maps to FREE. Because of that, this returns non-null for every input, so
     * a `?: return@mapNotNull null` after it only acts when memberAuthLevel itself is null.
     */
    private fun Int.toRepoAuthLevel(): RepoPrizeAuthType? {
        return when (this) {
            RepoPrizeAuthType.VIP.code -> RepoPrizeAuthType.VIP
            else -> RepoPrizeAuthType.FREE
        }
    }
    
    /**
     * A reward prize is dropped when its activityId, id, resolvable prize type or memberAuthLevel
     * is missing. Day, icon, name and description may be null.
     */
    private fun List<WinStreakActivityAnswerAndGetRewardResponseBody.Prize>.toRepoPrizeList(): List<RepoWinStreakPrize> {
        return this.mapNotNull { prize ->
            RepoWinStreakPrize(
                activityId = prize.activityId ?: return@mapNotNull null,
                prizeId = prize.id ?: return@mapNotNull null,
                prizeType = prize.toRepoPrizeType() ?: return@mapNotNull null,
                prizeAuthType = prize.memberAuthLevel?.toRepoAuthLevel() ?: return@mapNotNull null,
                prizeDay = prize.day,
                prizeIcon = prize.icon,
                prizeName = prize.name,
                itemDescription = prize.description,
            )
        }
    }
    
    /**
     * Service timestamps are in seconds. For example, 1,700,000,000 becomes 1,700,000,000,000 ms
     * before being passed to getTaiwanTime. TimeUnit.toMillis saturates at Long.MAX_VALUE or
     * Long.MIN_VALUE instead of overflowing.
     */
    private fun Long.transferSecondsToCalendar(): Calendar =
        getTaiwanTime(TimeUnit.SECONDS.toMillis(this))
}
