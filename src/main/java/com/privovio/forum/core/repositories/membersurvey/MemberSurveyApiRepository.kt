/*
 * Implements MemberSurveyRepository over the MemberSurveyWeb service. Results from the service are
 * adapted to domain DTOs and then passed through backend2ExceptionParsed before they reach
 * callers.
 */
package com.privovio.forum.core.repositories.membersurvey

import com.privovio.backend2.membersurvey.service.MemberSurveyWeb
import com.privovio.backend2.membersurvey.service.api.data.FormAnswer
import com.privovio.forum.core.repositories.backend2ExceptionParsed
import com.privovio.forum.core.repositories.membersurvey.dto.BackendMemberSurveyFormDTO
import com.privovio.forum.core.repositories.membersurvey.dto.MemberSurveyFormDTO
import com.privovio.forum.core.repositories.membersurvey.dto.SubmitAnswersRequestDTO

class MemberSurveyApiRepository(
    private val service: MemberSurveyWeb
) : MemberSurveyRepository {

    override suspend fun getForm(formId: Int): Result<MemberSurveyFormDTO> {
        // mapCatching turns an exception thrown while wrapping the form into a failed Result, so
        // it does not escape the call.
        val result = service.getForm(formId).mapCatching { BackendMemberSurveyFormDTO(it) }
        return backend2ExceptionParsed(result)
    }

    override suspend fun submitResponses(
        formId: Int,
        request: SubmitAnswersRequestDTO
    ): Result<Unit> {
        // Each request answer becomes a FormAnswer that carries its question id and the raw value
        // of every selected answer, in the same order.
        val answers = request.answers.map { answer ->
            FormAnswer(
                questionId = answer.questionId,
                answers = answer.answers.map { it.value }
            )
        }
        return backend2ExceptionParsed(service.updateFormAnswers(formId, answers))
    }
}
