/*
 * Builds page URLs for a web view by delegating to a PocketWebViewUrlAdapter and wrapping each
 * outcome in a Result. Every public method switches to the dispatcher from
 * dispatcherProvider.compute() and calls one adapter method with fields of its request. The
 * returned URL becomes a typed response, and anything thrown becomes Result.failure. Four methods
 * first send identity card, serial number and validity dates through encryptContent, which formats
 * the dates, serializes them with Gson and encrypts the JSON via keyHolder, then pass that string
 * to the adapter with the access token. No state is kept between calls beyond the injected
 * collaborators.
 */
package com.privovio.pocket_data.common.repository.url

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.pocket_data.common.extension.formatToString
import com.privovio.pocket_data.tw.model.PocketKeyHolder
import com.privovio.pocket_domain.common.model.webviewurladapter.PocketWebViewUrlAdapter
import com.privovio.pocket_domain.common.repository.url.PocketWebViewUrlRepository
import com.privovio.pocket_domain.common.repository.url.changepassword.RepoChangePasswordReq
import com.privovio.pocket_domain.common.repository.url.changepassword.RepoChangePasswordRes
import com.privovio.pocket_domain.common.repository.url.editprofile.RepoEditProfileReq
import com.privovio.pocket_domain.common.repository.url.editprofile.RepoGetEditProfileRes
import com.privovio.pocket_domain.common.repository.url.getcallcenter.RepoGetCallCenterReq
import com.privovio.pocket_domain.common.repository.url.getcallcenter.RepoGetCallCenterRes
import com.privovio.pocket_domain.common.repository.url.getcoupon.RepoGetCouponReq
import com.privovio.pocket_domain.common.repository.url.getcoupon.RepoGetCouponRes
import com.privovio.pocket_domain.common.repository.url.getforgetpassword.RepoGetForgetPasswordReq
import com.privovio.pocket_domain.common.repository.url.getforgetpassword.RepoGetForgetPasswordRes
import com.privovio.pocket_domain.common.repository.url.getopenaccount.RepoGetOpenAccountRes
import com.privovio.pocket_domain.common.repository.url.getresendpassword.RepoGetResendPasswordReq
import com.privovio.pocket_domain.common.repository.url.getresendpassword.RepoGetResendPasswordRes
import com.privovio.pocket_domain.common.repository.url.getrisksign.RepoGetRiskSignReq
import com.privovio.pocket_domain.common.repository.url.getrisksign.RepoGetRiskSignRes
import com.privovio.pocket_domain.common.repository.url.gettradeactivation.RepoGetTradeActivationReq
import com.privovio.pocket_domain.common.repository.url.gettradeactivation.RepoGetTradeActivationRes
import com.privovio.pocket_domain.common.repository.url.getunlockpassword.RepoGetUnlockPasswordReq
import com.privovio.pocket_domain.common.repository.url.getunlockpassword.RepoGetUnlockPasswordRes
import com.privovio.pocket_domain.tw.repository.url.getregularinvestmentplan.TwRepoGetRegularInvestmentPlanReq
import com.privovio.pocket_domain.tw.repository.url.getregularinvestmentplan.TwRepoGetRegularInvestmentPlanRes
import com.privovio.pocket_domain.tw.repository.url.getstockdraw.TwRepoGetStockDrawReq
import com.privovio.pocket_domain.tw.repository.url.getstockdraw.TwRepoGetStockDrawRes
import com.privovio.pocket_domain.tw.repository.url.getwallet.TwRepoGetWalletReq
import com.privovio.pocket_domain.tw.repository.url.getwallet.TwRepoGetWalletRes
import com.google.gson.Gson
import kotlinx.coroutines.withContext
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.security.NoSuchProviderException
import java.security.spec.InvalidKeySpecException
import java.util.Date
import javax.crypto.BadPaddingException
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException

/**
 * webViewUrlAdapter is internal, so other code in the same module can reach it. gson and keyHolder
 * are used only by encryptContent. dispatcherProvider defaults to DefaultDispatcherProvider, so
 * callers may leave it out.
 */
class PocketWebViewUrlRepositoryImpl(
    internal val webViewUrlAdapter: PocketWebViewUrlAdapter,
    private val gson: Gson,
    private val keyHolder: PocketKeyHolder,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : PocketWebViewUrlRepository {

    /**
     * Forwards only the access token, and the adapter's return value is placed in the response
     * unchanged.
     */
    override suspend fun getChangePassword(request: RepoChangePasswordReq): Result<RepoChangePasswordRes> =
        withContext(dispatcherProvider.compute()) {
            // Catching Throwable rather than Exception means errors as well as exceptions from the
            // adapter come back as Result.failure instead of escaping the suspend call; every
            // method below follows the same pattern.
            try {
                val url = webViewUrlAdapter.getChangePasswordUrl(request.accessToken)
                Result.success(RepoChangePasswordRes(url))
            } catch (e: Throwable) {
                Result.failure(e)
            }
        }

    /**
     * Takes no request, so the resulting URL depends only on the adapter.
     */
    override suspend fun getOpenAccount(): Result<RepoGetOpenAccountRes> =
        withContext(dispatcherProvider.compute()) {
            try {
                val url = webViewUrlAdapter.getOpenAccountUrl()
                Result.success(RepoGetOpenAccountRes(url))
            } catch (e: Throwable) {
                Result.failure(e)
            }
        }

    /**
     * The forget, resend and unlock password lookups forward only request.sourceType and no access
     * token.
     */
    override suspend fun getForgetPassword(request: RepoGetForgetPasswordReq): Result<RepoGetForgetPasswordRes> =
        withContext(dispatcherProvider.compute()) {
            try {
                val url = webViewUrlAdapter.getForgetPasswordUrl(request.sourceType)
                Result.success(RepoGetForgetPasswordRes(url))
            } catch (e: Throwable) {
                Result.failure(e)
            }
        }

    override suspend fun getResendPassword(request: RepoGetResendPasswordReq): Result<RepoGetResendPasswordRes> =
        withContext(dispatcherProvider.compute()) {
            try {
                val url = webViewUrlAdapter.getResendPasswordUrl(request.sourceType)
                Result.success(RepoGetResendPasswordRes(url))
            } catch (e: Throwable) {
                Result.failure(e)
            }
        }

    override suspend fun getUnlockPassword(request: RepoGetUnlockPasswordReq): Result<RepoGetUnlockPasswordRes> =
        withContext(dispatcherProvider.compute()) {
            try {
                val url = webViewUrlAdapter.getUnlockPasswordUrl(request.sourceType)
                Result.success(RepoGetUnlockPasswordRes(url))
            } catch (e: Throwable) {
                Result.failure(e)
            }
        }

    /**
     * The identity data is encrypted before the URL is built. If encryptContent throws, for
     * instance on a key or padding error, the adapter is never called and that exception is
     * returned as the failure.
     */
    override suspend fun getEditProfile(request: RepoEditProfileReq): Result<RepoGetEditProfileRes> =
        withContext(dispatcherProvider.compute()) {
            try {
                val data = encryptContent(
                    identityCard = request.identityCard,
                    serialNumber = request.serialNumber,
                    startDate = request.startDate,
                    endDate = request.endDate
                )
                // The adapter receives the token, the encrypted payload and then sourceType; keep
                // this order when changing the adapter signature.
                val url = webViewUrlAdapter.getEditProfileUrl(request.accessToken, data, request.sourceType)
                Result.success(RepoGetEditProfileRes(url))
            } catch (e: Throwable) {
                Result.failure(e)
            }
        }

    /**
     * Coupon uses the access token plus sourceType, with no encrypted payload.
     */
    override suspend fun getCoupon(request: RepoGetCouponReq): Result<RepoGetCouponRes> =
        withContext(dispatcherProvider.compute()) {
            try {
                val url = webViewUrlAdapter.getCoupon(request.accessToken, request.sourceType)
                Result.success(RepoGetCouponRes(url))
            } catch (e: Throwable) {
                Result.failure(e)
            }
        }

    /**
     * Follows the same encrypt-then-build path as getEditProfile, including sourceType as the
     * third adapter argument.
     */
    override suspend fun getRiskSign(request: RepoGetRiskSignReq): Result<RepoGetRiskSignRes> =
        withContext(dispatcherProvider.compute()) {
            try {
                val data = encryptContent(
                    identityCard = request.identityCard,
                    serialNumber = request.serialNumber,
                    startDate = request.startDate,
                    endDate = request.endDate
                )
                val url = webViewUrlAdapter.getRiskSign(request.accessToken, data, request.sourceType)
                Result.success(RepoGetRiskSignRes(url))
            } catch (e: Throwable) {
                Result.failure(e)
            }
        }

    override suspend fun getCallCenter(request: RepoGetCallCenterReq): Result<RepoGetCallCenterRes> =
        withContext(dispatcherProvider.compute()) {
            try {
                val url = webViewUrlAdapter.getCallCenter(request.accessToken)
                Result.success(RepoGetCallCenterRes(url))
            } catch (e: Throwable) {
                Result.failure(e)
            }
        }

    /**
     * Encrypts the identity data like getEditProfile, but the adapter takes only the token and
     * payload, with no sourceType.
     */
    override suspend fun getTwRegularInvestmentPlan(request: TwRepoGetRegularInvestmentPlanReq): Result<TwRepoGetRegularInvestmentPlanRes> =
        withContext(dispatcherProvider.compute()) {
            try {
                val data = encryptContent(
                    identityCard = request.identityCard,
                    serialNumber = request.serialNumber,
                    startDate = request.startDate,
                    endDate = request.endDate
                )
                val url = webViewUrlAdapter.getTwRegularInvestmentPlanUrl(request.accessToken, data)
                Result.success(TwRepoGetRegularInvestmentPlanRes(url))
            } catch (e: Throwable) {
                Result.failure(e)
            }
        }

    /**
     * Same shape as getTwRegularInvestmentPlan: encrypted payload plus token, no sourceType.
     */
    override suspend fun getTwStockDraw(request: TwRepoGetStockDrawReq): Result<TwRepoGetStockDrawRes> =
        withContext(dispatcherProvider.compute()) {
            try {
                val data = encryptContent(
                    identityCard = request.identityCard,
                    serialNumber = request.serialNumber,
                    startDate = request.startDate,
                    endDate = request.endDate
                )
                val url = webViewUrlAdapter.getTwStockDrawUrl(request.accessToken, data)
                Result.success(TwRepoGetStockDrawRes(url))
            } catch (e: Throwable) {
                Result.failure(e)
            }
        }

    /**
     * Needs only the access token; no identity data is encrypted here.
     */
    override suspend fun getTwWallet(request: TwRepoGetWalletReq): Result<TwRepoGetWalletRes> =
        withContext(dispatcherProvider.compute()) {
            try {
                val url = webViewUrlAdapter.getTwWalletUrl(request.accessToken)
                Result.success(TwRepoGetWalletRes(url))
            } catch (e: Throwable) {
                Result.failure(e)
            }
        }

    /**
     * Passes token and sourceType, matching getCoupon rather than the encrypted variants.
     */
    override suspend fun getTradeActivation(request: RepoGetTradeActivationReq): Result<RepoGetTradeActivationRes> =
        withContext(dispatcherProvider.compute()) {
            try {
                val url = webViewUrlAdapter.getTradeActivationUrl(request.accessToken, request.sourceType)
                Result.success(RepoGetTradeActivationRes(url))
            } catch (e: Throwable) {
                Result.failure(e)
            }
        }

    // Serializes the CA data as JSON and encrypts it with the key holder.
    @Throws(
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        NoSuchProviderException::class,
        InvalidKeySpecException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class
    )
    /**
     * Called only from inside a caller's withContext block, so the date formatting, JSON
     * serialization and encryption all run on the compute dispatcher. Any exception it throws is
     * caught by that caller's catch.
     */
    private fun encryptContent(
        identityCard: String,
        serialNumber: String,
        startDate: Date,
        endDate: Date
    ): String {
        // Both dates use the pattern yyyyMMddHHmmss: four-digit year, then month, day, hour,
        // minute and second, two digits each with no separators, giving a 14-character digit
        // string.
        val sDate = startDate.formatToString("yyyyMMddHHmmss")
        val eDate = endDate.formatToString("yyyyMMddHHmmss")
        // AppCaData takes positional arguments in the order serial number, start, end, identity
        // card, which differs from this method's parameter order. Swapping two String arguments
        // would compile but put values under the wrong JSON keys, because Gson names the keys
        // after AppCaData's properties.
        val appCaData = AppCaData(
            serialNumber,
            sDate,
            eDate,
            identityCard
        )
        val jsonStr = gson.toJson(appCaData)
        // The encrypted String is returned as is and handed directly to the adapter as the data
        // argument.
        return keyHolder.encrypt(jsonStr)
    }
}
