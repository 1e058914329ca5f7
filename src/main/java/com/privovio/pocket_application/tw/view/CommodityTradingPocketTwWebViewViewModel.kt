/*
 * Connects a web view screen to signing and URL resolution. The view calls setUiRequest, which
 * does one of two things. One path turns an extra-data URL type into a UrlType kept in uiState.
 * The other signs content with the user's identity card number and reports the result on uiEvent.
 * The signing result only becomes a success event when the stored urlType is RegularInvestmentPlan
 * or StockDraw, so the URL type must be resolved before a signing request arrives. Any failure on
 * either path is sent as an Error event rather than thrown.
 */
package com.privovio.pocket_application.tw.view

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.pocket_application.tw.view.contract.CommodityTradingPocketTwWebViewActivityContract
import com.privovio.pocket_application.tw.view.data.CommodityTradingPocketTwWebUiEvent
import com.privovio.pocket_application.tw.view.data.CommodityTradingPocketTwWebUiRequest
import com.privovio.pocket_application.tw.view.data.CommodityTradingPocketTwWebUiState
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
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * Passing a different dispatcherProvider changes where compute() runs the URL resolution and
 * signing work. Without one, DefaultDispatcherProvider is used.
 */
class CommodityTradingPocketTwWebViewViewModel(
    internal val getUserInfoUseCase: TwGetPocketUserInfoUseCase,
    internal val getCertificateContentUseCase: TwGetCertificateContentUseCase,
    private val signContentUseCase: TwSignContentUseCase,
    internal val getRegularInvestmentPlanUrlUseCase: TwGetRegularInvestmentPlanUrlUseCase,
    internal val getStockDrawUrlUseCase: TwGetStockDrawUrlUseCase,
    internal val getWalletUrlUseCase: TwGetWalletUrlUseCase,
    internal val getCouponUrlUseCase: TwGetCouponUrlUseCase,
    internal val getRiskSignUrlUseCase: TwGetRiskSignUrlUseCase,
    internal val getForgetPasswordUrlUseCase: TwGetForgetPasswordUrlUseCase,
    internal val getResendPasswordUrlUseCase: TwGetResendPasswordUrlUseCase,
    internal val getUnlockPasswordUrlUseCase: TwGetUnlockPasswordUrlUseCase,
    internal val getEditProfileUrlUseCase: TwGetEditProfileUrlUseCase,
    internal val getChangePasswordUrlUseCase: GetChangePasswordUrlUseCase,
    internal val getCallCenterUrlUseCase: GetCallCenterUrlUseCase,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) : ViewModel() {
    /**
     * Starts from a default CommodityTradingPocketTwWebUiState. It is changed only by
     * updateUrlType, and signContent reads its urlType at the moment signing succeeds.
     */
    private val _uiState: MutableStateFlow<CommodityTradingPocketTwWebUiState> =
        MutableStateFlow(value = CommodityTradingPocketTwWebUiState())
    val uiState: StateFlow<CommodityTradingPocketTwWebUiState> = _uiState.asStateFlow()

    /**
     * With no replay, an event emitted while nobody collects is lost. The single extra slot with
     * DROP_OLDEST means emit never suspends: if a collector is slow and two events are pending,
     * the older one is discarded.
     */
    private val _uiEvent: MutableSharedFlow<CommodityTradingPocketTwWebUiEvent> =
        MutableSharedFlow(
            extraBufferCapacity = 1,
            onBufferOverflow = BufferOverflow.DROP_OLDEST
        )
    val uiEvent: SharedFlow<CommodityTradingPocketTwWebUiEvent> = _uiEvent.asSharedFlow()

    /**
     * Each request only starts work in viewModelScope and returns at once. Results arrive later
     * through uiState or uiEvent.
     */
    fun setUiRequest(request: CommodityTradingPocketTwWebUiRequest) {
        when (request) {
            is CommodityTradingPocketTwWebUiRequest.SignContent -> {
                signContent(request)
            }

            is CommodityTradingPocketTwWebUiRequest.UpdateUrlTypeFromExtraData -> {
                updateUrlType(request.type)
            }
        }
    }

    /**
     * Signing runs off the main thread, and the success branch reads uiState.value only after
     * signing finishes. For example, if urlType is StockDraw at that moment,
     * StockDrawSignedSuccess is emitted. If urlType is still the default or any other type, the
     * signed content is dropped and no event is sent.
     */
    private fun signContent(request: CommodityTradingPocketTwWebUiRequest.SignContent) {
        viewModelScope.launch {
            fetchSignedContent(content = request.content)
                .onSuccess { signedContent ->
                    when (uiState.value.urlType) {
                        is CommodityTradingPocketTwWebUiState.UrlType.RegularInvestmentPlan -> {
                            // The same signed string goes into encryptedContent for both success
                            // events. Only the event type tells the view which flow it belongs to.
                            _uiEvent.emit(
                                CommodityTradingPocketTwWebUiEvent.RegularInvestmentPlanSignedSuccess(
                                    encryptedContent = signedContent
                                )
                            )
                        }

                        is CommodityTradingPocketTwWebUiState.UrlType.StockDraw -> {
                            _uiEvent.emit(
                                CommodityTradingPocketTwWebUiEvent.StockDrawSignedSuccess(
                                    encryptedContent = signedContent
                                )
                            )
                        }

                        else -> {}
                    }
                }
                .onFailure { throwable ->
                    _uiEvent.emit(
                        value = CommodityTradingPocketTwWebUiEvent.Error(throwable = throwable)
                    )
                }
        }
    }

    /**
     * Each call starts its own coroutine. If two calls overlap, whichever resolves last sets
     * urlType. A failed resolution leaves the previous urlType in place and emits an Error event.
     */
    private fun updateUrlType(type: CommodityTradingPocketTwWebViewActivityContract.ExtraData.UrlType) {
        viewModelScope.launch {
            fetchUrlType(extraDataType = type)
                .onSuccess { urlType ->
                    _uiState.update {
                        // copy replaces only urlType and keeps every other field of the current
                        // state.
                        it.copy(
                            urlType = urlType
                        )
                    }
                }
                .onFailure { throwable ->
                    _uiEvent.emit(
                        value = CommodityTradingPocketTwWebUiEvent.Error(throwable = throwable)
                    )
                }
        }
    }

    /**
     * The whole ViewModel is handed to getUrlTypeFromExtraData, so the conversion can draw on its internal use
     * cases. The compute dispatcher keeps that work off the caller's thread.
     */
    private suspend fun fetchUrlType(extraDataType: CommodityTradingPocketTwWebViewActivityContract.ExtraData.UrlType): Result<CommodityTradingPocketTwWebUiState.UrlType> {
        return withContext(dispatcherProvider.compute()) {
            getUrlTypeFromExtraData(
                extraDataType = extraDataType,
                model = this@CommodityTradingPocketTwWebViewViewModel
            )
        }
    }

    private suspend fun fetchSignedContent(content: String): Result<String> {
        // Both use cases run inside the compute dispatcher, and the Result returns to the
        // coroutine launched by signContent.
        return withContext(dispatcherProvider.compute()) {
            // runCatching turns a failure from either use case into a Result.failure, which
            // signContent reports as an Error event.
            runCatching {
                // User info is fetched again on every signing request. If it fails, getOrThrow
                // stops here and the signing use case is never called.
                val identityCardNumber = getUserInfoUseCase().getOrThrow().identityCard
                // Only the content field of the signing result is returned. That string is what
                // the success events carry as encryptedContent.
                signContentUseCase(
                    identityCard = identityCardNumber,
                    content = content
                ).getOrThrow().content
            }
        }
    }
}
