/*
 * Backs a web view screen by turning a requested page kind into a resolved URL held in UI state,
 * and by signing content the page hands back. All work enters through setUiRequest, which launches
 * a coroutine per request; the fetch and signing helpers run their use case chains on the compute
 * dispatcher and wrap any thrown failure in a Result. A successful URL lookup is written into
 * uiState, while every failure goes out as an Error on uiEvent. A signed result is only emitted
 * when the state already holds an EditProfile URL type, so a URL type request must succeed before
 * signing has any visible effect.
 */
package com.privovio.pocket_application.sb.view

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.pocket_application.sb.view.contract.CommodityTradingPocketSbWebViewActivityContract
import com.privovio.pocket_application.sb.view.data.CommodityTradingPocketSbWebUiEvent
import com.privovio.pocket_application.sb.view.data.CommodityTradingPocketSbWebUiRequest
import com.privovio.pocket_application.sb.view.data.CommodityTradingPocketSbWebUiState
import com.privovio.pocket_domain.common.usecase.url.GetChangePasswordUrlUseCase
import com.privovio.pocket_domain.common.usecase.url.GetOpenAccountUrlUseCase
import com.privovio.pocket_domain.sb.usecase.account.SbGetPocketUserInfoUseCase
import com.privovio.pocket_domain.sb.usecase.certificate.SbGetCertificateContentUseCase
import com.privovio.pocket_domain.sb.usecase.certificate.SbSignContentUseCase
import com.privovio.pocket_domain.sb.usecase.url.SbGetEditProfileUrlUseCase
import com.privovio.pocket_domain.sb.usecase.url.SbGetForgetPasswordUrlUseCase
import com.privovio.pocket_domain.sb.usecase.url.SbGetResendPasswordUrlUseCase
import com.privovio.pocket_domain.sb.usecase.url.SbGetUnlockPasswordUrlUseCase
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * Every use case is injected, and the dispatcher provider defaults to DefaultDispatcherProvider so
 * tests can pass their own.
 */
class CommodityTradingPocketSbWebViewViewModel(
    private val getUserInfoUseCase: SbGetPocketUserInfoUseCase,
    private val getCertificateContentUseCase: SbGetCertificateContentUseCase,
    private val signContentUseCase: SbSignContentUseCase,
    private val getChangePasswordUrlUseCase: GetChangePasswordUrlUseCase,
    private val getOpenAccountUrlUseCase: GetOpenAccountUrlUseCase,
    private val getForgetPasswordUrlUseCase: SbGetForgetPasswordUrlUseCase,
    private val getResendPasswordUrlUseCase: SbGetResendPasswordUrlUseCase,
    private val getUnlockPasswordUrlUseCase: SbGetUnlockPasswordUrlUseCase,
    private val getEditProfileUrlUseCase: SbGetEditProfileUrlUseCase,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) : ViewModel() {

    /**
     * Starts from the default state; the URL type changes only through updateUrlType.
     */
    private val _uiState =
        MutableStateFlow(CommodityTradingPocketSbWebUiState())
    val uiState: StateFlow<CommodityTradingPocketSbWebUiState> = _uiState.asStateFlow()

    /**
     * With no replay and one extra slot that drops the oldest entry, emit never suspends, but
     * events emitted while nothing collects are lost rather than queued for later collectors.
     */
    private val _uiEvent =
        MutableSharedFlow<CommodityTradingPocketSbWebUiEvent>(
            extraBufferCapacity = 1,
            onBufferOverflow = BufferOverflow.DROP_OLDEST
        )
    val uiEvent: SharedFlow<CommodityTradingPocketSbWebUiEvent> = _uiEvent.asSharedFlow()

    /**
     * Single entry point for the screen. Each branch starts its own coroutine, so overlapping
     * requests may finish in any order.
     */
    fun setUiRequest(request: CommodityTradingPocketSbWebUiRequest) {
        when (request) {
            is CommodityTradingPocketSbWebUiRequest.SignContent -> {
                // The URL type is checked after signing completes, so it reads whatever state is
                // current at that moment. A successful signature under any other URL type, or
                // before a type is set, produces no event.
                viewModelScope.launch {
                    signContent(request.content)
                        .onSuccess { signedContent ->
                            if (uiState.value.urlType is CommodityTradingPocketSbWebUiState.UrlType.EditProfile) {
                                _uiEvent.emit(
                                    CommodityTradingPocketSbWebUiEvent.EditProfileSignedSuccess(
                                        signedContent
                                    )
                                )
                            }
                        }.onFailure {
                            // Covers failure of either the user info lookup or the signing call,
                            // since signContent stops at the first failed step.
                            _uiEvent.emit(CommodityTradingPocketSbWebUiEvent.Error(it))
                        }
                }
            }

            is CommodityTradingPocketSbWebUiRequest.UpdateUrlTypeFromExtraData -> {
                // The result lands asynchronously, so uiState may still hold the earlier URL type
                // right after this call returns.
                updateUrlType(request.type)
            }
        }
    }

    private fun updateUrlType(type: CommodityTradingPocketSbWebViewActivityContract.ExtraData.UrlType) {
        viewModelScope.launch {
            getUrlTypeFromExtraData(type)
                .onSuccess {
                    // update copies the current state atomically, keeping every field other than
                    // urlType.
                    _uiState.update { state ->
                        state.copy(urlType = it)
                    }
                }
                .onFailure {
                    _uiEvent.emit(CommodityTradingPocketSbWebUiEvent.Error(it))
                }
        }
    }

    private suspend fun getUrlTypeFromExtraData(
        extraDataType: CommodityTradingPocketSbWebViewActivityContract.ExtraData.UrlType
    ): Result<CommodityTradingPocketSbWebUiState.UrlType> {
        // runCatching sits inside the dispatcher switch, so any exception from a getOrThrow below
        // becomes a failed Result for updateUrlType instead of escaping the coroutine.
        return withContext(dispatcherProvider.compute()) {
            runCatching {
                when (extraDataType) {
                    // The access token comes from the user info, so that lookup must succeed
                    // before the change password URL can be requested.
                    CommodityTradingPocketSbWebViewActivityContract.ExtraData.UrlType.ChangePassword -> {
                        val pocketUserInfo = getUserInfoUseCase().getOrThrow()
                        val response = getChangePasswordUrlUseCase(
                            GetChangePasswordUrlUseCase.Request(accessToken = pocketUserInfo.accessToken)
                        ).getOrThrow()
                        CommodityTradingPocketSbWebUiState.UrlType.ChangePassword(response.url)
                    }

                    // A chain of three dependent calls: user info gives the identity card, the
                    // identity card gives certificate data, and the token, card, certificate
                    // serial and validity dates together give the URL. A failure at any step skips
                    // the rest.
                    CommodityTradingPocketSbWebViewActivityContract.ExtraData.UrlType.EditProfile -> {
                        val pocketUserInfo = getUserInfoUseCase().getOrThrow()
                        val certificateContent =
                            getCertificateContentUseCase(pocketUserInfo.identityCard).getOrThrow()
                        val response =
                            getEditProfileUrlUseCase(
                                SbGetEditProfileUrlUseCase.Request(
                                    accessToken = pocketUserInfo.accessToken,
                                    identityCard = pocketUserInfo.identityCard,
                                    serialNumber = certificateContent.serialNumber,
                                    startDate = certificateContent.startDate,
                                    endDate = certificateContent.endDate,
                                )
                            ).getOrThrow()
                        CommodityTradingPocketSbWebUiState.UrlType.EditProfile(response.url)
                    }

                    // This branch and the open account, resend and unlock branches each need only
                    // one call, with no user info.
                    CommodityTradingPocketSbWebViewActivityContract.ExtraData.UrlType.ForgetPassword -> {
                        val response = getForgetPasswordUrlUseCase().getOrThrow()
                        CommodityTradingPocketSbWebUiState.UrlType.ForgetPassword(response.url)
                    }

                    CommodityTradingPocketSbWebViewActivityContract.ExtraData.UrlType.OpenAccount -> {
                        val response = getOpenAccountUrlUseCase().getOrThrow()
                        CommodityTradingPocketSbWebUiState.UrlType.OpenAccount(response.url)
                    }

                    CommodityTradingPocketSbWebViewActivityContract.ExtraData.UrlType.ResendPassword -> {
                        val response = getResendPasswordUrlUseCase().getOrThrow()
                        CommodityTradingPocketSbWebUiState.UrlType.ResendPassword(response.url)
                    }

                    CommodityTradingPocketSbWebViewActivityContract.ExtraData.UrlType.UnlockPassword -> {
                        val response = getUnlockPasswordUrlUseCase().getOrThrow()
                        CommodityTradingPocketSbWebUiState.UrlType.UnlockPassword(response.url)
                    }

                    is CommodityTradingPocketSbWebViewActivityContract.ExtraData.UrlType.Other -> {
                        // Passes the caller's URL through unchanged and makes no call, so this
                        // branch cannot fail.
                        CommodityTradingPocketSbWebUiState.UrlType.Other(url = extraDataType.url)
                    }
                }
            }
        }
    }

    /**
     * Fetches user info to get the identity card, signs the given content with it, and returns
     * only the signed content string. Any failure comes back as a failed Result.
     */
    private suspend fun signContent(content: String): Result<String> {
        return withContext(dispatcherProvider.compute()) {
            runCatching {
                val pocketUserInfo = getUserInfoUseCase().getOrThrow()
                val signContentResponse =
                    signContentUseCase(pocketUserInfo.identityCard, content).getOrThrow()
                signContentResponse.content
            }
        }
    }
}
