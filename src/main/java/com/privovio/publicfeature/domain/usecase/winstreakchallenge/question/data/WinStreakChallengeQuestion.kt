/*
 * Models one win-streak challenge question for an activity day: question text and images, answer
 * options, an optional correct option id and a reference answer with its own text and images.
 */
package com.privovio.publicfeature.domain.usecase.winstreakchallenge.question.data

data class WinStreakChallengeQuestion(
    val activityDay: Int,
    val question: Question,
    val answerOptions: List<Answer>,
    val correctAnswerOptionId: Int?,
    val answerReference: AnswerReference,
) {
    data class Question(
        val text: String?,
        val imageUrls: List<String>,
    )

    data class Answer(
        val id: Int,
        val text: String?,
    )

    data class AnswerReference(
        val text: String?,
        val imageUrls: List<String>,
    )
}
