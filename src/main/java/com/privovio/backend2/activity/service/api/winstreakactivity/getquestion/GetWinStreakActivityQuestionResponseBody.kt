package com.privovio.backend2.activity.service.api.winstreakactivity.getquestion

import com.google.gson.annotations.SerializedName

/**
 * Response body for the win-streak question. Every field is nullable because Gson sets any key
 * missing from the JSON to null, so callers must check each value, including the nested content.
 */
data class GetWinStreakActivityQuestionResponseBody(
    @SerializedName("questionContent")
    val questionContent: QuestionContent?
) {
    /**
     * Activity content
     *
     * @property activityDay Current activity day.
     * @property question Question
     * @property answerOptions An answer
     * @property correctAnswerOptionId Correct answer's option id.
     * @property answerReference The explanation of the answer.
     */
    data class QuestionContent(
        @SerializedName("day")
        val activityDay: Int?,
        @SerializedName("question")
        val question: Question?,
        @SerializedName("answerOptions")
        val answerOptions: List<Answer>?,
        @SerializedName("correctAnswerOptionId")
        val correctAnswerOptionId: Int?,
        @SerializedName("answerReference")
        val answerReference: AnswerReference?
    ) {

        /**
         * Question text and images; either may be null. Answer.text is read from the JSON key
         * "value", not "text".
         */
        data class Question(
            @SerializedName("text")
            val text: String?,
            @SerializedName("imageUrls")
            val imageUrls: List<String>?
        )

        /**
         * Answer
         *
         * @property id Answer id.
         * @property text The answer content.
         */
        data class Answer(
            @SerializedName("id")
            val id: Int?,
            @SerializedName("value")
            val text: String?
        )

        /**
         * Answer's explanation
         *
         * @property text The description of the answer explanation.
         * @property imageUrls The explanation images of the answer.
         */
        data class AnswerReference(
            @SerializedName("text")
            val text: String?,
            @SerializedName("imageUrls")
            val imageUrls: List<String>?
        )
    }
}
