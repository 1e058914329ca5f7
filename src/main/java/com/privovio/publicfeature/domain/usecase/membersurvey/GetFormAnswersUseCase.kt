/*
 * Fetches the stored answers for one form type from the repository on the compute dispatcher and
 * flattens each answer into a question id and a single string. The FormType is converted to the
 * repository type first. The repository's Result is unwrapped inside runCatching, so a repository
 * failure and any exception thrown while mapping both return as Result.failure.
 */
package com.privovio.publicfeature.domain.usecase.membersurvey

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.membersurvey.answerlist.MemberSurveyAnswerRepository
import kotlinx.coroutines.withContext

/**
 * 用於取得表單內容中所有的答案
 *
 * @property formAnswerRepository [MemberSurveyAnswerRepository]
 * @property dispatcherProvider [DispatcherProvider]
 */
class GetFormAnswersUseCase(
    private val formAnswerRepository: MemberSurveyAnswerRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    suspend operator fun invoke(formType: FormType): Result<Response> {
        return withContext(dispatcherProvider.compute()) {
            runCatching {
                val answers = formAnswerRepository.getFormAnswers(
                    formType.toRepositoryFormType()
                ).getOrThrow().answers.map {
                    // Only the first entry of each answer's value is kept, and a missing entry
                    // becomes "". For example, values ["A", "B"] give "A" and an empty list gives
                    // "".
                    Response.Answer(
                        questionId = it.questionId,
                        value = it.value.firstOrNull().orEmpty()
                    )
                }
                Response(answers)
            }.fold(
                onSuccess = { Result.success(it) },
                onFailure = { Result.failure(it) }
            )
        }
    }

    /**
     * @property answers 所有答案, 如果答案為空字串代表沒有答, 此欄位不會有null值
     *
     */
    data class Response(
        val answers: List<Answer>
    ) {

        data class Answer(
            val questionId: Int,
            val value: String
        )
    }
}
