/*
 * Builds the watchdog repository in a Koin scope; its only dependency is the remote config
 * manager, resolved from the container and passed to the implementation.
 */
package com.privovio.publicfeature.datacenter.di

import com.privovio.publicfeature.datacenter.model.remoconfig.manager.RemoteConfigManager
import com.privovio.publicfeature.datacenter.repository.watchdog.WatchdogRepository
import com.privovio.publicfeature.datacenter.repository.watchdog.WatchdogRepositoryImpl

import org.koin.core.scope.Scope

/**
 * Watch dog repository.
 */
internal fun Scope.WatchdogRepositoryDefinition(): WatchdogRepository {
    val remoteConfigManager = get<RemoteConfigManager>()
    return WatchdogRepositoryImpl(remoteConfigManager)
}
