/*
 * Defines one parameterless event for opening the major-player summary, a singleton whose equals
 * accepts any SummaryWatched instance and whose fixed hashCode stays consistent with it.
 */
package com.privovio.publicfeature.feature.analytics.model.event.stk.major

import com.privovio.analytics.user.model.event.UserEvent

sealed class StkMajor : UserEvent() {

    /**
     * 進入主力摘要頁面
     */
    object SummaryWatched : StkMajor() {
        override val name: String get() = "STK_MajorSummary_watched"

        override fun equals(other: Any?): Boolean {
            return this === other || other is SummaryWatched
        }

        override fun hashCode(): Int {
            return -1817343312
        }

        override fun toString(): String = "SummaryWatched"
    }
}
