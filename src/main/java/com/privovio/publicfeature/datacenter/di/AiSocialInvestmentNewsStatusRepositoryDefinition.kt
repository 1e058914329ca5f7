/*
 * Supplies Koin with an AiSocialInvestmentNewsStatusRepositoryImpl built without dependencies.
 * Neither the scope nor the injection parameters are read.
 */
package com.privovio.publicfeature.datacenter.di

import com.privovio.publicfeature.datacenter.repository.aisocialinvestmentnews.investmentnewsstatus.AiSocialInvestmentNewsStatusRepository
import com.privovio.publicfeature.datacenter.repository.aisocialinvestmentnews.investmentnewsstatus.AiSocialInvestmentNewsStatusRepositoryImpl
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object AiSocialInvestmentNewsStatusRepositoryDefinition : Function2<Scope, ParametersHolder, AiSocialInvestmentNewsStatusRepository> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): AiSocialInvestmentNewsStatusRepository {
        // Every invoke call returns a new object. Whether callers share one depends on how Koin
        // registers this definition.
        return AiSocialInvestmentNewsStatusRepositoryImpl()
    }
}
