/*
 * Declares suspendable access to survey forms: fetching a form by id and submitting answers, with
 * each call reporting success or failure through Result.
 */
package com.privovio.forum.core.repositories.membersurvey

import com.privovio.forum.core.repositories.membersurvey.dto.MemberSurveyFormDTO
import com.privovio.forum.core.repositories.membersurvey.dto.SubmitAnswersRequestDTO

interface MemberSurveyRepository {
    suspend fun getForm(formId: Int): Result<MemberSurveyFormDTO>
    suspend fun submitResponses(formId: Int, request: SubmitAnswersRequestDTO): Result<Unit>
}
