package com.privovio.publicfeature.feature.forumv2.viewmodel.common

import com.privovio.forum.core.BannedException
import com.privovio.forum.core.FailureException
import com.privovio.forum.core.NotEnoughPCoinException
import com.privovio.forum.core.PhoneNotBindException
import com.privovio.publicfeature.domain.model.exception.forum.ReachCreateArticleDailyLimitException

/**
 * Forum 錯誤分類工具
 *
 * 統一基礎設施 Exception → ErrorSeverity
 * 下游 ViewModel 以此判斷 Error 呈現方式。
 */
object ForumErrorClassifierV2 {

    enum class ErrorSeverity {
        /** 輕量提示 */
        LIGHT,

        /** 重要提示（Dialog） */
        IMPORTANT,

        /** Critical 提示 */
        CRITICAL
    }

    /**
     * 分類 Throwable 為 ErrorSeverity
     *
     * @param throwable 基礎設施回傳的 Exception
     * @param isInitialLoad 是否為初始載入（影響 severity 等級）
     */
    fun classify(throwable: Throwable, isInitialLoad: Boolean = false): ErrorSeverity {
        // Specific exceptions are matched first; FailureException and any other Throwable map the
        // same way, so an unknown error is never IMPORTANT.
        return when (throwable) {
            // 單次互動類錯誤 → Important
            is PhoneNotBindException,
            is BannedException,
            is NotEnoughPCoinException,
            is ReachCreateArticleDailyLimitException,
                -> ErrorSeverity.IMPORTANT

            // Failure 類錯誤 → 依載入情境
            is FailureException -> {
                // A failure on initial load is CRITICAL; later it only earns a light hint.
                if (isInitialLoad) ErrorSeverity.CRITICAL else ErrorSeverity.LIGHT
            }

            else -> if (isInitialLoad) ErrorSeverity.CRITICAL else ErrorSeverity.LIGHT
        }
    }

    /**
     * 判斷錯誤是否應以對話框呈現
     */
    fun shouldShowDialog(throwable: Throwable): Boolean {
        // The default isInitialLoad=false does not matter here, since IMPORTANT depends only on
        // the exception type.
        return classify(throwable) == ErrorSeverity.IMPORTANT
    }

    /**
     * 判斷錯誤是否需要引導用戶
     */
    fun needsUserGuidance(throwable: Throwable): Boolean {
        // BannedException and the others still get a dialog, but only an unbound phone needs
        // guidance.
        return throwable is PhoneNotBindException
    }
}
