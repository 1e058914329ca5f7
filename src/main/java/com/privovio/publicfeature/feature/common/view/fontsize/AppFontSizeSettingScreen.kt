/*
 * Shows a font-size setting screen whose state, dialog and navigation are all decided by a view
 * model. User actions from the back button, the content and the dialog become requests passed to
 * setUiRequest. The view model's uiState drives the content and whether the unsaved-changes dialog
 * is shown. Its one-off uiEvent stream reports save results and close requests, which are
 * forwarded to the caller's onSaved and onClose. The caller supplies previewContent to render a
 * sample at a given AppFontSize.
 */
package com.privovio.publicfeature.feature.common.view.fontsize

import android.content.res.Configuration.UI_MODE_NIGHT_NO
import android.content.res.Configuration.UI_MODE_NIGHT_YES
import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.privovio.publicfeature.domain.usecase.fontscale.data.AppFontSize
import com.privovio.publicfeature.feature.common.R
import com.privovio.publicfeature.feature.common.view.fontsize.data.AppFontSizeSettingDialog
import com.privovio.publicfeature.feature.common.view.fontsize.data.AppFontSizeSettingUiEvent
import com.privovio.publicfeature.feature.common.view.fontsize.data.AppFontSizeSettingUiRequest
import com.privovio.publicfeature.ui.foundation.component.dialog.PublicFeatureCommonDialog
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType
import kotlinx.coroutines.flow.collectLatest
import org.koin.compose.viewmodel.koinViewModel

@Composable
fun AppFontSizeSettingScreen(
    previewContent: @Composable (AppFontSize) -> Unit,
    onSaved: (AppFontSize) -> Unit,
    onClose: () -> Unit,
    modifier: Modifier = Modifier,
    viewModel: AppFontSizeSettingViewModel = koinViewModel()
) {
    // Because state is a delegated property, the BackHandler lambda reads the current dialog value
    // each time back is pressed, not the value from when it was composed.
    val state by viewModel.uiState.collectAsStateWithLifecycle()

    // Back dismisses an open dialog first, otherwise asks to close the screen
    BackHandler {
        if (state.dialog == AppFontSizeSettingDialog.None) {
            viewModel.setUiRequest(AppFontSizeSettingUiRequest.RequestClose)
        } else {
            viewModel.setUiRequest(AppFontSizeSettingUiRequest.DismissDialog)
        }
    }

    // Keyed on the view model, so collection restarts only if a different instance is passed in,
    // not on every recomposition.
    LaunchedEffect(viewModel) {
        viewModel.uiEvent.collectLatest {
            when (it) {
                is AppFontSizeSettingUiEvent.SaveSucceeded -> onSaved(it.size)
                AppFontSizeSettingUiEvent.Close -> onClose()
                // A failed save calls neither callback, so the screen stays open.
                AppFontSizeSettingUiEvent.SaveFailed -> Unit
            }
        }
    }

    // The toolbar back button always sends RequestClose, even when a dialog is open, unlike the
    // system back handling above.
    AppFontSizeSettingContent(
        uiState = state,
        previewContent = previewContent,
        onClickBack = {
            viewModel.setUiRequest(AppFontSizeSettingUiRequest.RequestClose)
        },
        onSelectScale = {
            viewModel.setUiRequest(AppFontSizeSettingUiRequest.SelectScale(it))
        },
        onClickSave = {
            viewModel.setUiRequest(AppFontSizeSettingUiRequest.Save)
        },
        modifier = modifier
    )

    // Only the UnsavedChanges value renders a dialog here; its Save button sends the same Save
    // request as the screen's own save button.
    if (state.dialog == AppFontSizeSettingDialog.UnsavedChanges) {
        UnsavedChangesDialog(
            onClickDiscard = {
                viewModel.setUiRequest(AppFontSizeSettingUiRequest.DiscardChanges)
            },
            onClickSave = {
                viewModel.setUiRequest(AppFontSizeSettingUiRequest.Save)
            },
            onDismissRequest = {
                viewModel.setUiRequest(AppFontSizeSettingUiRequest.DismissDialog)
            }
        )
    }
}

@Composable
private fun UnsavedChangesDialog(
    onClickDiscard: () -> Unit,
    onClickSave: () -> Unit,
    onDismissRequest: () -> Unit
) {
    // Discard maps to the negative button and Save to the confirm button; dismissing the dialog
    // sends DismissDialog, which neither discards nor saves.
    PublicFeatureCommonDialog(
        onDismissRequest = onDismissRequest,
        title = AnnotatedString(stringResource(R.string.public_feature_feature_common_app_font_size_setting_unsaved_title)),
        text = AnnotatedString(stringResource(R.string.public_feature_feature_common_app_font_size_setting_unsaved_message)),
        negativeText = stringResource(R.string.public_feature_feature_common_app_font_size_setting_unsaved_discard),
        onNegativeClick = onClickDiscard,
        confirmText = stringResource(R.string.public_feature_feature_common_app_font_size_setting_unsaved_save),
        onConfirmClick = onClickSave
    )
}

/**
 * Renders the dialog in both light and dark mode with no-op callbacks.
 */
@Preview(showBackground = true, name = "Chip 捨棄確認", uiMode = UI_MODE_NIGHT_NO)
@Preview(showBackground = true, name = "Chip 捨棄確認", uiMode = UI_MODE_NIGHT_YES)
@Composable
private fun UnsavedChangesDialogPreview() {
    PublicFeatureTheme(ThemeType.ChipK) {
        UnsavedChangesDialog(
            onClickDiscard = {},
            onClickSave = {},
            onDismissRequest = {}
        )
    }
}
