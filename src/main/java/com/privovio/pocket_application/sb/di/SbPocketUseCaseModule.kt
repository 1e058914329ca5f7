/*
 * Registers with Koin a factory for each SB pocket use case, so every injection or get() builds a
 * new instance instead of sharing one. Each factory resolves its constructor arguments from the
 * same container, by type, at the moment it runs. A repository binding missing from the loaded
 * modules therefore fails when that use case is requested, not when this module loads. Only the
 * certificate use cases ask for a qualified binding, which keeps them on the SB certificate
 * repository even where another repository of that type is bound.
 */
package com.privovio.pocket_application.sb.di

import com.privovio.pocket_domain.sb.usecase.account.SbGetPocketCurrentAccountUseCase
import com.privovio.pocket_domain.sb.usecase.account.SbGetPocketUserInfoUseCase
import com.privovio.pocket_domain.sb.usecase.account.SbSavePocketCurrentAccountUseCase
import com.privovio.pocket_domain.sb.usecase.accountstatement.SbGetAccountStatementUseCase
import com.privovio.pocket_domain.sb.usecase.bankbalance.SbGetBankBalanceUseCase
import com.privovio.pocket_domain.sb.usecase.certificate.SbCreateCertificateUseCase
import com.privovio.pocket_domain.sb.usecase.certificate.SbGetCertificateContentUseCase
import com.privovio.pocket_domain.sb.usecase.certificate.SbGetCertificateStatusInCaUseCase
import com.privovio.pocket_domain.sb.usecase.certificate.SbInstallCertificateUseCase
import com.privovio.pocket_domain.sb.usecase.certificate.SbSignContentUseCase
import com.privovio.pocket_domain.sb.usecase.certificate.SbUpdateCertificateUseCase
import com.privovio.pocket_domain.sb.usecase.commodity.SbGetCommodityUseCase
import com.privovio.pocket_domain.sb.usecase.commodity.SbGetWarningDescriptionUseCase
import com.privovio.pocket_domain.sb.usecase.connectstatus.SbGetUpdatedConnectStatusUseCase
import com.privovio.pocket_domain.sb.usecase.connectstatus.SbGetUpdatedLoginStatusUseCase
import com.privovio.pocket_domain.sb.usecase.entrust.changeprice.SbChangeEntrustPriceUseCase
import com.privovio.pocket_domain.sb.usecase.entrust.changevolume.SbChangeEntrustVolumeUseCase
import com.privovio.pocket_domain.sb.usecase.entrust.create.SbCreateEntrustUseCase
import com.privovio.pocket_domain.sb.usecase.entrust.history.SbGetHistoryEntrustUseCase
import com.privovio.pocket_domain.sb.usecase.entrust.today.SbGetTodayEntrustUseCase
import com.privovio.pocket_domain.sb.usecase.estimate.SbGetEstimateEntrustUseCase
import com.privovio.pocket_domain.sb.usecase.exchangerate.SbGetExchangeRateUseCase
import com.privovio.pocket_domain.sb.usecase.inventory.SbGetRTInventoryUseCase
import com.privovio.pocket_domain.sb.usecase.login.SbIdentityCardLoginUseCase
import com.privovio.pocket_domain.sb.usecase.logout.SbLogoutUseCase
import com.privovio.pocket_domain.sb.usecase.otp.SbGetOtpUseCase
import com.privovio.pocket_domain.sb.usecase.otp.SbGetOtpUserCellphoneUseCase
import com.privovio.pocket_domain.sb.usecase.otp.SbVerifyOtpUseCase
import com.privovio.pocket_domain.sb.usecase.realizedgainloss.SbGetRealizedGainLossUseCase
import com.privovio.pocket_domain.sb.usecase.realtimereport.SbGetUpdatedEntrustReportUseCase
import com.privovio.pocket_domain.sb.usecase.realtimereport.SbGetUpdatedSuccessDealReportUseCase
import com.privovio.pocket_domain.sb.usecase.successdeal.history.SbGetHistorySuccessDealUseCase
import com.privovio.pocket_domain.sb.usecase.successdeal.today.SbGetTodaySuccessDealUseCase
import com.privovio.pocket_domain.sb.usecase.url.SbGetEditProfileUrlUseCase
import com.privovio.pocket_domain.sb.usecase.url.SbGetForgetPasswordUrlUseCase
import com.privovio.pocket_domain.sb.usecase.url.SbGetResendPasswordUrlUseCase
import com.privovio.pocket_domain.sb.usecase.url.SbGetTradeActivationUrlUseCase
import com.privovio.pocket_domain.sb.usecase.url.SbGetUnlockPasswordUrlUseCase
import org.koin.dsl.module

/**
 * The SB use cases, each built anew for every caller. Certificate use cases read the SB-backed
 * certificate repository, bound under its qualifier.
 */
val commodityTradingPocketSbUseCaseModule = module {
    // The three account use cases depend only on the user repository, so they share whatever scope
    // that binding has. If it is a single, an account saved through one instance is what the get
    // use cases built later read.
    factory {
        SbGetPocketCurrentAccountUseCase(
            userRepository = get()
        )
    }
    factory {
        SbGetPocketUserInfoUseCase(
            userRepository = get()
        )
    }
    factory {
        SbSavePocketCurrentAccountUseCase(
            userRepository = get()
        )
    }
    // The statement and bank balance use cases each pair the user repository with their own data
    // repository.
    factory {
        SbGetAccountStatementUseCase(
            userRepository = get(),
            accountStatementRepository = get()
        )
    }
    factory {
        SbGetBankBalanceUseCase(
            userRepository = get(),
            bankBalanceRepository = get()
        )
    }
    // COMMODITY_TRADING_POCKET_SB_CERTIFICATE_REPOSITORY has no import, so it is declared in this
    // package. A get with it resolves only the binding registered under that qualifier, and a
    // plain get() would not find that binding.
    factory {
        SbCreateCertificateUseCase(
            certificateRepository = get(COMMODITY_TRADING_POCKET_SB_CERTIFICATE_REPOSITORY)
        )
    }
    factory {
        SbGetCertificateContentUseCase(
            certificateRepository = get(COMMODITY_TRADING_POCKET_SB_CERTIFICATE_REPOSITORY)
        )
    }
    factory {
        SbGetCertificateStatusInCaUseCase(
            certificateRepository = get(COMMODITY_TRADING_POCKET_SB_CERTIFICATE_REPOSITORY)
        )
    }
    factory {
        SbInstallCertificateUseCase(
            certificateRepository = get(COMMODITY_TRADING_POCKET_SB_CERTIFICATE_REPOSITORY)
        )
    }
    factory {
        SbSignContentUseCase(
            certificateRepository = get(COMMODITY_TRADING_POCKET_SB_CERTIFICATE_REPOSITORY)
        )
    }
    factory {
        SbUpdateCertificateUseCase(
            certificateRepository = get(COMMODITY_TRADING_POCKET_SB_CERTIFICATE_REPOSITORY)
        )
    }
    // The commodity lookup needs both the commodity and the commodity attribute repositories, so
    // both must be bound for it to resolve.
    factory {
        SbGetCommodityUseCase(
            commodityRepository = get(),
            commodityAttributeRepository = get()
        )
    }
    // Takes no arguments, so it resolves even when no repositories are loaded; it is still rebuilt
    // on each request.
    factory { SbGetWarningDescriptionUseCase() }
    // The connect and login status use cases each take one argument named repository. Its type
    // comes from each constructor, so the two may resolve to different bindings.
    factory {
        SbGetUpdatedConnectStatusUseCase(
            repository = get()
        )
    }
    factory {
        SbGetUpdatedLoginStatusUseCase(
            repository = get()
        )
    }
    // The three order-changing use cases also need an entrust rule checker, so that binding must
    // exist alongside the entrust repository. The read-only entrust queries below do without it.
    factory {
        SbChangeEntrustPriceUseCase(
            userRepository = get(),
            entrustRepository = get(),
            entrustRuleChecker = get()
        )
    }
    factory {
        SbChangeEntrustVolumeUseCase(
            userRepository = get(),
            entrustRepository = get(),
            entrustRuleChecker = get()
        )
    }
    factory {
        SbCreateEntrustUseCase(
            userRepository = get(),
            entrustRepository = get(),
            entrustRuleChecker = get()
        )
    }
    factory {
        SbGetHistoryEntrustUseCase(
            userRepository = get(),
            entrustRepository = get()
        )
    }
    factory {
        SbGetTodayEntrustUseCase(
            userRepository = get(),
            entrustRepository = get()
        )
    }
    factory {
        SbGetEstimateEntrustUseCase(
            userRepository = get(),
            estimateRepository = get()
        )
    }
    // Needs only its repository. The real-time inventory below asks for the same exchange rate
    // repository type, so both resolve to one binding.
    factory {
        SbGetExchangeRateUseCase(
            exchangeRateRepository = get()
        )
    }
    factory {
        SbGetRTInventoryUseCase(
            userRepository = get(),
            inventoryRepository = get(),
            exchangeRateRepository = get()
        )
    }
    // Login and logout take the same pair of repositories, so whatever either writes through the
    // user repository goes to the same binding.
    factory {
        SbIdentityCardLoginUseCase(
            loginRepository = get(),
            userRepository = get()
        )
    }
    factory {
        SbLogoutUseCase(
            loginRepository = get(),
            userRepository = get()
        )
    }
    // Requesting the OTP, reading the cellphone it goes to and verifying it each get their own
    // instance over the same OTP repository binding.
    factory {
        SbGetOtpUseCase(
            otpRepository = get()
        )
    }
    factory {
        SbGetOtpUserCellphoneUseCase(
            otpRepository = get()
        )
    }
    factory {
        SbVerifyOtpUseCase(
            otpRepository = get()
        )
    }
    // Realized gain and loss is built from the success deal repository, as the history and today
    // deal queries below are.
    factory {
        SbGetRealizedGainLossUseCase(
            userRepository = get(),
            successDealRepository = get()
        )
    }
    factory {
        SbGetUpdatedEntrustReportUseCase(
            repository = get()
        )
    }
    factory {
        SbGetUpdatedSuccessDealReportUseCase(
            repository = get()
        )
    }
    factory {
        SbGetHistorySuccessDealUseCase(
            userRepository = get(),
            successDealRepository = get()
        )
    }
    factory {
        SbGetTodaySuccessDealUseCase(
            userRepository = get(),
            successDealRepository = get()
        )
    }
    // Each URL use case takes one repository. The five here cover profile editing, forgotten and
    // resent passwords, trade activation and unlocking.
    factory {
        SbGetEditProfileUrlUseCase(
            repository = get()
        )
    }
    factory {
        SbGetForgetPasswordUrlUseCase(
            repository = get()
        )
    }
    factory {
        SbGetResendPasswordUrlUseCase(
            repository = get()
        )
    }
    factory {
        SbGetTradeActivationUrlUseCase(
            repository = get()
        )
    }
    factory {
        SbGetUnlockPasswordUrlUseCase(
            repository = get()
        )
    }
}
