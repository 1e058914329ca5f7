/*
 * Builds the member profile repository from the profile web service and from a second dependency
 * that is resolved from the scope by type inference.
 */
package com.privovio.publicfeature.datacenter.di

import com.privovio.backend2.profile.service.ProfileWeb
import com.privovio.publicfeature.datacenter.repository.member.MemberProfileRepository
import com.privovio.publicfeature.datacenter.repository.member.MemberProfileRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object MemberProfileRepositoryDefinition : (Scope, ParametersHolder) -> MemberProfileRepository {

    override fun invoke(scope: Scope, parameters: ParametersHolder): MemberProfileRepository {
        // The untyped scope.get() takes its type from the implementation's second constructor
        // parameter, so changing that parameter's type changes what Koin looks up.
        return MemberProfileRepositoryImpl(scope.get<ProfileWeb>(), scope.get())
    }
}
