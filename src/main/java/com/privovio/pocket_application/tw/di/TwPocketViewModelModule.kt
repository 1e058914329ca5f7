/*
 * Declares a Koin module whose one factory builds CommodityTradingPocketTwWebViewViewModel. The
 * factory resolves fourteen use cases from the container, covering user info, certificate content,
 * content signing and a set of URL lookups, and passes them to the constructor. None of those use
 * cases is registered here, so this module only works when it is loaded alongside modules that
 * provide every one of them.
 */
package com.privovio.pocket_application.tw.di

import com.privovio.pocket_application.tw.view.CommodityTradingPocketTwWebViewViewModel
import com.privovio.pocket_domain.common.usecase.url.GetCallCenterUrlUseCase
import com.privovio.pocket_domain.common.usecase.url.GetChangePasswordUrlUseCase
import com.privovio.pocket_domain.tw.usecase.account.TwGetPocketUserInfoUseCase
import com.privovio.pocket_domain.tw.usecase.certificate.TwGetCertificateContentUseCase
import com.privovio.pocket_domain.tw.usecase.certificate.TwSignContentUseCase
import com.privovio.pocket_domain.tw.usecase.url.TwGetCouponUrlUseCase
import com.privovio.pocket_domain.tw.usecase.url.TwGetEditProfileUrlUseCase
import com.privovio.pocket_domain.tw.usecase.url.TwGetForgetPasswordUrlUseCase
import com.privovio.pocket_domain.tw.usecase.url.TwGetRegularInvestmentPlanUrlUseCase
import com.privovio.pocket_domain.tw.usecase.url.TwGetResendPasswordUrlUseCase
import com.privovio.pocket_domain.tw.usecase.url.TwGetRiskSignUrlUseCase
import com.privovio.pocket_domain.tw.usecase.url.TwGetStockDrawUrlUseCase
import com.privovio.pocket_domain.tw.usecase.url.TwGetUnlockPasswordUrlUseCase
import com.privovio.pocket_domain.tw.usecase.wallet.TwGetWalletUrlUseCase
import org.koin.dsl.module

val commodityTradingPocketTwViewModelModule = module {

    // This is a factory rather than a single, so each resolution builds a new ViewModel and
    // resolves its dependencies again at that moment.
    factory {

        // The declared type of each local is what get() resolves by. If that type is missing from
        // the loaded modules, resolution fails when this factory runs, not when Koin starts.
        val getPocketUserInfoUseCase: TwGetPocketUserInfoUseCase = get()
        val getCertificateContentUseCase: TwGetCertificateContentUseCase = get()
        val signContentUseCase: TwSignContentUseCase = get()
        val getRegularInvestmentPlanUrlUseCase: TwGetRegularInvestmentPlanUrlUseCase = get()
        val getStockDrawUrlUseCase: TwGetStockDrawUrlUseCase = get()
        val getWalletUrlUseCase: TwGetWalletUrlUseCase = get()
        val getCouponUrlUseCase: TwGetCouponUrlUseCase = get()
        val getRiskSignUrlUseCase: TwGetRiskSignUrlUseCase = get()
        val getForgetPasswordUrlUseCase: TwGetForgetPasswordUrlUseCase = get()
        val getChangePasswordUrlUseCase: GetChangePasswordUrlUseCase = get()
        val getResendPasswordUrlUseCase: TwGetResendPasswordUrlUseCase = get()
        val getUnlockPasswordUrlUseCase: TwGetUnlockPasswordUrlUseCase = get()
        val getEditProfileUrlUseCase: TwGetEditProfileUrlUseCase = get()
        val getCallCenterUrlUseCase: GetCallCenterUrlUseCase = get()


        // Arguments are positional, so their order must follow the constructor's parameter list.
        // That order differs from the order the locals are fetched in: getChangePasswordUrlUseCase
        // is passed after getEditProfileUrlUseCase here.
        CommodityTradingPocketTwWebViewViewModel(
            getPocketUserInfoUseCase,
            getCertificateContentUseCase,
            signContentUseCase,
            getRegularInvestmentPlanUrlUseCase,
            getStockDrawUrlUseCase,
            getWalletUrlUseCase,
            getCouponUrlUseCase,
            getRiskSignUrlUseCase,
            getForgetPasswordUrlUseCase,
            getResendPasswordUrlUseCase,
            getUnlockPasswordUrlUseCase,
            getEditProfileUrlUseCase,
            getChangePasswordUrlUseCase,
            getCallCenterUrlUseCase
        )
    }
}
