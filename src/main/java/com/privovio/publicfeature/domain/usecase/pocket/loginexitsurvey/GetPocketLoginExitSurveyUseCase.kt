/*
 * Decides whether a user without a TW securities account should see the login exit survey and, if
 * so, which answer options to offer. invoke runs on the compute dispatcher. It first fetches
 * account info, then checks three request flags, and only when all of them are false does it query
 * two period dialog statuses at the same time. Any exception raised inside runCatching, including
 * failed lookups unwrapped by getOrThrow, comes back as a failed Result instead of being thrown.
 */
package com.privovio.publicfeature.domain.usecase.pocket.loginexitsurvey

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.domain.usecase.commondialog.period.GetPeriodDialogStatusUseCase
import com.privovio.publicfeature.domain.usecase.commondialog.period.data.PeriodDialogStatus
import com.privovio.publicfeature.domain.usecase.commondialog.period.data.PeriodDialogType
import com.privovio.publicfeature.domain.usecase.pocket.GetPocketSecuritiesAccountInfoUseCase
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

/**
 * 取得口袋證券登入離開問卷狀態
 */
internal class GetPocketLoginExitSurveyUseCase(
    private val getPocketSecuritiesAccountInfoUseCase: GetPocketSecuritiesAccountInfoUseCase,
    private val getPeriodDialogStatusUseCase: GetPeriodDialogStatusUseCase,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) {

    /**
     * The dispatcher comes from dispatcherProvider, which defaults to DefaultDispatcherProvider,
     * so callers and tests can supply another one through the constructor.
     */
    suspend operator fun invoke(request: Request): Result<Response> = withContext(dispatcherProvider.compute()) {
        runCatching {
            // If the account lookup fails, getOrThrow throws, runCatching turns that into a failed
            // Result, and none of the later checks run.
            val securitiesAccountInfo = getPocketSecuritiesAccountInfoUseCase.invoke().getOrThrow()
            if (securitiesAccountInfo.hasTwAccount) {
                // 使用者已開證券戶，不需要進行登入離開問卷
                Response(status = Response.Status.NotNeeded)
            } else {
                // Branches are tested top to bottom and the first true flag wins. All three flags
                // give NotNeeded, so the order only decides how early the period status lookups
                // are skipped.
                when {
                    request.hasReadDisclaimer -> {
                        // 使用者未開證券戶，但是已經閱讀口袋證券投資人同意書，不進行登入離開問卷
                        Response(status = Response.Status.NotNeeded)
                    }

                    request.hasRememberedAccount -> {
                        // 使用者未開證券戶，但是已經記憶過帳戶，不進行登入離開問卷
                        Response(status = Response.Status.NotNeeded)
                    }

                    request.hasInteracted -> {
                        // 使用者未開證券戶，但是已經與口袋證券內容有任何互動，不進行登入離開問卷
                        Response(status = Response.Status.NotNeeded)
                    }

                    else -> {
                        // 檢查使用者是否曾經提交問卷或是已被詢問過是否願意填寫問卷
                        val (isSubmitted, isNotSubmitted) = coroutineScope {
                            // Both status lookups start concurrently inside coroutineScope. The
                            // scope returns only after both children finish, and a failure in its
                            // body cancels the remaining lookup before the exception reaches
                            // runCatching.
                            val submittedDeferred = async {
                                getPeriodDialogStatusUseCase.invoke(
                                    GetPeriodDialogStatusUseCase.Request(
                                        dialogType = PeriodDialogType.PocketLoginExitSurveySubmitted
                                    )
                                )
                            }
                            val notSubmittedDeferred = async {
                                getPeriodDialogStatusUseCase.invoke(
                                    GetPeriodDialogStatusUseCase.Request(
                                        dialogType = PeriodDialogType.PocketLoginExitSurveyNotSubmitted
                                    )
                                )
                            }
                            // Builds the pair as (submitted, notSubmitted). The destructuring
                            // above depends on this order.
                            submittedDeferred.await().getOrThrow().status to notSubmittedDeferred.await().getOrThrow().status
                        }

                        // Any status other than HasDisplayed counts as never shown. The survey
                        // appears only when both dialogs are in that state. For example, if the
                        // submitted dialog is not HasDisplayed but the not-submitted one is
                        // HasDisplayed, the result is NotNeeded.
                        if ((isSubmitted == PeriodDialogStatus.HasDisplayed).not() && (isNotSubmitted == PeriodDialogStatus.HasDisplayed).not()) {
                            // 未開證券戶、未閱讀口袋證券投資人同意書、未記憶過帳戶、未與任何口袋證券內容互動、未曾提交問卷且未被詢問過是否願意填寫問卷
                            val randomizedOptions: List<Response.Option> = listOf(
                                Response.Option.BusyLater,
                                Response.Option.FeatureNotUnderstood,
                                Response.Option.BrokerNotUnderstood,
                                Response.Option.PromotionNotAttractive,
                                Response.Option.WantOtherBroker,
                            ).shuffled() + Response.Option.Other
                            // shuffled gives the five reasons a new random order on each call.
                            // Other is appended after shuffling, so it always stays last, giving
                            // six options in total.
                            Response(
                                status = Response.Status.NeedShow,
                                randomizedOptions = randomizedOptions,
                            )
                        } else {
                            // Reached when at least one of the two survey dialogs is HasDisplayed.
                            // randomizedOptions keeps its empty default, as in every NotNeeded
                            // response.
                            Response(status = Response.Status.NotNeeded)
                        }
                    }
                }
            }
        }
    }

    /**
     * 請求參數
     *
     * @property hasReadDisclaimer 是否已閱讀口袋證券投資人同意書
     * @property hasRememberedAccount 是否記憶過帳戶
     * @property hasInteracted 是否與口袋證券內容有任何互動
     */
    data class Request(
        val hasReadDisclaimer: Boolean,
        val hasRememberedAccount: Boolean,
        val hasInteracted: Boolean,
    )

    /**
     * 回應結果
     *
     * @property status 狀態
     * @property randomizedOptions 隨機排序的選項
     */
    data class Response(
        val status: Status,
        val randomizedOptions: List<Option> = emptyList(),
    ) {

        /**
         * 狀態
         */
        sealed class Status {
            /**
             * 需要顯示登入離開問卷
             */
            data object NeedShow : Status()

            /**
             * 不需要顯示登入離開問卷
             */
            data object NotNeeded : Status()
        }

        /**
         * 選項
         */
        enum class Option {
            /**
             * 忙碌中，待日後再了解
             */
            BusyLater,

            /**
             * 對購買股票的功能概念不了解
             */
            FeatureNotUnderstood,

            /**
             * 對購買股票的方式不了解
             */
            BrokerNotUnderstood,

            /**
             * 對現有的優惠活動不吸引我
             */
            PromotionNotAttractive,

            /**
             * 我想使用其他券商
             */
            WantOtherBroker,

            /**
             * 其他
             */
            Other,
        }
    }
}
