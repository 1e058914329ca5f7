package com.privovio.pocket_application.common.di

import com.privovio.backend2.brokerdatatransmission.service.BrokerDataTransmissionWeb
import com.privovio.pocket_data.tw.repository.tradefee.TwTradeFeeRepositoryImpl
import com.privovio.pocket_domain.tw.repository.tradefee.TwTradeFeeRepository
import org.koin.dsl.module

/**
 * The trade-fee binding of [commodityTradingPocketCommonModule], kept apart (and out of the build)
 * until backend2's BrokerDataTransmissionWeb is built; then it goes back into that module.
 */
val commodityTradingPocketTradeFeeModule = module {
    factory<TwTradeFeeRepository> {
        TwTradeFeeRepositoryImpl(get<BrokerDataTransmissionWeb>())
    }
}
