/*
 * Registers a Koin factory for the SB web-view view model, resolving all nine use cases from the
 * container by type.
 */
package com.privovio.pocket_application.sb.di

import com.privovio.pocket_application.sb.view.CommodityTradingPocketSbWebViewViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * SB 相關模組
 */
val commodityTradingPocketSbViewModelModule = module {
    // viewModel ties each instance to its requesting owner; any get() with no matching binding
    // throws when the view model is created.
    viewModel {
        CommodityTradingPocketSbWebViewViewModel(
            getUserInfoUseCase = get(),
            getCertificateContentUseCase = get(),
            signContentUseCase = get(),
            getChangePasswordUrlUseCase = get(),
            getOpenAccountUrlUseCase = get(),
            getForgetPasswordUrlUseCase = get(),
            getResendPasswordUrlUseCase = get(),
            getUnlockPasswordUrlUseCase = get(),
            getEditProfileUrlUseCase = get()
        )
    }
}
