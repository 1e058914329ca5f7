/*
 * Holds the P-point store screen state: it loads products, maps domain products to the screen's
 * Product model, and drives the exchange through dialog flags and an exchange state. Every action
 * launches in viewModelScope and changes one immutable UiState via update, read through uiState,
 * while one-off notices go out on uiEvent. An exchange goes startExchange, then confirmExchange,
 * then hideGainAlterDialog or hideExchangeErrorDialog, which return the state to Pending.
 */
package com.privovio.publicfeature.feature.ppoint.application.view.store

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.publicfeature.domain.model.data.PPointProduct
import com.privovio.publicfeature.domain.model.exception.ppoint.exchange.PPointExchangeException
import com.privovio.publicfeature.domain.usecase.appauthorization.RefreshAppAuthorizationUseCase
import com.privovio.publicfeature.domain.usecase.ppoint.ExchangePPointProductUseCase
import com.privovio.publicfeature.domain.usecase.ppoint.GetPPointProductsUseCase
import com.privovio.publicfeature.utils.android.extension.eventSharedFlow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Returns null when the domain product has no exchangeId, so fetch drops it; the id is also copied
 * into gainAlertInfo so hideGainAlterDialog can later find this product.
 */
internal fun PPointProduct.asApplicationProduct(): Product? {
    val productExchangeId = exchangeId ?: return null
    return Product(
        exchangeId = productExchangeId,
        bonus = bonus,
        name = name,
        imageLink = imageLink,
        productLink = productLink,
        condition = Product.Condition(
            loginDaysPerMonth = condition.loginDaysPerMonth,
            reacquireDays = condition.reacquireDays,
            supportVersion = condition.supportVersion
        ),
        extraInfo = Product.ExtraInfo(
            order = extraInfo.order,
            gainAlertInfo = extraInfo.gainAlertInfo?.run {
                // costPPoint is the outer product's bonus widened to Long, and stays null when
                // bonus is null.
                Product.ExtraInfo.GainAlertInfo(
                    title = title,
                    message = message,
                    confirmTitle = confirmTitle,
                    deepLink = deepLink,
                    gainProductId = productExchangeId,
                    costPPoint = this@asApplicationProduct.bonus?.toLong()
                )
            }
        ),
        lastExchangeTime = lastExchangeTime,
        state = when (state) {
            PPointProduct.State.ENABLE -> Product.State.ENABLE
            PPointProduct.State.UNABLE -> Product.State.UNABLE
            PPointProduct.State.OWNED -> Product.State.OWNED
        }
    )
}


class PPointStoreViewModel(
    private val getPPointProductsUseCase: GetPPointProductsUseCase,
    private val exchangePPointProductUseCase: ExchangePPointProductUseCase,
    private val refreshAppAuthorizationUseCase: RefreshAppAuthorizationUseCase
) : ViewModel() {

    /**
     * Each method writes state only through update, which retries its lambda if another update
     * raced it.
     */
    private val _uiState: MutableStateFlow<UiState> = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    private val _uiEvent: MutableSharedFlow<UiEvent> = eventSharedFlow()
    val uiEvent: SharedFlow<UiEvent> = _uiEvent.asSharedFlow()

    /**
     * On success the mapped list replaces products, so three domain products with one lacking
     * exchangeId give two; on failure only showingCannotGetProducts is set and earlier products
     * stay.
     */
    fun fetch() {
        viewModelScope.launch {
            getPPointProductsUseCase().apply {
                if (isSuccess) {
                    val applicationProducts = getOrThrow().products.mapNotNull { it.asApplicationProduct() }
                    _uiState.update { currentUiState -> currentUiState.copy(products = applicationProducts) }
                }

                exceptionOrNull()?.apply {
                    _uiState.update { currentUiState -> currentUiState.copy(showingCannotGetProducts = true) }
                }
            }
        }
    }

    /**
     * This and the following show/hide methods each flip one Boolean flag in UiState and nothing
     * else.
     */
    fun hideShowCannotGetProductsDialog() {
        viewModelScope.launch {
            _uiState.update { currentUiState -> currentUiState.copy(showingCannotGetProducts = false) }
        }
    }

    fun showExchangeRulesDialog() {
        viewModelScope.launch {
            _uiState.update { currentUiState -> currentUiState.copy(showingExchangeRules = true) }
        }
    }

    fun hideExchangeRulesDialog() {
        viewModelScope.launch {
            _uiState.update { currentUiState -> currentUiState.copy(showingExchangeRules = false) }
        }
    }

    fun showConditionsNotYetMetDialog() {
        viewModelScope.launch {
            _uiState.update { currentUiState -> currentUiState.copy(showingConditionsNotYetMet = true) }
        }
    }

    fun hideConditionsNotYetMetDialog() {
        viewModelScope.launch {
            _uiState.update { currentUiState -> currentUiState.copy(showingConditionsNotYetMet = false) }
        }
    }

    /**
     * Stores the chosen product in exchangeProduct; endExchange clears it without exchanging.
     */
    fun startExchange(product: Product) {
        viewModelScope.launch {
            _uiState.update { currentUiState -> currentUiState.copy(exchangeProduct = product) }
        }
    }

    fun endExchange() {
        viewModelScope.launch {
            _uiState.update { currentUiState -> currentUiState.copy(exchangeProduct = null) }
        }
    }

    fun confirmExchange(product: Product) {
        viewModelScope.launch {
            // Drops a second confirm while an exchange is still InProgress, so the use case is not
            // called twice.
            if (_uiState.value.exchangeState is UiState.ExchangeState.InProgress) {
                return@launch // 避免重複發送
            }

            // exchangeProduct is cleared in the same update so the confirm dialog closes as
            // progress appears.
            _uiState.update { currentUiState ->
                currentUiState.copy(
                    exchangeProduct = null,
                    exchangeState = UiState.ExchangeState.InProgress
                )
            }

            exchangePPointProductUseCase(product.exchangeId).apply {
                if (isSuccess) {
                    // Authorization is refreshed only after a successful exchange; if the refresh
                    // fails, only an event is emitted and the exchange still counts as done.
                    refreshAppAuthorizationUseCase().apply {
                        exceptionOrNull()?.let { _uiEvent.emit(UiEvent.RefreshAuthorizationFailed) }
                    }
                    val gainAlertInfo = product.extraInfo.gainAlertInfo
                    _uiState.update { currentUiState ->
                        currentUiState.copy(
                            exchangeState = if (gainAlertInfo == null) {
                                UiState.ExchangeState.Pending
                            } else {
                                UiState.ExchangeState.Success(gainAlertInfo)
                            }
                        )
                    }
                }

                // Only a PPointExchangeException message is kept in Failure; any other error, or a
                // null message, falls back to the fixed text.
                exceptionOrNull()?.let { throwable ->
                    _uiState.update { currentUiState ->
                        currentUiState.copy(exchangeState = UiState.ExchangeState.Failure((throwable as? PPointExchangeException)?.message ?: "未知錯誤"))
                    }
                }
            }
        }
    }

    /**
     * Leaves Success: the product whose exchangeId equals gainProductId becomes OWNED, so with
     * products 5 and 7 and id 7 only 7 changes; a null id leaves the list as is, and exchangeState
     * resets to Pending.
     */
    fun hideGainAlterDialog(gainProductId: Long?) {
        viewModelScope.launch {
            _uiState.update { currentUiState ->
                currentUiState.copy(
                    products = if (gainProductId == null) currentUiState.products else currentUiState.products.map { if (it.exchangeId == gainProductId) it.copy(state = Product.State.OWNED) else it },
                    exchangeState = UiState.ExchangeState.Pending
                )
            }
        }
    }

    /**
     * Returns exchangeState from Failure to Pending without touching products.
     */
    fun hideExchangeErrorDialog() {
        viewModelScope.launch {
            _uiState.update { currentUiState -> currentUiState.copy(exchangeState = UiState.ExchangeState.Pending) }
        }
    }

}
