/*
 * Koin definition for MemberSurveyFormRepository: invoke delegates to a private Scope extension
 * that builds the implementation from the survey web service and cache source found in the scope.
 */
package com.privovio.publicfeature.datacenter.di

import com.privovio.publicfeature.datacenter.repository.membersurvey.questionformlist.MemberSurveyFormRepository
import com.privovio.publicfeature.datacenter.repository.membersurvey.questionformlist.MemberSurveyFormRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object MemberSurveyFormRepositoryDefinition :
    (Scope, ParametersHolder) -> MemberSurveyFormRepository {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): MemberSurveyFormRepository = scope.create(parametersHolder)

    private fun Scope.create(parametersHolder: ParametersHolder): MemberSurveyFormRepository {
        // Uses the same two dependency types as the answer repository definition, each resolved
        // from the type of its named constructor parameter.
        return MemberSurveyFormRepositoryImpl(
            memberSurveyWeb = get(),
            cacheSource = get()
        )
    }
}
