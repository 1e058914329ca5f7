package com.privovio.backend2.membersurvey.service.api.data

/**
 * 表單答案
 * @property questionId 問題唯一Id
 * @property answers 選項
 */
data class FormAnswer(
    val questionId: Int,
    val answers: List<String>?
)
