/*
 * Holds the cached AI chat holdings suggestions state (expiry time, fetch progress, update cycle)
 * and converts it to and from the repository record. The cycle is chosen from the user's
 * authorization. Status and cycle are stored as string codes, and the two converters must use the
 * same codes so that a saved status reads back unchanged.
 */
package com.privovio.publicfeature.domain.usecase.aichat.local.data

import com.privovio.publicfeature.datacenter.repository.aichat.local.data.RepoAiChatHoldingsSuggestionsStatus
import com.privovio.publicfeature.domain.model.data.AppAuthorization
import com.privovio.publicfeature.utils.android.extension.getTaiwanTime
import java.util.Calendar

/**
 * AI 聊天庫存建議狀態
 */
data class AiChatHoldingsSuggestionsStatus (
    /** 快取有效截止時間 */
    val expireTime: Calendar,
    /** 撈取資料狀態 */
    val fetchStatus: FetchStatus,
    /** 資料週期 */
    val cycleType: CycleType? = null
) {

    /**
     * 擷取資料狀態
     */
    sealed class FetchStatus {
        /** 準備中 */
        data object Ready : FetchStatus()
        /** 已完成 */
        data object Complete : FetchStatus()
    }

    /**
     * 資料更新週期類型
     */
    sealed class CycleType {
        /** 每日 */
        data object Daily : CycleType()
        /** 每週 */
        data object Weekly : CycleType()

        companion object {
            /** 一般會員為每週，VIP1 為每日 */
            internal fun fromAuthorization(authorization: AppAuthorization): CycleType {
                // This when has no else branch, so adding a new authorization case stops compiling
                // until it is given a cycle.
                return when (authorization) {
                    AppAuthorization.Civilian -> Weekly
                    is AppAuthorization.Vip1 -> Daily
                }
            }
        }
    }

    /**
     * Expiry is built from 0 ms, earlier than any real current time, with fetch status Ready and
     * no cycle.
     */
    companion object {
        /**
         * 預設狀態
         */
        internal val DEFAULT: AiChatHoldingsSuggestionsStatus = AiChatHoldingsSuggestionsStatus(
            getTaiwanTime(0L),
            FetchStatus.Ready,
            null
        )

        /**
         * Codes are matched exactly and case-sensitively: only "complete" gives Complete, and
         * anything else, even "Complete", gives Ready. Unknown cycle codes give null.
         */
        internal fun RepoAiChatHoldingsSuggestionsStatus.toUseCaseStatus(): AiChatHoldingsSuggestionsStatus {
            return AiChatHoldingsSuggestionsStatus(
                expireTime = getTaiwanTime(this.expireTimeInMillis),
                fetchStatus = if (this.fetchStatusCode == "complete") {
                    FetchStatus.Complete
                } else {
                    FetchStatus.Ready
                },
                cycleType = when (this.cycleTypeCode) {
                    "WEEKLY" -> CycleType.Weekly
                    "DAILY" -> CycleType.Daily
                    else -> null
                }
            )
        }

        /**
         * Inverse of toUseCaseStatus: Complete with Daily becomes "complete" and "DAILY", which
         * reads back as the same status. Expiry is saved only as epoch milliseconds, so the
         * Calendar's time zone is not kept.
         */
        internal fun AiChatHoldingsSuggestionsStatus.toRepoStatus(): RepoAiChatHoldingsSuggestionsStatus {
            val statusCode = when (this.fetchStatus) {
                FetchStatus.Ready -> "ready"
                FetchStatus.Complete -> "complete"
            }
            val cycleCode = when (this.cycleType) {
                CycleType.Weekly -> "WEEKLY"
                CycleType.Daily -> "DAILY"
                null -> null
            }
            return RepoAiChatHoldingsSuggestionsStatus(
                expireTimeInMillis = this.expireTime.timeInMillis,
                fetchStatusCode = statusCode,
                cycleTypeCode = cycleCode
            )
        }
    }
}
