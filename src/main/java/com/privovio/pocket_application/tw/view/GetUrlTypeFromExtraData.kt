/*
 * Resolves the web page the Taiwan web view should open by turning the URL kind passed in the
 * activity's extra data into the matching UI-state URL kind that carries a concrete address. The
 * single suspending function reads the use cases held by the view model and, in most branches,
 * calls them in a fixed order: user info first, then certificate content when the request needs
 * identity data, then the page-specific URL use case. Each Result is unwrapped with getOrThrow, so
 * the first failing call ends the branch and later use cases are not invoked. The Other kind needs
 * no call at all.
 */
package com.privovio.pocket_application.tw.view

import com.privovio.pocket_application.tw.view.contract.CommodityTradingPocketTwWebViewActivityContract
import com.privovio.pocket_application.tw.view.data.CommodityTradingPocketTwWebUiState
import com.privovio.pocket_domain.common.usecase.url.GetCallCenterUrlUseCase
import com.privovio.pocket_domain.common.usecase.url.GetChangePasswordUrlUseCase
import com.privovio.pocket_domain.tw.usecase.url.TwGetCouponUrlUseCase
import com.privovio.pocket_domain.tw.usecase.url.TwGetEditProfileUrlUseCase
import com.privovio.pocket_domain.tw.usecase.url.TwGetRegularInvestmentPlanUrlUseCase
import com.privovio.pocket_domain.tw.usecase.url.TwGetRiskSignUrlUseCase
import com.privovio.pocket_domain.tw.usecase.url.TwGetStockDrawUrlUseCase
import com.privovio.pocket_domain.tw.usecase.wallet.TwGetWalletUrlUseCase

/**
 * The output variant always mirrors the input variant, for example StockDraw in gives StockDraw
 * out, with its url taken from the final use case response. Because the function suspends, it must
 * be called from a coroutine or another suspending function.
 */
internal suspend fun getUrlTypeFromExtraData(
    extraDataType: CommodityTradingPocketTwWebViewActivityContract.ExtraData.UrlType,
    model: CommodityTradingPocketTwWebViewViewModel
): Result<CommodityTradingPocketTwWebUiState.UrlType> {
    // Every use case returns a Result; any failure ends up in the returned Result.
    return runCatching {
        // The when is the value of the runCatching block, so it must be exhaustive; adding a new
        // extra-data kind fails compilation until a branch is added here.
        when (extraDataType) {
            is CommodityTradingPocketTwWebViewActivityContract.ExtraData.UrlType.Other -> {
                // The caller-supplied url is passed through unchanged, with no use case call, so
                // this branch cannot produce a failure.
                CommodityTradingPocketTwWebUiState.UrlType.Other(url = extraDataType.url)
            }
            // The remaining kinds are matched by equality rather than by an is check and carry no
            // data of their own; every input to their requests comes from user info and
            // certificate content.
            CommodityTradingPocketTwWebViewActivityContract.ExtraData.UrlType.RegularInvestmentPlan
                -> {
                // getOrThrow rethrows a failed user info lookup inside runCatching, so the
                // certificate and plan URL use cases are skipped.
                val userInfo = model.getUserInfoUseCase().getOrThrow()
                val accessToken = userInfo.accessToken
                val identityCard = userInfo.identityCard

                // The certificate lookup is keyed by the identity card from user info, which is
                // why it must run after the user info call.
                val certificateInfo = model.getCertificateContentUseCase(
                    identityCard = identityCard
                ).getOrThrow()
                // The request merges two sources: identity card and access token from user info,
                // serial number and validity dates from the certificate.
                val request = TwGetRegularInvestmentPlanUrlUseCase.Request(
                    identityCard = identityCard,
                    accessToken = accessToken,
                    serialNumber = certificateInfo.serialNumber,
                    startDate = certificateInfo.startDate,
                    endDate = certificateInfo.endDate
                )
                val response = model.getRegularInvestmentPlanUrlUseCase(
                    request = request
                ).getOrThrow()
                // The response url is copied into the UI state as it is, without any check on its
                // content.
                CommodityTradingPocketTwWebUiState.UrlType.RegularInvestmentPlan(
                    url = response.url
                )
            }
            // Same three-step chain as RegularInvestmentPlan: user info, then certificate, then
            // the stock draw URL; only the request type and final use case differ.
            CommodityTradingPocketTwWebViewActivityContract.ExtraData.UrlType.StockDraw -> {
                val userInfo = model.getUserInfoUseCase().getOrThrow()
                val accessToken = userInfo.accessToken
                val identityCard = userInfo.identityCard

                val certificateInfo = model.getCertificateContentUseCase(
                    identityCard = identityCard
                ).getOrThrow()
                val request = TwGetStockDrawUrlUseCase.Request(
                    identityCard = identityCard,
                    accessToken = accessToken,
                    serialNumber = certificateInfo.serialNumber,
                    startDate = certificateInfo.startDate,
                    endDate = certificateInfo.endDate
                )
                val response = model.getStockDrawUrlUseCase(
                    request = request
                ).getOrThrow()
                CommodityTradingPocketTwWebUiState.UrlType.StockDraw(
                    url = response.url
                )
            }
            // Wallet needs only the access token, so no certificate lookup is made and one fewer
            // call can fail.
            CommodityTradingPocketTwWebViewActivityContract.ExtraData.UrlType.Wallet -> {
                val userInfo = model.getUserInfoUseCase().getOrThrow()
                val accessToken = userInfo.accessToken

                val request = TwGetWalletUrlUseCase.Request(
                    accessToken = accessToken
                )
                val response = model.getWalletUrlUseCase(
                    request = request
                ).getOrThrow()
                CommodityTradingPocketTwWebUiState.UrlType.Wallet(
                    url = response.url
                )
            }
            // Coupon follows the same token-only path as Wallet.
            CommodityTradingPocketTwWebViewActivityContract.ExtraData.UrlType.Coupon -> {
                val userInfo = model.getUserInfoUseCase().getOrThrow()
                val accessToken = userInfo.accessToken

                val request = TwGetCouponUrlUseCase.Request(
                    accessToken = accessToken
                )
                val response = model.getCouponUrlUseCase(
                    request = request
                ).getOrThrow()
                CommodityTradingPocketTwWebUiState.UrlType.Coupon(
                    url = response.url
                )
            }
            // RiskSign uses the certificate-backed chain, so it fails if either user info or
            // certificate content cannot be loaded.
            CommodityTradingPocketTwWebViewActivityContract.ExtraData.UrlType.RiskSign -> {
                val userInfo = model.getUserInfoUseCase().getOrThrow()
                val accessToken = userInfo.accessToken
                val identityCard = userInfo.identityCard

                val certificateInfo = model.getCertificateContentUseCase(
                    identityCard = identityCard
                ).getOrThrow()
                val request = TwGetRiskSignUrlUseCase.Request(
                    identityCard = identityCard,
                    accessToken = accessToken,
                    serialNumber = certificateInfo.serialNumber,
                    startDate = certificateInfo.startDate,
                    endDate = certificateInfo.endDate
                )
                val response = model.getRiskSignUrlUseCase(
                    request = request
                ).getOrThrow()
                CommodityTradingPocketTwWebUiState.UrlType.RiskSign(
                    url = response.url
                )
            }
            CommodityTradingPocketTwWebViewActivityContract.ExtraData.UrlType.ForgetPassword -> {
                // This use case takes no request, so the page is resolved without loading user
                // info first.
                val response = model.getForgetPasswordUrlUseCase().getOrThrow()
                CommodityTradingPocketTwWebUiState.UrlType.ForgetPassword(
                    url = response.url
                )
            }
            // ChangePassword is token-only but builds its request with the shared common use case
            // type rather than a Taiwan-specific one.
            CommodityTradingPocketTwWebViewActivityContract.ExtraData.UrlType.ChangePassword -> {
                val userInfo = model.getUserInfoUseCase().getOrThrow()
                val accessToken = userInfo.accessToken

                val request = GetChangePasswordUrlUseCase.Request(
                    accessToken = accessToken
                )
                val response = model.getChangePasswordUrlUseCase(
                    request = request
                ).getOrThrow()
                CommodityTradingPocketTwWebUiState.UrlType.ChangePassword(
                    url = response.url
                )
            }
            CommodityTradingPocketTwWebViewActivityContract.ExtraData.UrlType.ResendPassword -> {
                // Like ForgetPassword, this branch makes a single call with no arguments and no
                // user info lookup.
                val response = model.getResendPasswordUrlUseCase().getOrThrow()
                CommodityTradingPocketTwWebUiState.UrlType.ResendPassword(
                    url = response.url
                )
            }
            // EditProfile uses the certificate-backed chain, with the same five request fields as
            // the other identity-based pages.
            CommodityTradingPocketTwWebViewActivityContract.ExtraData.UrlType.EditProfile -> {
                val userInfo = model.getUserInfoUseCase().getOrThrow()
                val accessToken = userInfo.accessToken
                val identityCard = userInfo.identityCard

                val certificateInfo = model.getCertificateContentUseCase(
                    identityCard = identityCard
                ).getOrThrow()
                val request = TwGetEditProfileUrlUseCase.Request(
                    identityCard = identityCard,
                    accessToken = accessToken,
                    serialNumber = certificateInfo.serialNumber,
                    startDate = certificateInfo.startDate,
                    endDate = certificateInfo.endDate
                )
                val response = model.getEditProfileUrlUseCase(
                    request = request
                ).getOrThrow()
                CommodityTradingPocketTwWebUiState.UrlType.EditProfile(
                    url = response.url
                )
            }
            // CallCenter is token-only and, like ChangePassword, uses the common request type.
            CommodityTradingPocketTwWebViewActivityContract.ExtraData.UrlType.CallCenter -> {
                val userInfo = model.getUserInfoUseCase().getOrThrow()
                val accessToken = userInfo.accessToken

                val request = GetCallCenterUrlUseCase.Request(
                    accessToken = accessToken
                )
                val response = model.getCallCenterUrlUseCase(
                    request = request
                ).getOrThrow()
                CommodityTradingPocketTwWebUiState.UrlType.CallCenter(
                    url = response.url
                )
            }
            CommodityTradingPocketTwWebViewActivityContract.ExtraData.UrlType.UnlockPassword -> {
                // UnlockPassword is the third no-argument branch, alongside ForgetPassword and
                // ResendPassword.
                val response = model.getUnlockPasswordUrlUseCase().getOrThrow()
                CommodityTradingPocketTwWebUiState.UrlType.UnlockPassword(
                    url = response.url
                )
            }
        }
    }
}
