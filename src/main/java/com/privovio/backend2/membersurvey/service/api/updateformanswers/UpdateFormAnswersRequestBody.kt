package com.privovio.backend2.membersurvey.service.api.updateformanswers

import com.google.gson.annotations.SerializedName

/**
 * 送更新表單回覆(答案)的請求
 */
data class UpdateFormAnswersRequestBody(
    @SerializedName("answers")
    val answers: List<Answer>?
) {
    /**
     * @property questionId 問題Id
     * @property answers 答案
     */
    data class Answer(
        @SerializedName("questionId")
        val questionId: Int?,
        @SerializedName("answers")
        val answers: List<Option>?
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
