/*
 * Drives the arena login UI from a view model's state. The public overload gets its view model
 * from Koin by default, renders the current state through the private overload, and launches an
 * effect on each new state value: an error shows a short toast, and success calls onLoginSuccess.
 * The private overload only maps Loading and Error to shared layouts. The two previews render
 * loading and a null-message error.
 */
package com.privovio.publicfeature.order.application.vitrualtrade.tw.view.arena.login

import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import com.privovio.publicfeature.order.application.vitrualtrade.tw.view.arena.login.data.ArenaCompetitionLoginViewState
import com.privovio.publicfeature.order.common.ErrorLayout
import com.privovio.publicfeature.order.common.LoadingLayout
import kotlinx.coroutines.CoroutineScope
import org.koin.compose.viewmodel.koinViewModel

@Composable
fun ArenaCompetitionLoginScreen(
    onLoginSuccess: () -> Unit,
    viewModel: ArenaCompetitionLoginViewModel = koinViewModel(),
) {

    // collectAsState with no initial value means state is a StateFlow, so it always holds a
    // current value.
    val state = viewModel.state.collectAsState()

    ArenaCompetitionLoginScreen(state = state.value)

    val context = LocalContext.current

    // Keyed on the value, so the effect restarts only when the value changes by equals; an equal
    // value emitted again shows no second toast and causes no second success call.
    LaunchedEffect(
        key1 = state.value,
        block = remember<suspend CoroutineScope.() -> Unit>(state, context, onLoginSuccess) {
            {
                when (val value = state.value) {
                    is ArenaCompetitionLoginViewState.Error -> {
                        Toast.makeText(
                            context,
                            "\u767c\u751f\u932f\u8aa4\uff1a${value.message ?: "\u672a\u77e5\u7684\u932f\u8aa4"}",
                            Toast.LENGTH_SHORT
                        ).show()
                    }

                    is ArenaCompetitionLoginViewState.Success -> {
                        // Can fire again if the state leaves Success and later returns to it.
                        onLoginSuccess()
                    }

                    else -> {}
                }
            }
        }
    )
}

@Composable
private fun ArenaCompetitionLoginScreen(
    state: ArenaCompetitionLoginViewState
) {
    // Success and any other state draw nothing here; success is handled by the effect in the
    // public overload.
    when (state) {
        is ArenaCompetitionLoginViewState.Loading -> {
            LoadingLayout()
        }

        is ArenaCompetitionLoginViewState.Error -> {
            ErrorLayout()
        }

        else -> {}
    }
}

@Preview
@Composable
private fun ArenaCompetitionLoginScreenPreview() {
    ArenaCompetitionLoginScreen(
        state = ArenaCompetitionLoginViewState.Loading()
    )
}

@Preview
@Composable
private fun ArenaCompetitionLoginScreenErrorPreview() {
    ArenaCompetitionLoginScreen(
        state = ArenaCompetitionLoginViewState.Error(null)
    )
}
