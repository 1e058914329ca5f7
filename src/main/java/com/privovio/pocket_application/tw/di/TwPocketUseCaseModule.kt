/*
 * Registers with Koin a factory for each TW pocket use case, so every request builds a fresh
 * instance whose arguments are looked up by type in the container at that moment. Declaration
 * order does not matter, because a factory's get() calls run only when it is resolved. That lets
 * the login use case, declared above, depend on SyncPocketTradeFeeUseCase, declared near the end.
 * The certificate use cases take the binding under the TW certificate qualifier, not the
 * unqualified one.
 */
package com.privovio.pocket_application.tw.di

import com.privovio.pocket_domain.tw.usecase.account.TwGetPocketCurrentAccountUseCase
import com.privovio.pocket_domain.tw.usecase.account.TwGetPocketUserInfoUseCase
import com.privovio.pocket_domain.tw.usecase.account.TwSavePocketCurrentAccountUseCase
import com.privovio.pocket_domain.tw.usecase.bankbalance.TwGetBankBalanceUseCase
import com.privovio.pocket_domain.tw.usecase.certificate.TwCreateCertificateUseCase
import com.privovio.pocket_domain.tw.usecase.certificate.TwGetCertificateContentUseCase
import com.privovio.pocket_domain.tw.usecase.certificate.TwGetCertificateStatusInCaUseCase
import com.privovio.pocket_domain.tw.usecase.certificate.TwInstallCertificateUseCase
import com.privovio.pocket_domain.tw.usecase.certificate.TwSignContentUseCase
import com.privovio.pocket_domain.tw.usecase.certificate.TwUpdateCertificateUseCase
import com.privovio.pocket_domain.tw.usecase.commodity.TwGetCommodityInformationUseCase
import com.privovio.pocket_domain.tw.usecase.connectstatus.TwGetUpdatedConnectStatusUseCase
import com.privovio.pocket_domain.tw.usecase.connectstatus.TwGetUpdatedLoginStatusUseCase
import com.privovio.pocket_domain.tw.usecase.connectstatus.TwReconnectUseCase
import com.privovio.pocket_domain.tw.usecase.custfee.TwGetCustFeeUseCase
import com.privovio.pocket_domain.tw.usecase.delegate.TwChangeDelegatePriceUseCase
import com.privovio.pocket_domain.tw.usecase.delegate.TwChangeDelegateVolumeUseCase
import com.privovio.pocket_domain.tw.usecase.delegate.TwCreateAfterMarketBoardLotDelegateUseCase
import com.privovio.pocket_domain.tw.usecase.delegate.TwCreateInMarketBoardLotDelegateUseCase
import com.privovio.pocket_domain.tw.usecase.delegate.TwCreateOddLotDelegateUseCase
import com.privovio.pocket_domain.tw.usecase.delegate.TwDeleteDelegateUseCase
import com.privovio.pocket_domain.tw.usecase.delegate.TwGetTodayDelegateUseCase
import com.privovio.pocket_domain.tw.usecase.delivery.TwGetDeliveryDetailUseCase
import com.privovio.pocket_domain.tw.usecase.inventory.TwGetInventoryDetailUseCase
import com.privovio.pocket_domain.tw.usecase.inventory.TwGetRTInventoryGainLossUseCase
import com.privovio.pocket_domain.tw.usecase.inventory.TwGetRTInventoryUseCase
import com.privovio.pocket_domain.tw.usecase.login.TwIdentityCardLoginUseCase
import com.privovio.pocket_domain.tw.usecase.logout.TwLogoutUseCase
import com.privovio.pocket_domain.tw.usecase.mgm.TwGetMgmUseCase
import com.privovio.pocket_domain.tw.usecase.otp.TwGetOtpUseCase
import com.privovio.pocket_domain.tw.usecase.otp.TwGetOtpUserCellphoneUseCase
import com.privovio.pocket_domain.tw.usecase.otp.TwVerifyOtpUseCase
import com.privovio.pocket_domain.tw.usecase.quota.TwGetRealtimeDelegateQuotaUseCase
import com.privovio.pocket_domain.tw.usecase.realizedgainloss.TwGetRealizedGainLossUseCase
import com.privovio.pocket_domain.tw.usecase.realtimereport.TwGetUpdatedDelegateReportUseCase
import com.privovio.pocket_domain.tw.usecase.realtimereport.TwGetUpdatedSuccessDealReportUseCase
import com.privovio.pocket_domain.tw.usecase.statement.TwGetAccountStatementUseCase
import com.privovio.pocket_domain.tw.usecase.successdeal.TwGetTodaySuccessDealUseCase
import com.privovio.pocket_domain.tw.usecase.tradefee.SyncPocketTradeFeeUseCase
import com.privovio.pocket_domain.tw.usecase.url.TwGetCouponUrlUseCase
import com.privovio.pocket_domain.tw.usecase.url.TwGetEditProfileUrlUseCase
import com.privovio.pocket_domain.tw.usecase.url.TwGetForgetPasswordUrlUseCase
import com.privovio.pocket_domain.tw.usecase.url.TwGetRegularInvestmentPlanUrlUseCase
import com.privovio.pocket_domain.tw.usecase.url.TwGetResendPasswordUrlUseCase
import com.privovio.pocket_domain.tw.usecase.url.TwGetRiskSignUrlUseCase
import com.privovio.pocket_domain.tw.usecase.url.TwGetStockDrawUrlUseCase
import com.privovio.pocket_domain.tw.usecase.url.TwGetTradeActivationUrlUseCase
import com.privovio.pocket_domain.tw.usecase.url.TwGetUnlockPasswordUrlUseCase
import com.privovio.pocket_domain.tw.usecase.wallet.TwGetWalletUrlUseCase
import org.koin.dsl.module

/**
 * The TW use cases, each built anew for every caller. Certificate use cases read the TW-backed
 * certificate repository, bound under its qualifier.
 */
val commodityTradingPocketTwUseCaseModule = module {
    // As in the SB set, each account use case gets a new instance but relies on the same user
    // repository binding alone.
    factory {
        TwGetPocketCurrentAccountUseCase(
            userRepository = get()
        )
    }
    factory {
        TwGetPocketUserInfoUseCase(
            userRepository = get()
        )
    }
    factory {
        TwSavePocketCurrentAccountUseCase(
            userRepository = get()
        )
    }
    factory {
        TwGetBankBalanceUseCase(
            userRepository = get(),
            bankBalanceRepository = get()
        )
    }
    // The qualifier constant has no import, so it lives in this package; only a definition
    // declared with it satisfies these lookups.
    factory {
        TwCreateCertificateUseCase(
            certificateRepository = get(COMMODITY_TRADING_POCKET_TW_CERTIFICATE_REPOSITORY)
        )
    }
    factory {
        TwGetCertificateContentUseCase(
            certificateRepository = get(COMMODITY_TRADING_POCKET_TW_CERTIFICATE_REPOSITORY)
        )
    }
    factory {
        TwGetCertificateStatusInCaUseCase(
            certificateRepository = get(COMMODITY_TRADING_POCKET_TW_CERTIFICATE_REPOSITORY)
        )
    }
    factory {
        TwInstallCertificateUseCase(
            certificateRepository = get(COMMODITY_TRADING_POCKET_TW_CERTIFICATE_REPOSITORY)
        )
    }
    factory {
        TwSignContentUseCase(
            certificateRepository = get(COMMODITY_TRADING_POCKET_TW_CERTIFICATE_REPOSITORY)
        )
    }
    factory {
        TwUpdateCertificateUseCase(
            certificateRepository = get(COMMODITY_TRADING_POCKET_TW_CERTIFICATE_REPOSITORY)
        )
    }
    // Unlike the SB commodity use case, this one needs only the commodity repository.
    factory {
        TwGetCommodityInformationUseCase(
            commodityRepository = get()
        )
    }
    factory {
        TwGetUpdatedConnectStatusUseCase(
            repository = get()
        )
    }
    factory {
        TwGetUpdatedLoginStatusUseCase(
            repository = get()
        )
    }
    // Reconnect uses the same parameter name, repository, as the status use cases above; its type
    // comes from its own constructor.
    factory {
        TwReconnectUseCase(
            repository = get()
        )
    }
    // Also the first argument of SyncPocketTradeFeeUseCase below. Besides direct injection, it is
    // built once more for every sync instance.
    factory {
        TwGetCustFeeUseCase(
            userRepository = get(),
            custFeeRepository = get()
        )
    }
    // The seven delegate use cases cover price and volume changes, the three order kinds, deletion
    // and today's list. They take only the delegate repository, with no user repository or rule
    // checker as the SB entrust use cases have.
    factory {
        TwChangeDelegatePriceUseCase(
            delegateRepository = get()
        )
    }
    factory {
        TwChangeDelegateVolumeUseCase(
            delegateRepository = get()
        )
    }
    factory {
        TwCreateAfterMarketBoardLotDelegateUseCase(
            delegateRepository = get()
        )
    }
    factory {
        TwCreateInMarketBoardLotDelegateUseCase(
            delegateRepository = get()
        )
    }
    factory {
        TwCreateOddLotDelegateUseCase(
            delegateRepository = get()
        )
    }
    factory {
        TwDeleteDelegateUseCase(
            delegateRepository = get()
        )
    }
    factory {
        TwGetTodayDelegateUseCase(
            delegateRepository = get()
        )
    }
    factory {
        TwGetDeliveryDetailUseCase(
            repository = get()
        )
    }
    // The three inventory use cases share the inventory repository binding; none of them asks for
    // an exchange rate repository.
    factory {
        TwGetInventoryDetailUseCase(
            inventoryRepository = get()
        )
    }
    factory {
        TwGetRTInventoryGainLossUseCase(
            inventoryRepository = get()
        )
    }
    factory {
        TwGetRTInventoryUseCase(
            inventoryRepository = get()
        )
    }
    // Resolving login builds a chain: a new SyncPocketTradeFeeUseCase, which in turn builds a new
    // TwGetCustFeeUseCase from the user and cust fee repositories. An unbound trade fee or cust
    // fee repository therefore stops login from resolving as well.
    factory {
        TwIdentityCardLoginUseCase(
            loginRepository = get(),
            userRepository = get(),
            bindingRepository = get(),
            syncPocketTradeFeeUseCase = get()
        )
    }
    // Logout needs no binding repository and no trade fee sync, only the login and user
    // repositories.
    factory {
        TwLogoutUseCase(
            loginRepository = get(),
            userRepository = get()
        )
    }
    // The referral use case pairs the user repository with the mgm repository.
    factory {
        TwGetMgmUseCase(
            userRepository = get(),
            mgmRepository = get()
        )
    }
    // The OTP request, the cellphone lookup and the verification each get a new instance over the
    // same OTP repository binding.
    factory {
        TwGetOtpUseCase(
            otpRepository = get()
        )
    }
    factory {
        TwGetOtpUserCellphoneUseCase(
            otpRepository = get()
        )
    }
    factory {
        TwVerifyOtpUseCase(
            otpRepository = get()
        )
    }
    // Quota, realized gain and loss, both report updates and the statement each take one argument
    // named repository, resolved by that constructor's parameter type.
    factory {
        TwGetRealtimeDelegateQuotaUseCase(
            repository = get()
        )
    }
    factory {
        TwGetRealizedGainLossUseCase(
            repository = get()
        )
    }
    factory {
        TwGetUpdatedDelegateReportUseCase(
            repository = get()
        )
    }
    factory {
        TwGetUpdatedSuccessDealReportUseCase(
            repository = get()
        )
    }
    factory {
        TwGetAccountStatementUseCase(
            repository = get()
        )
    }
    factory {
        TwGetTodaySuccessDealUseCase(
            successDealRepository = get()
        )
    }
    // Built here for TwIdentityCardLoginUseCase as well as for direct callers. Its cust fee
    // argument resolves through the factory above, so each sync gets its own cust fee use case.
    factory {
        SyncPocketTradeFeeUseCase(
            twGetCustFeeUseCase = get(),
            tradeFeeRepository = get()
        )
    }
    // The ten URL use cases each take one repository, resolved by type. A page whose repository is
    // unbound fails only when its use case is requested.
    factory {
        TwGetCouponUrlUseCase(
            repository = get()
        )
    }
    factory {
        TwGetEditProfileUrlUseCase(
            repository = get()
        )
    }
    factory {
        TwGetForgetPasswordUrlUseCase(
            repository = get()
        )
    }
    factory {
        TwGetRegularInvestmentPlanUrlUseCase(
            repository = get()
        )
    }
    factory {
        TwGetResendPasswordUrlUseCase(
            repository = get()
        )
    }
    factory {
        TwGetRiskSignUrlUseCase(
            repository = get()
        )
    }
    factory {
        TwGetStockDrawUrlUseCase(
            repository = get()
        )
    }
    factory {
        TwGetTradeActivationUrlUseCase(
            repository = get()
        )
    }
    factory {
        TwGetUnlockPasswordUrlUseCase(
            repository = get()
        )
    }
    factory {
        TwGetWalletUrlUseCase(
            repository = get()
        )
    }
}
