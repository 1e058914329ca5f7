package com.privovio.publicfeature.datacenter.repository.membersurvey.data

/**
 * 填寫表單回覆
 * @param answers 答覆列表
 */
data class RepoFormAnswerRes(
    val answers: List<Answer>
) {

    /**
     * One entry per question, keyed by questionId; value may hold several choices.
     */
    data class Answer(
        /**
         * 問題 Id
         */
        val questionId: Int,

        /**
         * 問題選擇後的選項、文字
         */
        val value: List<String>
    )
}
