/*
 * Shows a bottom sheet where the user picks custom groups to save the given commodity ids into,
 * linking a view model's state to a stateless list view and two dialogs. On first composition, and
 * whenever the id list changes, it sends a load request. Each state emission is mapped into view
 * items, and user actions go back to the view model as requests. One collector of the view model's
 * event stream turns outcomes into a toast, the completion callback, a registration screen or
 * analytics calls. Dialogs are shown purely from state, so confirming or dismissing only sends a
 * request and waits for the new state.
 */
package com.privovio.publicfeature.feature.customgroup.view.edit.save

import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.privovio.publicfeature.feature.analytics.extension.analyticsAdapter
import com.privovio.publicfeature.feature.analytics.extension.logSwlWatchlistNameAdded
import com.privovio.publicfeature.feature.analytics.extension.logSwlWatchlistNameSucceeded
import com.privovio.publicfeature.feature.customgroup.R
import com.privovio.publicfeature.feature.customgroup.view.edit.save.data.SaveToCustomGroupMode
import com.privovio.publicfeature.feature.customgroup.view.edit.save.data.SaveToCustomGroupResult
import com.privovio.publicfeature.feature.customgroup.view.edit.save.data.SaveToCustomGroupUiEvent
import com.privovio.publicfeature.feature.customgroup.view.edit.save.data.SaveToCustomGroupUiRequest
import com.privovio.publicfeature.feature.customgroup.view.edit.save.data.SaveToCustomGroupUiState
import com.privovio.publicfeature.ui.foundation.component.customgroup.edit.create.CreateCustomGroupDialog
import com.privovio.publicfeature.ui.foundation.component.customgroup.edit.create.CustomGroupNameHintDialog
import com.privovio.publicfeature.ui.foundation.component.customgroup.edit.save.SaveToCustomGroupView
import com.privovio.publicfeature.ui.foundation.component.customgroup.edit.save.data.SaveToCustomGroupViewItem
import com.privovio.publicfeature.ui.foundation.component.customgroup.edit.save.data.SaveToCustomGroupViewUiAction
import com.privovio.publicfeature.ui.foundation.component.toast.toast

@Composable
fun SaveToCustomGroupBottomSheet(
    commodityIds: List<String>,
    viewModel: SaveToCustomGroupViewModel,
    onComplete: (SaveToCustomGroupResult, List<String>) -> Unit,
    modifier: Modifier = Modifier,
    mode: SaveToCustomGroupMode = SaveToCustomGroupMode.Immediate,
    onDismissScreen: () -> Unit = {}
) {
    // Collection pauses while the lifecycle is below STARTED, so state changes made in the
    // background show up when the sheet is visible again.
    val state by viewModel.uiState.collectAsStateWithLifecycle()

    // Only commodityIds is a key, so a new id list sends LoadCustomGroups again, but a change of
    // mode alone does not.
    LaunchedEffect(commodityIds) {
        viewModel.setUiRequest(
            SaveToCustomGroupUiRequest.LoadCustomGroups(
                stocks = commodityIds, mode = mode
            )
        )
    }

    // This mapping runs on every recomposition, and it passes only the id, name and checked flag
    // to the view.
    val customGroups = state.customGroups.map {
        SaveToCustomGroupViewItem(it.groupId, it.groupName, it.isChecked)
    }

    SaveToCustomGroupView(
        customGroups = customGroups,
        workingState = state.workingState,
        onUiAction = { action -> handleViewUiAction(action, viewModel) },
        modifier = modifier,
        scrollAction = state.scrollAction
    )

    // Drawn after the sheet so a dialog can appear over it; the None state draws nothing.
    SaveToCustomGroupCommonDialog(
        dialogState = state.dialogState,
        createTextFieldState = viewModel.createTextFieldState,
        onUiRequest = viewModel::setUiRequest
    )

    viewModel.HandleUiEvent(onComplete, onDismissScreen)
}

@Composable
private fun SaveToCustomGroupCommonDialog(
    dialogState: SaveToCustomGroupUiState.DialogState,
    createTextFieldState: TextFieldState,
    onUiRequest: (SaveToCustomGroupUiRequest) -> Unit
) {
    when (dialogState) {
        SaveToCustomGroupUiState.DialogState.None -> {}
        // Confirm sends CreateGroup with no name argument, because the view model reads the typed
        // name from the createTextFieldState it owns.
        SaveToCustomGroupUiState.DialogState.Create -> CreateCustomGroupDialog(
            isShow = true,
            textFieldState = createTextFieldState,
            onDismiss = {
                onUiRequest(SaveToCustomGroupUiRequest.DismissCreateDialog)
            },
            onConfirm = {
                onUiRequest(SaveToCustomGroupUiRequest.CreateGroup)
            }
        )

        // The hint dialog offers only a confirm action, and that action clears it with
        // DismissNameHintDialog.
        SaveToCustomGroupUiState.DialogState.NameEmptyHint -> CustomGroupNameHintDialog(
            isShow = true,
            onConfirm = {
                onUiRequest(SaveToCustomGroupUiRequest.DismissNameHintDialog)
            }
        )
    }
}

/**
 * Each view action maps to exactly one view model request. CreateNewGroup also logs an analytics
 * event before the create dialog is requested.
 */
private fun handleViewUiAction(action: SaveToCustomGroupViewUiAction, viewModel: SaveToCustomGroupViewModel) {
    when (action) {
        is SaveToCustomGroupViewUiAction.ToggleCheck -> {
            viewModel.setUiRequest(SaveToCustomGroupUiRequest.ToggleGroup(action.groupId))
        }

        SaveToCustomGroupViewUiAction.Complete -> {
            viewModel.setUiRequest(SaveToCustomGroupUiRequest.Complete)
        }

        SaveToCustomGroupViewUiAction.CreateNewGroup -> {
            analyticsAdapter.logSwlWatchlistNameAdded()
            viewModel.setUiRequest(SaveToCustomGroupUiRequest.ShowCreateDialog)
        }
    }
}

@Composable
private fun SaveToCustomGroupViewModel.HandleUiEvent(
    onComplete: (SaveToCustomGroupResult, List<String>) -> Unit,
    onDismissScreen: () -> Unit
) {
    val context = LocalContext.current

    // Keyed on Unit, so collection starts once and runs as long as this composable stays composed.
    // It keeps using the onComplete and onDismissScreen passed at first composition, even if later
    // recompositions pass new ones.
    LaunchedEffect(Unit) {
        uiEvent.collect { event ->
            when (event) {
                SaveToCustomGroupUiEvent.SaveFailed -> {
                    // The message is resolved from resources when the event arrives, using the
                    // current composition's context.
                    context.toast(context.getString(R.string.public_feature_custom_group_save_failed))
                }

                is SaveToCustomGroupUiEvent.Complete -> {
                    onComplete(event.result, event.selectedGroupIds)
                }

                // If manager has no registration contract, or the contract yields no intent, no
                // activity starts, but the screen is still dismissed.
                SaveToCustomGroupUiEvent.GuestLimitReached -> {
                    val intent = manager.guestRegistrationContract?.createIntent(context, Unit)
                    intent?.let {
                        context.startActivity(it)
                    }
                    onDismissScreen()
                }

                // Only analytics happens here; the new group itself reaches the list through
                // uiState.
                SaveToCustomGroupUiEvent.CreateGroupSuccess -> {
                    analyticsAdapter.logSwlWatchlistNameSucceeded()
                }
            }
        }
    }
}
