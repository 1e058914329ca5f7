/*
 * Defines the analytics user events of a per-feature satisfaction survey. FeatureSurveyDetected
 * carries a feature type, while the CSAT submit event carries one FeatureSurveySubmitMessage,
 * which turns its five fields into a JSON string under the key message, nesting star and userInput
 * in CSAT_quickReply. Each event assigns its parameters in init and returns a fixed name.
 */
package com.privovio.publicfeature.feature.analytics.model.event.featuresurvey

import android.os.Parcelable
import com.privovio.analytics.user.model.event.UserEvent
import com.privovio.publicfeature.feature.analytics.model.event.parameter.EventParam
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import org.json.JSONObject

sealed class FeatureSurvey : UserEvent() {

    /**
     * 對特定功能CSAT評分功能點
     */
    data class FeatureSurveyDetected(
        val type: EventParam.Type
    ) : FeatureSurvey() {

        init {
            // As a data class, equality and hashing compare only type, not this parameter set.
            parameters = setOf(type)
        }

        override val name: String
            get() = "SurveySatisfaction_detected"

        /**
         * Raw label strings; this class never reads them.
         */
        companion object {
            const val STOCK_INDUSTRIAL_CHAIN = "產業鏈"
            const val INVENTORY_IMAGE_RECOGNITION = "圖片辨識"
            const val AI_STOCK_GURU = "AI股神"

        }
    }

    /**
     * 點選送出
     */
    sealed class CSAT : FeatureSurvey() {
        data class SubmitCSATSurveySatisfactionAnswer(
            val submitMessage: Param.FeatureSurveySubmitMessage
        ) : CSAT() {

            init {
                parameters = setOf(submitMessage)
            }

            override val name: String
                get() = "SurveySatisfaction"
        }
    }

    sealed class Param : UserEvent.Parameter, Parcelable {

        /**
         * 問卷資料
         */
        @Parcelize
        data class FeatureSurveySubmitMessage(
            /** CSAT dialog、CSAT message */
            val triggerEvent: String,
            /** 會員id */
            val memberId: String,
            /** 填答時間 */
            val replyTime: Long,
            /** 小工具快速答題 */
            val star: String,
            /** 問卷文字回饋 */
            val userInput: String
        ) : Param() {
            @IgnoredOnParcel
            override val key: String
                get() = "message"

            /**
             * Rebuilt on each read and returned as a String: star 5Stars and userInput ok become
             * CSAT_quickReply {"star":"5Stars","userInput":"ok"} beside triggerEvent, memberId and
             * replyTime.
             */
            @IgnoredOnParcel
            override val value: Any
                get() {
                    return JSONObject().apply {
                        put("triggerEvent", triggerEvent)
                        put("memberId", memberId)
                        put("replyTime", replyTime)
                        JSONObject().apply {
                            put("star", star)
                            put("userInput", userInput)
                        }.run {
                            // Inside run, this is the inner object, so this@apply names the outer
                            // one to attach it to.
                            this@apply.put("CSAT_quickReply", this)
                        }
                    }.toString()
                }

            /**
             * The star field takes any String, so these values are not enforced here.
             */
            companion object {
                /** 1顆星 */
                const val FEATURE_SURVEY_SUBMIT_ONE_STAR = "1Star"

                /** 2顆星 */
                const val FEATURE_SURVEY_SUBMIT_TWO_STAR = "2Stars"

                /** 3顆星 */
                const val FEATURE_SURVEY_SUBMIT_THREE_STAR = "3Stars"

                /** 4顆星 */
                const val FEATURE_SURVEY_SUBMIT_FOUR_STAR = "4Stars"

                /** 5顆星 */
                const val FEATURE_SURVEY_SUBMIT_FIVE_STAR = "5Stars"
            }
        }
    }
}
