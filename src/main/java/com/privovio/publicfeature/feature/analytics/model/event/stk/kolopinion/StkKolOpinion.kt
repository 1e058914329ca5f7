/*
 * Defines the analytics events for the stock opinion-leader view: a singleton for opening an
 * opinion's detail and a data class for switching the sentiment tab. Each event extends UserEvent
 * and returns a fixed name from a getter. The tab event wraps its sentiment string in
 * EventParam.Type and attaches it during construction, so the parameter exists as soon as the
 * object is built.
 */
package com.privovio.publicfeature.feature.analytics.model.event.stk.kolopinion

import com.privovio.analytics.user.model.event.UserEvent
import com.privovio.publicfeature.feature.analytics.model.event.parameter.EventParam

/**
 * 個股意見領袖 event
 */
sealed class StkKolOpinion : UserEvent() {

    /**
     * These plain strings are meant for SentimentTabSwitched.sentimentType, but the constructor
     * does not check them, so any other string is recorded as given.
     */
    companion object {

        /**
         * 意見領袖情緒，全部
         */
        const val PARAM_SENTIMENT_TYPE_ALL = "all"

        /**
         * 意見領袖情緒，偏多
         */
        const val PARAM_SENTIMENT_TYPE_POSITIVE = "positive"

        /**
         * 意見領袖情緒，偏空
         */
        const val PARAM_SENTIMENT_TYPE_CONSERVATIVE = "conservative"

        /**
         * 意見領袖情緒，未知/中立
         */
        const val PARAM_SENTIMENT_TYPE_NEUTRAL = "neutral"
    }

    /**
     * 點進意見領袖意見明細
     */
    object OpinionViewClicked : StkKolOpinion() {
        override val name: String get() = "STK_KolOpinionView_clicked"

        override fun equals(other: Any?): Boolean {
            return this === other || other is OpinionViewClicked
        }

        override fun hashCode(): Int {
            return -412917444
        }

        override fun toString(): String = "OpinionViewClicked"
    }

    /**
     * 切換不同情緒的意見領袖
     * @property sentimentType 意見領袖情緒。can be [PARAM_SENTIMENT_TYPE_ALL], [PARAM_SENTIMENT_TYPE_POSITIVE], [PARAM_SENTIMENT_TYPE_CONSERVATIVE] or [PARAM_SENTIMENT_TYPE_NEUTRAL]
     */
    data class SentimentTabSwitched(
        val sentimentType: String
    ) : StkKolOpinion() {
        init {
            setParameters(EventParam.Type(sentimentType))
        }

        override val name: String get() = "STK_KolOpinion_switch"
    }
}
