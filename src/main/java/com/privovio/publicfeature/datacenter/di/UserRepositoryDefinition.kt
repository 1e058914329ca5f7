/*
 * Builds the user repository in a Koin scope from the global backend2 manager and two other
 * repositories, all resolved from the same container.
 */
package com.privovio.publicfeature.datacenter.di

import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.publicfeature.datacenter.repository.appauthorization.AppAuthorizationRepository
import com.privovio.publicfeature.datacenter.repository.member.MemberProfileRepository
import com.privovio.publicfeature.datacenter.repository.user.UserRepository
import com.privovio.publicfeature.datacenter.repository.user.UserRepositoryImpl

import org.koin.core.scope.Scope

/**
 * User repository.
 */
internal fun Scope.UserRepositoryDefinition(): UserRepository {
    val backend2Manager = get<GlobalBackend2Manager>()
    // These repositories come from their own definitions, which must be registered, or this get
    // throws when the user repository is first created.
    val appAuthorizationRepository = get<AppAuthorizationRepository>()
    val memberProfileRepository = get<MemberProfileRepository>()

    return UserRepositoryImpl(
        backend2Manager,
        appAuthorizationRepository,
        memberProfileRepository
    )
}
