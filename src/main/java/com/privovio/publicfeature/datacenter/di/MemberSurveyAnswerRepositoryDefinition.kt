/*
 * Koin definition for MemberSurveyAnswerRepository that builds the implementation inside a private
 * Scope extension, pulling the survey web service and cache source from the requesting scope.
 */
package com.privovio.publicfeature.datacenter.di

import com.privovio.publicfeature.datacenter.repository.membersurvey.answerlist.MemberSurveyAnswerRepository
import com.privovio.publicfeature.datacenter.repository.membersurvey.answerlist.MemberSurveyAnswerRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object MemberSurveyAnswerRepositoryDefinition :
    (Scope, ParametersHolder) -> MemberSurveyAnswerRepository {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): MemberSurveyAnswerRepository = scope.create(parametersHolder)

    private fun Scope.create(parametersHolder: ParametersHolder): MemberSurveyAnswerRepository {
        // The cache source is an unqualified lookup by type, so this repository resolves the same
        // CacheSource definition as any other unqualified lookup in that scope.
        return MemberSurveyAnswerRepositoryImpl(
            memberSurveyWeb = get(),
            cacheSource = get()
        )
    }
}
