/*
 * Immutable data for one activity day's question. The nested Question, Answer and AnswerReference
 * types hold nullable texts, image URL lists and option ids.
 */
package com.privovio.publicfeature.datacenter.repository.winstreakchallenge.data.winstreakquestion

/**
 * No code here checks that correctAnswerOptionId, when set, matches an id in answerOptions.
 */
data class RepoWinStreakQuestion(
    val activityDay: Int,
    val question: Question?,
    val answerOptions: List<Answer>,
    val correctAnswerOptionId: Int?,
    val answerReference: AnswerReference?
) {
    data class Question(
        val text: String?,
        val imageUrls: List<String>
    )

    data class Answer(
        val id: Int,
        val text: String?
    )

    data class AnswerReference(
        val text: String?,
        val imageUrls: List<String>
    )
}
