/*
 * Declares the single suspend operation that loads a member survey form for a form type, reporting
 * failure through Result.
 */
package com.privovio.publicfeature.datacenter.repository.membersurvey.questionformlist

import com.privovio.publicfeature.datacenter.repository.membersurvey.data.RepoFormRes
import com.privovio.publicfeature.datacenter.repository.membersurvey.data.RepoFormType

interface MemberSurveyFormRepository {
    suspend fun getForm(formType: RepoFormType) : Result<RepoFormRes>
}
