/*
 * Declares Koin factories for three trial mechanism view models, and each resolves all its
 * constructor arguments with get(). Every request builds a new view model. The trial mechanism
 * manager they receive is the singleton from the common module, so any state held there is shared
 * between them. Every other argument type needs a definition in some loaded module, or creation
 * fails.
 */
package com.privovio.publicfeature.feature.trialmechanism.di

import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.publicfeature.domain.usecase.appauthorization.RefreshAppAuthorizationUseCase
import com.privovio.publicfeature.domain.usecase.purchasealertv3.GetPurchaseAlertV3SettingUseCase
import com.privovio.publicfeature.domain.usecase.purchasealertv4.GetPurchaseAlertV4SettingUseCase
import com.privovio.publicfeature.domain.usecase.purchasealertv5.GetPurchaseAlertV5SettingUseCase
import com.privovio.publicfeature.domain.usecase.trialmechanismdialog.GetTrialMechanismDialogUseCase
import com.privovio.publicfeature.domain.usecase.tryout.GetTrialMechanismAfterPopupCloseActionUseCase
import com.privovio.publicfeature.domain.usecase.user.GetUserInformationUseCase
import com.privovio.publicfeature.feature.common.model.manager.PublicFeatureCommonManager
import com.privovio.publicfeature.feature.common.view.vibingweb.CMoneyVibingModelDelegate
import com.privovio.publicfeature.feature.trialmechanism.model.manager.PublicFeatureTrialMechanismManager
import com.privovio.publicfeature.feature.trialmechanism.view.memberupperlimit.MemberUpperLimitViewModel
import com.privovio.publicfeature.feature.trialmechanism.view.samplememberdialog.SampleMemberDialogViewModel
import com.privovio.publicfeature.feature.trialmechanism.view.upperlimit.UpperLimitDialogViewModel
import com.privovio.purchase.usecase.BillingUseCase
import org.koin.dsl.module

/**
 * These are plain factories, not Koin's viewModel definitions, so Koin does not bind them to a
 * ViewModelStore and the caller decides how long each one lives.
 */
val publicFeatureTrialMechanismViewModelModule = module {
    /** 抽樣會員提示彈窗 ViewModel */
    factory {
        // Each get() infers its type from the parameter it fills, so changing a parameter type
        // needs a matching registered definition.
        SampleMemberDialogViewModel(
            trialMechanismManager = get(),
            trialMechanismDialogUseCase = get()
        )
    }
    /** 上限提示彈窗 ViewModel */
    factory {
        UpperLimitDialogViewModel(
            trialMechanismManager = get(),
            getUserInformationUseCase = get(),
            getTrialMechanismAfterPopupCloseActionUseCase = get()
        )
    }
    /** 會員上限 ViewModel */
    factory {
        // This resolves nine dependencies. If any one has no definition, Koin throws when this
        // view model is requested, not when the modules load.
        MemberUpperLimitViewModel(
            vibingModel = get(),
            trialMechanismManager = get(),
            publicFeatureCommonManager = get(),
            getPurchaseAlertV3SettingUseCase = get(),
            getPurchaseAlertV4SettingUseCase = get(),
            getPurchaseAlertV5SettingUseCase = get(),
            billingUseCase = get(),
            backend2Manager = get(),
            refreshAppAuthorizationUseCase = get()
        )
    }
}
