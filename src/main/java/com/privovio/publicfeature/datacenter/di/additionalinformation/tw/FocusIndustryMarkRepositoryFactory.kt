/*
 * Builds the focus industry mark repository for Koin by resolving the Tw persistent
 * AdditionalInformationRepository from the scope and wrapping it in
 * FocusIndustryMarkRepositoryImpl.
 */
package com.privovio.publicfeature.datacenter.di.additionalinformation.tw

import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.publicfeature.datacenter.di.additionalinformation.AdditionalInformationQualifier
import com.privovio.publicfeature.datacenter.repository.additionalinformation.focusindustrymark.FocusIndustryMarkRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.focusindustrymark.FocusIndustryMarkRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * [FocusIndustryMarkRepository] 的 DI
 */
internal object FocusIndustryMarkRepositoryFactory :
    Function2<Scope, ParametersHolder, FocusIndustryMarkRepository> {
    override fun invoke(scope: Scope, params: ParametersHolder): FocusIndustryMarkRepository {
        // This is the same persistent qualifier the market time factories use, so this repository
        // receives whatever instance Koin binds under it.
        val additionalInformationRepository: AdditionalInformationRepository = scope.get(
            qualifier = AdditionalInformationQualifier.Tw.PERSISTENT_REPOSITORY
        )
        // The repository is passed positionally, so it binds to the implementation's first
        // constructor parameter. It is the only dependency this factory resolves.
        return FocusIndustryMarkRepositoryImpl(additionalInformationRepository)
    }
}
