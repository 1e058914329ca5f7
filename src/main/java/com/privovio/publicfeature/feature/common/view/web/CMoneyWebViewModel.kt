/*
 * Turns a requested web URL into the URL a web view should load, and publishes that URL through
 * uiState. loadUrl runs one chain in viewModelScope. It first validates the URL, then may add UTM
 * parameters, then may add a trace id when the URL is a purchase URL, and finally may exchange the
 * URL for an authorized redirect depending on the launch mode. Each step works on the output of
 * the step before it. Separately, pendingRedirectUrl holds one redirect URL from
 * onRedirectIntentRequested until onRedirectResolved.
 */
package com.privovio.publicfeature.feature.common.view.web

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.publicfeature.domain.model.utm.CMoneyUtmMedium
import com.privovio.publicfeature.domain.model.utm.CMoneyUtmSource
import com.privovio.publicfeature.domain.usecase.redirect.GetRedirectUrlWithAuthorizationUseCase
import com.privovio.publicfeature.domain.usecase.redirect.GetRedirectUrlWithAuthorizationUseCase.ExchangeMode
import com.privovio.publicfeature.domain.usecase.utm.GetCMoneyUtmUseCase
import com.privovio.publicfeature.feature.analytics.usecase.web.traceid.GetCMoneyTraceIdUseCase
import com.privovio.publicfeature.feature.common.extension.isCMoneyPurchaseUrl
import com.privovio.publicfeature.feature.common.view.web.data.WebEvent
import com.privovio.publicfeature.feature.common.view.web.data.WebLaunchMode
import com.privovio.publicfeature.feature.common.view.web.data.WebTraceIdCustomField
import com.privovio.publicfeature.feature.common.view.web.data.WebUiState
import com.privovio.publicfeature.feature.common.view.web.data.WebUtm
import com.privovio.publicfeature.feature.common.view.web.data.toUseCaseCMoneyTraceIdCustomField
import com.privovio.publicfeature.utils.android.extension.eventSharedFlow
import com.privovio.publicfeature.utils.android.extension.isUrlValid
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class CMoneyWebViewModel(
    private val getCMoneyUtmUseCase: GetCMoneyUtmUseCase,
    private val getCMoneyTraceIdUseCase: GetCMoneyTraceIdUseCase,
    private val getRedirectUrlWithAuthorizationUseCase: GetRedirectUrlWithAuthorizationUseCase,
) : ViewModel() {
    private val _uiState = MutableStateFlow(WebUiState())
    val uiState: StateFlow<WebUiState> = _uiState.asStateFlow()

    /**
     * Validation failures go out as events here, not into uiState, so they never become part of
     * the state snapshot.
     */
    private val _event: MutableSharedFlow<WebEvent> = eventSharedFlow<WebEvent>()
    val event: SharedFlow<WebEvent> = _event.asSharedFlow()

    /**
     * Null means no redirect is pending. Only the two redirect methods below write it, and nothing
     * in this class reads it.
     */
    private val _pendingRedirectUrl = MutableStateFlow<String?>(null)
    val pendingRedirectUrl: StateFlow<String?> = _pendingRedirectUrl.asStateFlow()

    fun loadUrl(
        originalUrl: String,
        launchMode: WebLaunchMode,
        utm: WebUtm?,
        traceIdCustomField: WebTraceIdCustomField?,
    ) {
        viewModelScope.launch {
            // An invalid URL emits InvalidUrl and returns before any use case runs, so uiState
            // keeps whatever url it already had.
            if (originalUrl.isUrlValid().not()) {
                _event.emit(WebEvent.InvalidUrl)
                return@launch
            }

            // This is a var so each later step receives the previous step's result, and a failed
            // step simply leaves it unchanged.
            var newUrl = originalUrl

            // Handle utm
            if (utm != null) {
                val source = mapToCMoneyUtmSource(utm.source)
                val medium = mapToCMoneyUtmMedium(utm.medium)
                // This passes originalUrl, which still equals newUrl at this point. On failure,
                // newUrl stays the untagged URL.
                getCMoneyUtmUseCase(
                    url = originalUrl,
                    utmSource = source,
                    utmMedium = medium,
                ).onSuccess { cMoneyUtm ->
                    newUrl = cMoneyUtm.url
                }
            }

            // Handle CMoney traceId
            if (isCMoneyPurchaseUrl(newUrl)) {
                getCMoneyTraceIdUseCase(
                    GetCMoneyTraceIdUseCase.Request(
                        url = newUrl,
                        customField = traceIdCustomField?.toUseCaseCMoneyTraceIdCustomField(),
                    )
                ).onSuccess {
                    newUrl = it.url
                }
            }

            // Handle exchange mode
            val result = when {
                // AccessToken or JWT with needLogin false matches no branch and falls to else, so
                // the URL is loaded with no exchange.
                launchMode is WebLaunchMode.CMoney.ExchangeModeWeb.AccessToken && launchMode.needLogin -> {
                    getRedirectUrlWithAuthorizationUseCase(
                        targetUrl = newUrl,
                        exchangeMode = ExchangeMode.AccessToken(launchMode.protocol)
                    ).map { it.url }
                }

                launchMode is WebLaunchMode.CMoney.ExchangeModeWeb.JWT && launchMode.needLogin -> {
                    getRedirectUrlWithAuthorizationUseCase(
                        targetUrl = newUrl,
                        exchangeMode = ExchangeMode.JWT()
                    ).map { it.url }
                }

                // Unlike the two branches above, this mode is exchanged without any needLogin
                // check.
                launchMode is WebLaunchMode.CMoney.ExchangeModeWeb.AppendCMoneyMemberId -> {
                    getRedirectUrlWithAuthorizationUseCase(
                        targetUrl = newUrl,
                        exchangeMode = ExchangeMode.AppendCMoneyMemberId
                    ).map { it.url }
                }

                else -> Result.success(newUrl)
            }

            // Only a success reaches uiState. A failed exchange leaves the previous url in place
            // and emits no event, so the screen cannot tell it apart from no change.
            result.onSuccess { newUrl ->
                _uiState.update {
                    it.copy(url = newUrl)
                }
            }
        }
    }

    fun onRedirectIntentRequested(url: String) {
        // A second call before onRedirectResolved overwrites the earlier URL rather than queueing
        // it.
        _pendingRedirectUrl.value = url
    }

    fun onRedirectResolved() {
        _pendingRedirectUrl.value = null
    }

    /**
     * The when is used as an expression, so a new WebUtm source value that has no branch here
     * stops compilation instead of mapping silently.
     */
    private fun mapToCMoneyUtmSource(source: WebUtm.CMoneyUtmSource): CMoneyUtmSource {
        return when (source) {
            WebUtm.CMoneyUtmSource.ChipK -> CMoneyUtmSource.ChipK
        }
    }

    /**
     * This is a one-to-one mapping from the view-layer medium to the domain medium with matching
     * names. Like the source mapping, any new medium needs its own branch here.
     */
    private fun mapToCMoneyUtmMedium(medium: WebUtm.CMoneyUtmMedium): CMoneyUtmMedium {
        return when (medium) {
            WebUtm.CMoneyUtmMedium.Broadcast -> CMoneyUtmMedium.Broadcast
            WebUtm.CMoneyUtmMedium.Forum -> CMoneyUtmMedium.Forum
            WebUtm.CMoneyUtmMedium.JOURNAL -> CMoneyUtmMedium.JOURNAL
            WebUtm.CMoneyUtmMedium.Marquee -> CMoneyUtmMedium.Marquee
            WebUtm.CMoneyUtmMedium.Popup -> CMoneyUtmMedium.Popup
            WebUtm.CMoneyUtmMedium.Realtime -> CMoneyUtmMedium.Realtime
            WebUtm.CMoneyUtmMedium.Research -> CMoneyUtmMedium.Research
            WebUtm.CMoneyUtmMedium.StockNews -> CMoneyUtmMedium.StockNews
            WebUtm.CMoneyUtmMedium.Trend -> CMoneyUtmMedium.Trend
            WebUtm.CMoneyUtmMedium.Tutorial -> CMoneyUtmMedium.Tutorial
        }
    }
}
