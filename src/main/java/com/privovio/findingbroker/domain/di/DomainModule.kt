/*
 * Builds the domain Koin module by including the use-case module.
 */
package com.privovio.findingbroker.domain.di

import org.koin.dsl.module

val findingBrokerKDomainModule = module {
    includes(
        findingBrokerKDomainUseCaseModule
    )
}
