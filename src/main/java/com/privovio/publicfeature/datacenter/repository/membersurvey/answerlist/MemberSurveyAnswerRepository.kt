package com.privovio.publicfeature.datacenter.repository.membersurvey.answerlist

import com.privovio.publicfeature.datacenter.repository.membersurvey.data.FormAnswersRequest
import com.privovio.publicfeature.datacenter.repository.membersurvey.data.RepoFormAnswerRes
import com.privovio.publicfeature.datacenter.repository.membersurvey.data.RepoFormType

/**
 * Repository for handling user survey and user answer to survey
 */
interface MemberSurveyAnswerRepository {
    /**
     * get user's survey answers
     *
     * @param formType identifies the survey
     */
    suspend fun getFormAnswers(formType:RepoFormType): Result<RepoFormAnswerRes>

    /**
     * post user's survey answers
     *
     * @param formType identifies the survey
     * @param answers user's answer to questions in survey
     */
    suspend fun updateFormAnswers(formType: RepoFormType,
                                isSkipCache:Boolean,
                                answers: List<FormAnswersRequest>): Result<Unit>
}
