/*
 * Backs a web view screen: it turns an extra-data URL type into a loadable URL and signs content
 * on request, publishing results through a state flow and a one-shot event flow. setUiRequest
 * routes each request to one of two coroutines. updateUrlType writes the resolved UrlType into
 * uiState. signContent later reads that urlType to pick which success event to emit, so a
 * signature is reported only while the state holds RegularInvestmentPlan or StockDraw. All
 * use-case work runs on the compute dispatcher inside runCatching, and any failure surfaces as
 * WebUiEvent.Error.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.webview

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.pocket_domain.tw.usecase.account.TwGetPocketUserInfoUseCase
import com.privovio.pocket_domain.tw.usecase.certificate.TwGetCertificateContentUseCase
import com.privovio.pocket_domain.tw.usecase.certificate.TwSignContentUseCase
import com.privovio.pocket_domain.tw.usecase.url.TwGetRegularInvestmentPlanUrlUseCase
import com.privovio.pocket_domain.tw.usecase.url.TwGetStockDrawUrlUseCase
import com.privovio.pocket_domain.tw.usecase.wallet.TwGetWalletUrlUseCase
import com.privovio.publicfeature.order.application.pocket.tw.view.webview.contract.WebViewActivityContract.ExtraData
import com.privovio.publicfeature.order.application.pocket.tw.view.webview.data.WebUiEvent
import com.privovio.publicfeature.order.application.pocket.tw.view.webview.data.WebUiRequest
import com.privovio.publicfeature.order.application.pocket.tw.view.webview.data.WebUiState
import com.privovio.publicfeature.order.application.pocket.tw.view.webview.data.WebUiState.UrlType
import com.privovio.publicfeature.order.application.pocket.tw.view.webview.data.WebUiState.UrlType.RegularInvestmentPlan
import com.privovio.publicfeature.order.application.pocket.tw.view.webview.data.WebUiState.UrlType.StockDraw
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The dispatcher provider is injectable with a default, so the compute work in both suspend
 * helpers can be moved to another dispatcher without touching the use cases.
 */
class WebViewViewModel(
    private val getUserInfoUseCase: TwGetPocketUserInfoUseCase,
    private val getCertificateContentUseCase: TwGetCertificateContentUseCase,
    private val signContentUseCase: TwSignContentUseCase,
    private val getRegularInvestmentPlanUrlUseCase: TwGetRegularInvestmentPlanUrlUseCase,
    private val getStockDrawUrlUseCase: TwGetStockDrawUrlUseCase,
    private val getWalletUrlUseCase: TwGetWalletUrlUseCase,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) : ViewModel() {

    private val _uiState = MutableStateFlow(WebUiState())
    val uiState = _uiState.asStateFlow()

    /**
     * With no replay, one extra slot and DROP_OLDEST, emit never suspends. Events sent while
     * nobody collects are lost, and a slow collector sees only the newest pending event.
     */
    private val _uiEvent = MutableSharedFlow<WebUiEvent>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )
    val uiEvent = _uiEvent.asSharedFlow()

    fun setUiRequest(request: WebUiRequest) {
        when (request) {
            is WebUiRequest.SignContent -> {
                signContent(request)
            }
            is WebUiRequest.UpdateUrlTypeFromExtraData -> {
                updateUrlType(request.type)
            }
        }
    }

    /**
     * Each request starts its own coroutine in viewModelScope, so overlapping sign requests may
     * complete and emit in any order.
     */
    private fun signContent(request: WebUiRequest.SignContent) {
        viewModelScope.launch {
            signContent(request.content).onSuccess {
                // urlType is read when signing finishes, not when the request arrived, so a URL
                // type change in between decides which event is sent. Any other type silently
                // discards the signed result.
                when (uiState.value.urlType) {
                    is RegularInvestmentPlan -> {
                        _uiEvent.emit(WebUiEvent.RegularInvestmentPlanSignedSuccess(it))
                    }
                    is StockDraw -> {
                        _uiEvent.emit(WebUiEvent.StockDrawSignedSuccess(it))
                    }
                    else -> Unit
                }
            }.onFailure {
                _uiEvent.emit(WebUiEvent.Error(it))
            }
        }
    }

    /**
     * Concurrent calls race, and whichever finishes last decides the stored urlType. A failure
     * leaves the previous urlType in place.
     */
    private fun updateUrlType(type: ExtraData.UrlType) {
        viewModelScope.launch {
            getUrlTypeFromExtraData(type).onSuccess {
                _uiState.update { state ->
                    state.copy(urlType = it)
                }
            }.onFailure {
                _uiEvent.emit(WebUiEvent.Error(it))
            }
        }
    }

    /**
     * Yields a Result of UrlType. Each getOrThrow inside runCatching turns a failed use case into
     * a failed Result, which stops the remaining steps of that branch.
     */
    private suspend fun getUrlTypeFromExtraData(extraDataType: ExtraData.UrlType) =
        withContext(dispatcherProvider.compute()) {
            runCatching {
                when (extraDataType) {
                    ExtraData.UrlType.RegularInvestmentPlan -> {
                        // User info is fetched fresh on every call. The access token authorises
                        // the URL request, and the identity card selects the certificate.
                        val accountResponse = getUserInfoUseCase().getOrThrow()
                        val accessToken = accountResponse.accessToken
                        val identityCard = accountResponse.identityCard
                        // The certificate's serial number and validity window go into the URL
                        // request as startDate and endDate.
                        val certificate = getCertificateContentUseCase(identityCard).getOrThrow()
                        val request = TwGetRegularInvestmentPlanUrlUseCase.Request(
                            identityCard = identityCard,
                            accessToken = accessToken,
                            serialNumber = certificate.serialNumber,
                            startDate = certificate.startDate,
                            endDate = certificate.endDate,
                        )
                        val url = getRegularInvestmentPlanUrlUseCase(request).getOrThrow().url
                        RegularInvestmentPlan(url)
                    }
                    // Same steps as RegularInvestmentPlan, differing only in the use case and
                    // request type, so a change to one branch usually belongs in both.
                    ExtraData.UrlType.StockDraw -> {
                        val accountResponse = getUserInfoUseCase().getOrThrow()
                        val accessToken = accountResponse.accessToken
                        val identityCard = accountResponse.identityCard
                        val certificate = getCertificateContentUseCase(identityCard).getOrThrow()
                        val request = TwGetStockDrawUrlUseCase.Request(
                            identityCard = identityCard,
                            accessToken = accessToken,
                            serialNumber = certificate.serialNumber,
                            startDate = certificate.startDate,
                            endDate = certificate.endDate,
                        )
                        val url = getStockDrawUrlUseCase(request).getOrThrow().url
                        StockDraw(url)
                    }
                    // Wallet needs only the access token. No certificate is fetched, so a
                    // certificate error cannot affect this branch.
                    ExtraData.UrlType.Wallet -> {
                        val accountResponse = getUserInfoUseCase().getOrThrow()
                        val accessToken = accountResponse.accessToken
                        val request = TwGetWalletUrlUseCase.Request(accessToken = accessToken)
                        val url = getWalletUrlUseCase(request).getOrThrow().url
                        UrlType.Wallet(url)
                    }
                    is ExtraData.UrlType.Other -> {
                        val url = extraDataType.url
                        UrlType.Other(url)
                    }
                }
            }
        }

    /**
     * Signs with the current user's identity card and returns a Result holding the signed content
     * string. Any failure in either call becomes a failed Result rather than a thrown exception.
     */
    private suspend fun signContent(content: String) = withContext(dispatcherProvider.compute()) {
        runCatching {
            val accountResponse = getUserInfoUseCase().getOrThrow()
            val identityCard = accountResponse.identityCard
            val response = signContentUseCase(identityCard, content).getOrThrow()
            response.content
        }
    }
}
