/*
 * Models a survey form from the repository: an id, title, introduction and a list of questions.
 * Each question is one of three sealed variants sharing id, required flag and title, so a `when`
 * over Text, Choice and Date can cover every case. Choice questions carry a ChoiceType decoded
 * from a string.
 */
package com.privovio.publicfeature.datacenter.repository.membersurvey.data

data class RepoFormRes(
    /**
     * 表單 Id
     */
    val id: Int,
    val title: String,
    val introduction: String,
    val questions: List<Question>
) {

    sealed class Question(
        /**
         * 問題 Id
         */
        open val questionId: Int,

        /**
         * 此問題是否必填
         */
        open val isRequired: Boolean,

        /**
         * 問題名稱
         */
        open val title: String,
    ) {
        /**
         * 文字類題目
         * @param textFormat 顯示的輸入框文字
         */
        data class Text(
            override val questionId: Int,
            override val isRequired: Boolean,
            override val title: String,
            val textFormat: String
        ) : Question(questionId, isRequired, title)

        /**
         * 複選單選類題目
         * @param type 類型
         * @param options 選項
         */
        data class Choice(
            override val questionId: Int,
            override val isRequired: Boolean,
            override val title: String,
            val type: ChoiceType,
            val options: List<String>
        ) : Question(questionId, isRequired, title)

        data class Date(
            override val questionId: Int,
            override val isRequired: Boolean,
            override val title: String,
            val dateFormat: String
        ) : Question(questionId, isRequired, title)
    }

    /**
     * Each constant's value is the exact string that fromValue matches against.
     */
    enum class ChoiceType(val value: String) {
        Radio("RADIO"),
        Checkbox("CHECKBOX");

        companion object {
            fun fromValue(value: String): ChoiceType {
                // Any unmatched string, including a case difference such as "radio", falls back to
                // Radio instead of throwing.
                return entries.find { it.value == value } ?: Radio
            }
        }
    }
}
