package com.privovio.backend2.membersurvey.service.api.getformanswers

import com.google.gson.annotations.SerializedName

/**
 * 取得表單回覆的回應
 */
data class GetFormAnswersResponseBody(
    @SerializedName("answers")
    val answers: List<Answer>?
) {
    /**
     * @property questionId 問題Id
     * @property answer 答案
     */
    data class Answer(
        @SerializedName("questionId")
        val questionId: Int?,
        @SerializedName("answers")
        val answer: List<Option>?
    ) {
        /**
         * @property value 答案 Value
         */
        data class Option(
            @SerializedName("value")
            val value: String?
        )
    }
}
