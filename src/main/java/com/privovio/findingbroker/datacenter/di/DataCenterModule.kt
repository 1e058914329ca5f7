/*
 * Groups the common Gson module and the repository module into one Koin module, so loading it
 * loads both.
 */
package com.privovio.findingbroker.datacenter.di

import com.privovio.chipk.repository.di.findingBrokerKDataCenterRepositoryModule
import org.koin.dsl.module

val findingBrokerKDataCenterModule = module {
    includes(
        findingBrokerKDataCenterCommonModule,
        findingBrokerKDataCenterRepositoryModule
    )
}
