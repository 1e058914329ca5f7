/*
 * Connects EditNicknameViewModel to EditNicknameContent. User actions become EditNicknameUiRequest
 * values sent through setUiRequest, and state comes back through uiState. One-shot
 * EditNicknameUiEvent values from uiEvent drive toasts, keyboard hiding and the navigation
 * callbacks. On first composition the screen asks for the initial nickname and requests focus.
 */
package com.privovio.publicfeature.feature.common.view.personal.editnickname

import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.privovio.publicfeature.feature.common.view.personal.editnickname.data.EditNicknameUiEvent
import com.privovio.publicfeature.feature.common.view.personal.editnickname.data.EditNicknameUiRequest
import kotlinx.coroutines.flow.collectLatest
import org.koin.androidx.compose.koinViewModel

/**
 * 編輯暱稱 Screen
 */
@Composable
internal fun EditNicknameScreen(
    onNicknameUpdated: () -> Unit,
    onBack: () -> Unit,
    modifier: Modifier = Modifier,
    viewModel: EditNicknameViewModel = koinViewModel(),
) {
    val context = LocalContext.current
    val keyboardController = LocalSoftwareKeyboardController.current
    // Collection follows the lifecycle, so state updates are not collected while the lifecycle is
    // below STARTED.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val focusRequester = remember { FocusRequester() }

    // Both messages are resolved here because stringResource is composable and cannot be called
    // inside the event-collecting coroutine.
    val displayUpdateSuccess =
        stringResource(com.privovio.publicfeature.feature.common.R.string.public_feature_feature_common_change_success)
    val displayUpdateFail =
        stringResource(com.privovio.publicfeature.feature.common.R.string.public_feature_feature_common_change_failed)

    // Keyed on Unit, so this runs once when the screen enters composition and not on
    // recompositions.
    LaunchedEffect(Unit) {
        viewModel.setUiRequest(EditNicknameUiRequest.LoadInitialNickname)
        focusRequester.requestFocus()
    }

    // Keyed on viewModel, so collection restarts if a different instance is supplied.
    LaunchedEffect(viewModel) {
        viewModel.uiEvent.collectLatest { uiEvent ->
            when (uiEvent) {
                EditNicknameUiEvent.NavigateBack -> {
                    // The keyboard is hidden before onBack leaves the screen.
                    keyboardController?.hide()
                    onBack()
                }

                EditNicknameUiEvent.NicknameUpdated -> {
                    Toast.makeText(context, displayUpdateSuccess, Toast.LENGTH_SHORT).show()
                    keyboardController?.hide()
                    onNicknameUpdated()
                }

                // On failure the screen stays open and the keyboard is not hidden, so the user can
                // edit and submit again.
                EditNicknameUiEvent.ShowUpdateFail -> {
                    Toast.makeText(context, displayUpdateFail, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    EditNicknameContent(
        uiState = uiState,
        focusRequester = focusRequester,
        onClickBack = { viewModel.setUiRequest(EditNicknameUiRequest.ClickBack) },
        onClickDone = { viewModel.setUiRequest(EditNicknameUiRequest.ClickDone) },
        onNicknameChange = { viewModel.setUiRequest(EditNicknameUiRequest.UpdateNickname(it)) },
        onClickClear = { viewModel.setUiRequest(EditNicknameUiRequest.ClickClear) },
        modifier = modifier,
    )
}
