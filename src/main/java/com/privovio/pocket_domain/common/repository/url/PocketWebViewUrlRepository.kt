/*
 * Declares the data contract for per-feature lookups: thirteen suspend functions, each returning a
 * kotlin Result that wraps its own response type. Twelve take a dedicated request object, while
 * getOpenAccount takes no argument. Ten lookups use request and response types from the common url
 * packages, and the three Tw-prefixed lookups use types from the tw url packages. The interface
 * holds no state and sets no call order, so callers may invoke any lookup alone and in any
 * sequence. Implementations decide where each response comes from.
 */
package com.privovio.pocket_domain.common.repository.url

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

/**
 * Every method is a suspend function, so it can only be called from a coroutine or from another
 * suspend function. Each response is wrapped in kotlin.Result, so a caller branches with
 * isSuccess, fold or getOrElse rather than reading the value directly. Whether an implementation
 * can also throw is not fixed by this contract. Each method is abstract, so adding a lookup means
 * a new request and response pair plus a new method that every implementing class must then
 * override.
 */
interface PocketWebViewUrlRepository {
    /**
     * 取得變更密碼
     */
    suspend fun getChangePassword(request: RepoChangePasswordReq): Result<RepoChangePasswordRes>

    /**
     * 取得編輯個人資料
     */
    suspend fun getEditProfile(request: RepoEditProfileReq): Result<RepoGetEditProfileRes>

    /**
     * 取得交易帳戶開戶
     */
    suspend fun getOpenAccount(): Result<RepoGetOpenAccountRes>

    /**
     * 取得風險簽署
     */
    suspend fun getRiskSign(request: RepoGetRiskSignReq): Result<RepoGetRiskSignRes>

    /**
     * 取得解鎖密碼
     */
    suspend fun getUnlockPassword(request: RepoGetUnlockPasswordReq): Result<RepoGetUnlockPasswordRes>

    /**
     * 取得交易開通相關資訊
     */
    suspend fun getTradeActivation(request: RepoGetTradeActivationReq): Result<RepoGetTradeActivationRes>

    /**
     * 取得忘記密碼
     */
    suspend fun getForgetPassword(request: RepoGetForgetPasswordReq): Result<RepoGetForgetPasswordRes>

    /**
     * 取得重送密碼
     */
    suspend fun getResendPassword(request: RepoGetResendPasswordReq): Result<RepoGetResendPasswordRes>

    /**
     * 取得優惠券
     */
    suspend fun getCoupon(request: RepoGetCouponReq): Result<RepoGetCouponRes>

    /**
     * 取得官方客服
     */
    suspend fun getCallCenter(request: RepoGetCallCenterReq): Result<RepoGetCallCenterRes>

    /**
     * 取得我的股抽(台帳)
     */
    suspend fun getTwStockDraw(request: TwRepoGetStockDrawReq): Result<TwRepoGetStockDrawRes>

    /**
     * 取得我的錢包(台帳)
     */
    suspend fun getTwWallet(request: TwRepoGetWalletReq): Result<TwRepoGetWalletRes>

    /**
     * 取得我的定期定額(台帳)
     */
    suspend fun getTwRegularInvestmentPlan(request: TwRepoGetRegularInvestmentPlanReq): Result<TwRepoGetRegularInvestmentPlanRes>
}
