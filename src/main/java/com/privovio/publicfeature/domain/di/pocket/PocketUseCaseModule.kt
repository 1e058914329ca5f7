/*
 * Registers the Pocket use cases with Koin, each as a factory, so every injection builds a new
 * instance whose constructor arguments are resolved at that moment. Two chains stay inside this
 * module: inventory sync is built from the current-inventory use case, and the login exit survey
 * is built from the account-info use case. The other dependencies (the repositories, the
 * period-dialog use case and the Tw use cases) have to be defined by some loaded module, or Koin
 * fails when the use case is first requested.
 */
package com.privovio.publicfeature.domain.di.pocket

import com.privovio.pocket_domain.tw.usecase.account.TwGetPocketUserInfoUseCase
import com.privovio.pocket_domain.tw.usecase.inventory.TwGetRTInventoryUseCase
import com.privovio.pocket_domain.tw.usecase.login.TwIdentityCardLoginUseCase
import com.privovio.publicfeature.datacenter.repository.pocket.PocketAccountRepository
import com.privovio.publicfeature.domain.usecase.commondialog.period.GetPeriodDialogStatusUseCase
import com.privovio.publicfeature.domain.usecase.pocket.GetPocketSecuritiesAccountInfoUseCase
import com.privovio.publicfeature.domain.usecase.pocket.UpdatePocketSecuritiesAccountStatusUseCase
import com.privovio.publicfeature.domain.usecase.pocket.advancecollection.GetPocketAdvanceCollectionWarningUseCase
import com.privovio.publicfeature.datacenter.repository.dtno.dtno24310724.Dtno24310724Repository
import com.privovio.publicfeature.domain.usecase.pocket.inventory.GetPocketCurrentInventoryUseCase
import com.privovio.publicfeature.domain.usecase.pocket.inventory.SyncPocketAccountInventoryUseCase
import com.privovio.publicfeature.domain.usecase.pocket.loginexitsurvey.GetPocketLoginExitSurveyUseCase
import org.koin.core.module.Module
import org.koin.dsl.module

val publicFeaturePocketUseCaseModule: Module = module {
    factory {
        GetPocketCurrentInventoryUseCase(
            get<TwGetPocketUserInfoUseCase>(),
            get<TwGetRTInventoryUseCase>()
        )
    }
    // Koin resolves get lazily, so declaration order here does not matter, and each sync instance
    // receives its own new current-inventory instance.
    factory {
        SyncPocketAccountInventoryUseCase(
            get<TwIdentityCardLoginUseCase>(),
            get<GetPocketCurrentInventoryUseCase>(),
        )
    }
    factory {
        GetPocketSecuritiesAccountInfoUseCase(
            get<PocketAccountRepository>()
        )
    }
    factory {
        UpdatePocketSecuritiesAccountStatusUseCase(
            get<PocketAccountRepository>()
        )
    }
    // The Pocket regular and quick order pages' advance-collection warning
    factory {
        GetPocketAdvanceCollectionWarningUseCase(
            get<Dtno24310724Repository>()
        )
    }
    factory {
        GetPocketLoginExitSurveyUseCase(
            get<GetPocketSecuritiesAccountInfoUseCase>(),
            get<GetPeriodDialogStatusUseCase>()
        )
    }
}
