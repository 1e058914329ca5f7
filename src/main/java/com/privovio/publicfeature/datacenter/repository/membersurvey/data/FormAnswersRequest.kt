package com.privovio.publicfeature.datacenter.repository.membersurvey.data

/**
 * 表單答案自定義
 * @param questionId 問題 id
 * @param answers 答案文字列表
 */
data class FormAnswersRequest(
    val questionId: Int,
    val answers: List<String>
)
