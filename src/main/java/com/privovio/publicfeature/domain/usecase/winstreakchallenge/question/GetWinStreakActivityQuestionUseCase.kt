/*
 * Fetches one day's win-streak question for an activity from the repository and turns it into the
 * use-case model. Missing parts become empty values. invoke runs the fetch and the mapping on the
 * compute dispatcher, inside runCatching, so any failure comes back as a failed Result instead of
 * being thrown. It hands the question, the answers and the reference to three private mappers.
 * Request carries the lookup keys, and Response wraps the built question.
 */
package com.privovio.publicfeature.domain.usecase.winstreakchallenge.question

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.winstreakchallenge.WinStreakChallengeRepository
import com.privovio.publicfeature.datacenter.repository.winstreakchallenge.data.winstreakquestion.RepoWinStreakQuestion
import com.privovio.publicfeature.datacenter.repository.winstreakchallenge.data.winstreakquestion.RepoWinStreakQuestionRequest
import com.privovio.publicfeature.domain.usecase.winstreakchallenge.question.data.WinStreakChallengeQuestion
import kotlinx.coroutines.withContext

class GetWinStreakActivityQuestionUseCase(
    private val winStreakChallengeRepository: WinStreakChallengeRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    suspend operator fun invoke(request: Request): Result<Response> = withContext(dispatcherProvider.compute()) {
        kotlin.runCatching {
            // getOrThrow rethrows a repository failure inside runCatching, so it turns into this
            // use case's failed Result rather than escaping to the caller.
            val repoResponse = winStreakChallengeRepository.getWinStreakActivityQuestion(
                RepoWinStreakQuestionRequest(
                    activityId = request.activityId,
                    activityDay = request.activityDay
                )
            ).getOrThrow()
            val winStreakQuestion = repoResponse.winStreakQuestion
            val question = mapToUseCaseQuestion(winStreakQuestion.question)
            val answers = mapToUseCaseAnswer(winStreakQuestion.answerOptions)
            val answerReference = mapToUseCaseReference(winStreakQuestion.answerReference)
            // activityDay and correctAnswerOptionId are copied unchanged, so the correct id is
            // only meaningful if it matches one of the mapped answer ids.
            val challengeQuestion = WinStreakChallengeQuestion(
                activityDay = winStreakQuestion.activityDay,
                question = question,
                answerOptions = answers,
                correctAnswerOptionId = winStreakQuestion.correctAnswerOptionId,
                answerReference = answerReference
            )
            Response(challengeQuestion)
        }
    }

    /**
     * A null question still yields a Question, with null text and an empty image list, so callers
     * never receive a null Question.
     */
    private fun mapToUseCaseQuestion(question: RepoWinStreakQuestion.Question?): WinStreakChallengeQuestion.Question {
        return WinStreakChallengeQuestion.Question(
            text = question?.text,
            imageUrls = question?.imageUrls ?: listOf()
        )
    }

    /**
     * A null answer list maps to an empty list. Otherwise each answer keeps its id and text, in
     * the repository's order.
     */
    private fun mapToUseCaseAnswer(answers: List<RepoWinStreakQuestion.Answer>?): List<WinStreakChallengeQuestion.Answer> {
        return answers?.map { answer ->
            WinStreakChallengeQuestion.Answer(
                id = answer.id,
                text = answer.text
            )
        } ?: listOf()
    }

    /**
     * Handles null the same way as the question mapper: null text and no image URLs.
     */
    private fun mapToUseCaseReference(reference: RepoWinStreakQuestion.AnswerReference?): WinStreakChallengeQuestion.AnswerReference {
        return WinStreakChallengeQuestion.AnswerReference(
            text = reference?.text,
            imageUrls = reference?.imageUrls ?: listOf()
        )
    }

    data class Request(
        val activityId: Int,
        val activityDay: Int
    )

    data class Response(
        val question: WinStreakChallengeQuestion
    )
}
