/*
 * Sends a form's answers to the repository on the compute dispatcher, converting the FormType and
 * each Answer into the repository's request types and returning its Result.
 */
package com.privovio.publicfeature.domain.usecase.membersurvey

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.membersurvey.answerlist.MemberSurveyAnswerRepository
import com.privovio.publicfeature.datacenter.repository.membersurvey.data.FormAnswersRequest
import kotlinx.coroutines.withContext

/**
 * 用使用者填寫的資料更新該題型中每個問題內容的答案
 */
class SubmitFormAnswersUseCase(
    private val formAnswerRepository: MemberSurveyAnswerRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    /**
     * Holds every answer string given for one question.
     */
    data class Answer(
        val questionId: Int,
        val answers: List<String>
    )

    suspend operator fun invoke(
        formType: FormType,
        isSkipCache: Boolean,
        answers: List<Answer>
    ): Result<Unit> {
        /**
         * The repository's Result is returned as is, so failures reach the caller without being
         * thrown here.
         */
        return withContext(dispatcherProvider.compute()) {
            formAnswerRepository.updateFormAnswers(
                formType = formType.toRepositoryFormType(),
                isSkipCache = isSkipCache,
                answers = answers.map {
                    // Positional arguments, with the question id first. An empty answers list maps
                    // to an empty request list.
                    FormAnswersRequest(it.questionId, it.answers)
                }
            )
        }
    }
}
