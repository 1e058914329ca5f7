/*
 * Registers one shared CellphoneWeb in Koin, built from the GlobalBackend2Manager already in the
 * graph, with no Retrofit service behind it.
 */
package com.privovio.backend2.cellphone.di

import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.cellphone.service.CellphoneWeb
import com.privovio.backend2.cellphone.service.CellphoneWebImpl
import org.koin.dsl.module

val cellphoneServiceModule = module {
    single<CellphoneWeb> {
        CellphoneWebImpl(manager = get<GlobalBackend2Manager>())
    }
}
