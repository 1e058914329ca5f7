/*
 * Registers the Pocket model classes as Koin factories, so each injection builds a fresh instance
 * whose use cases and other dependencies Koin resolves by type.
 */
package com.privovio.publicfeature.order.application.pocket.tw.di

import com.privovio.publicfeature.order.model.pocket.tw.PocketMonitorModel
import org.koin.dsl.module
import com.privovio.publicfeature.order.model.pocket.tw.PocketOrderCommodityInformationModel

fun getPocketOrderTwModelModule() = module {
    factory {
        PocketMonitorModel(
            getUpdateLoginStatusUseCase = get(),
            getUpdateConnectStatusUseCase = get(),
            twReconnectUseCase = get(),
            twLogoutUseCase = get(),
            loginUseCase = get()
        )
    }

    factory {
        // Its three constructor arguments are each resolved by type, in order.
        PocketOrderCommodityInformationModel(
            get(),
            get(),
            get()
        )
    }
}
