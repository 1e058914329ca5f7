/*
 * Shows the virtual-trade login screen. The public composable collects the view model's state flow
 * and passes each value to a private composable that draws a loading or error layout. The same
 * value also drives side effects: an error pops a toast and a success calls onLoginSuccess.
 */
package com.privovio.publicfeature.order.application.vitrualtrade.tw.view.main.login

import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import com.privovio.publicfeature.order.common.ErrorLayout
import com.privovio.publicfeature.order.common.LoadingLayout
import org.koin.compose.viewmodel.koinViewModel

/**
 * 模擬交易登入頁
 *
 * @param onLoginSuccess 在登入成功會通知列表登入事件
 * @param viewModel
 */
@Composable
fun VirtualTradeLoginScreen(
    onLoginSuccess: () -> Unit,
    viewModel: VirtualTradeLoginViewModel = koinViewModel()
) {
    val uiState = viewModel.state.collectAsState()
    VirtualTradeLoginScreen(uiState = uiState.value)

    val context = LocalContext.current

    // Keyed on the state value, so the toast or callback runs when the state changes, not on every
    // recomposition.
    LaunchedEffect(key1 = uiState.value) {
        // A null error message falls back to a generic text in the toast.
        when(val state = uiState.value) {
            is VirtualTradeLoginViewState.Error -> Toast.makeText(
                context,
                "發生錯誤：${state.message ?: "未知的錯誤"}",
                Toast.LENGTH_SHORT
            ).show()
            is VirtualTradeLoginViewState.Success -> onLoginSuccess()
            else -> {}
        }
    }
}

@Composable
private fun VirtualTradeLoginScreen(
    uiState: VirtualTradeLoginViewState
) {
    // Success and any other state draw nothing here, so moving on after login is left to the
    // caller's callback.
    when(uiState) {
        is VirtualTradeLoginViewState.Loading -> {
            LoadingLayout()
        }
        is VirtualTradeLoginViewState.Error -> {
            ErrorLayout()
        }
        else -> {}
    }
}

@Preview
@Composable
private fun VirtualTradeLoginScreenLoadingPreview() {
    VirtualTradeLoginScreen(VirtualTradeLoginViewState.Loading())
}

@Preview
@Composable
private fun VirtualTradeLoginScreenErrorPreview() {
    // Passes a null message, the case that the toast fallback covers.
    VirtualTradeLoginScreen(VirtualTradeLoginViewState.Error(null))
}
