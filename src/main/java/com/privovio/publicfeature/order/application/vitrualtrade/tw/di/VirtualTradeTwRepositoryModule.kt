/*
 * Registers two repositories as Koin singletons, each resolvable through its interface type.
 */
package com.privovio.publicfeature.order.application.vitrualtrade.tw.di

import com.privovio.publicfeature.order.di.ORDER_GSON
import com.privovio.publicfeature.order.repository.arena.ArenaCompetitionRepository
import com.privovio.publicfeature.order.repository.arena.ArenaCompetitionRepositoryImpl
import com.privovio.publicfeature.order.repository.virtualtrade.orderupdate.VirtualTradeOrderUpdateRepository
import com.privovio.publicfeature.order.repository.virtualtrade.orderupdate.VirtualTradeOrderUpdateRepositoryImpl
import org.koin.dsl.bind
import org.koin.dsl.module

fun getVirtualTradeTwRepositoryModule() = module {
    // This is registered under the implementation type, and bind adds ArenaCompetitionRepository
    // as a second lookup type.
    single {
        ArenaCompetitionRepositoryImpl(
            firebaseRemoteConfig = get(),
            gson = get(ORDER_GSON)
        )
    } bind ArenaCompetitionRepository::class

    // This is registered under the interface type only, unlike the bind above.
    single<VirtualTradeOrderUpdateRepository> {
        VirtualTradeOrderUpdateRepositoryImpl()
    }
}
