/*
 * Koin module providing one BindCellphoneRepository for the container, constructed with the
 * injected ProfileWeb service.
 */
package com.privovio.loginlibrary.di

import com.privovio.backend2.profile.service.ProfileWeb
import com.privovio.loginlibrary.module.repository.BindCellphoneRepository
import org.koin.dsl.module

/**
 * 單次綁定手機號碼 Repository DI
 */
val visitBindRepositoryModule = module {
    single<BindCellphoneRepository> {
        BindCellphoneRepository(profileWeb = get<ProfileWeb>())
    }
}
