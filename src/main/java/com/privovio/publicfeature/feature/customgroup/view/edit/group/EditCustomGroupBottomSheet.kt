/*
 * Builds the bottom sheet for managing custom groups: listing them, checking some or all, deleting
 * the checked ones, renaming, creating, and reordering by drag. The entry composable collects the
 * view model's UI state and passes it to a stateless panel. The panel reports taps as UI actions.
 * Each action is logged to analytics against the current state, then translated by handleUiAction
 * into a UI request that the view model handles. Dialogs are chosen from the state's single
 * dialogState, and one-off events such as a finished create are read from the view model's event
 * flow in a separate effect.
 */
package com.privovio.publicfeature.feature.customgroup.view.edit.group

import android.widget.Toast
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Menu
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.privovio.publicfeature.feature.analytics.extension.analyticsAdapter
import com.privovio.publicfeature.feature.analytics.extension.logSwlAllListsSelected
import com.privovio.publicfeature.feature.analytics.extension.logSwlWatchlistDeleted
import com.privovio.publicfeature.feature.analytics.extension.logSwlWatchlistMoved
import com.privovio.publicfeature.feature.analytics.extension.logSwlWatchlistNameAdded
import com.privovio.publicfeature.feature.analytics.extension.logSwlWatchlistNameEdited
import com.privovio.publicfeature.feature.analytics.extension.logSwlWatchlistSelected
import com.privovio.publicfeature.feature.customgroup.R
import com.privovio.publicfeature.feature.customgroup.view.edit.group.composable.EditCustomGroupCreateDialog
import com.privovio.publicfeature.feature.customgroup.view.edit.group.composable.EditCustomGroupDeleteConfirmDialog
import com.privovio.publicfeature.feature.customgroup.view.edit.group.composable.EditCustomGroupRenameDialog
import com.privovio.publicfeature.feature.customgroup.view.edit.group.data.EditCustomGroupItem
import com.privovio.publicfeature.feature.customgroup.view.edit.group.data.EditCustomGroupUiAction
import com.privovio.publicfeature.feature.customgroup.view.edit.group.data.EditCustomGroupUiEvent
import com.privovio.publicfeature.feature.customgroup.view.edit.group.data.EditCustomGroupUiRequest
import com.privovio.publicfeature.feature.customgroup.view.edit.group.data.EditCustomGroupUiState
import com.privovio.publicfeature.ui.foundation.component.checkbox.CircleCheckbox
import com.privovio.publicfeature.ui.foundation.component.common.ErrorView
import com.privovio.publicfeature.ui.foundation.component.common.LoadingView
import com.privovio.publicfeature.ui.foundation.component.common.data.WorkingState
import com.privovio.publicfeature.ui.foundation.component.customgroup.edit.create.CustomGroupNameHintDialog
import com.privovio.publicfeature.ui.foundation.component.reorderable.ReorderableLazyColumn
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.extension.screenSizeHelper
import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType
import com.privovio.publicfeature.ui.foundation.theme.ColorFF434343
import com.privovio.publicfeature.ui.foundation.theme.ColorFF808080
import com.privovio.publicfeature.ui.foundation.theme.ColorFFC0C0C0
import com.privovio.publicfeature.ui.foundation.theme.ColorFFEA272D
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFF7800
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFFFFF

/**
 * Entry point that connects the view model to the stateless panel, the dialog host and the event
 * collector; the caller's callbacks are reached only through row name taps and UI events.
 */
@Composable
fun EditCustomGroupBottomSheet(
    viewModel: EditCustomGroupViewModel,
    modifier: Modifier = Modifier,
    onCreateComplete: (newGroupId: String) -> Unit = {},
    onDismissScreen: () -> Unit = {},
    onGroupNameClick: (groupId: String) -> Unit = {},
) {
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED, and the
    // lambdas below read state.value when they run, so they always see the latest state rather
    // than the state captured at composition.
    val state = viewModel.uiState.collectAsStateWithLifecycle()

    // The size derived from a heightPercentage of 0.8f caps the panel height through heightIn
    // below, so a long list scrolls inside the sheet instead of growing it.
    val size = screenSizeHelper(
        heightPercentage = 0.8f,
    )

    // The list state is remembered here, above the when in the panel, so the scroll position
    // survives recompositions.
    val listState = rememberLazyListState()

    // LaunchedEffect(Unit) runs once when this composable enters composition, so groups are loaded
    // on open and not again on recomposition.
    LaunchedEffect(Unit) {
        viewModel.setUiRequest(EditCustomGroupUiRequest.LoadCustomGroups)
    }

    // Analytics are logged before the action becomes a request, so counts such as the number of
    // checked groups reflect the state at the moment of the tap, before the view model changes it.
    EditCustomGroupPanel(
        uiState = state.value,
        listState = listState,
        onUiAction = { action ->
            action.logAnalyticsEvent(
                uiState = state.value,
            )
            val uiRequest = handleUiAction(action)
            viewModel.setUiRequest(uiRequest)
        },
        onGroupNameClick = onGroupNameClick,
        modifier = modifier
            .fillMaxWidth()
            .heightIn(max = size.height),
    )

    val dialogState = state.value.dialogState
    // Both text field states belong to the view model, so typed text outlives the dialog
    // composables, and the confirm requests can carry no text because the view model reads these
    // states itself.
    val renameTextFieldState = viewModel.renameTextFieldState
    val createTextFieldState = viewModel.createTextFieldState
    EditCustomGroupCommonDialog(
        state = dialogState,
        renameTextFieldState = renameTextFieldState,
        createTextFieldState = createTextFieldState,
        onUiRequest = viewModel::setUiRequest,
    )

    // One-off events are handled apart from rendering so that collecting them does not depend on
    // which state branch is shown.
    HandleUiEvent(
        viewModel = viewModel,
        onCreateComplete = onCreateComplete,
        onDismissScreen = onDismissScreen,
    )
}

@Composable
private fun EditCustomGroupPanel(
    uiState: EditCustomGroupUiState,
    listState: LazyListState,
    onUiAction: (EditCustomGroupUiAction) -> Unit,
    onGroupNameClick: (groupId: String) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
    ) {
        TitleRow(
            onCreateClick = {
                onUiAction(EditCustomGroupUiAction.ShowCreateDialog)
            },
            modifier = Modifier.fillMaxWidth(),
        )

        // Branch order matters: the empty check must come before the plain Loaded branch, or an
        // empty Loaded list would render an empty reorderable column with no message. If
        // workingState matches none of these, no middle content is drawn.
        when {
            uiState.workingState is WorkingState.Loading -> {
                // 載入中
                LoadingView(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1F, fill = false),
                )
            }

            uiState.workingState is WorkingState.Error -> {
                // 錯誤統一處理
                ErrorView(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1F, fill = false),
                )
            }

            uiState.workingState == WorkingState.Loaded && uiState.customGroups.isEmpty() -> {
                // 空白
                EditCustomGroupEmptyView(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1F, fill = false),
                )
            }

            uiState.workingState == WorkingState.Loaded -> {
                // 正常
                EditCustomGroupLoadedView(
                    list = uiState.customGroups,
                    state = listState,
                    onUiAction = onUiAction,
                    onGroupNameClick = onGroupNameClick,
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1F, fill = false),
                )
            }
        }

        Divider(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 16.dp),
            color = ColorFF434343,
        )

        // isAllChecked comes from the state as given, while hasCheckedItems is derived here. For
        // example, groups checked as true and false give hasCheckedItems true, which enables the
        // delete button.
        val allChecked = uiState.isAllChecked
        val hasCheckedItems = uiState.customGroups.any { it.isChecked }
        BottomBar(
            isAllChecked = allChecked,
            hasCheckedItems = hasCheckedItems,
            onToggleSelectAll = { onUiAction(EditCustomGroupUiAction.ToggleSelectAll) },
            onDeleteSelectedGroups = { onUiAction(EditCustomGroupUiAction.DeleteSelectedGroups) },
        )
    }
}

@Composable
private fun TitleRow(
    onCreateClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(
                horizontal = 16.dp,
                vertical = 24.dp,
            ),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The text column takes all width left after the add button, so long titles wrap instead
        // of pushing the button off screen.
        Column(
            verticalArrangement = Arrangement.spacedBy(4.dp),
            modifier = Modifier.weight(1F),
        ) {
            Text(
                text = stringResource(R.string.public_feature_feature_custom_group_edit_bottom_sheet_title),
                modifier = Modifier.testTagWithResourceId("edit_group_title_textView"),
                color = ColorFFFFFFFF,
                fontSize = 18.textDp,
                fontWeight = FontWeight.Medium,
                lineHeight = 1.4.em,
            )
            Text(
                text = stringResource(R.string.public_feature_feature_custom_group_edit_bottom_sheet_subtitle),
                modifier = Modifier.testTagWithResourceId("edit_group_subtitle_textView"),
                color = ColorFFC0C0C0,
                fontSize = 14.textDp,
                fontWeight = FontWeight.Normal,
                lineHeight = 1.4.em,
            )
        }

        TextButton(
            onClick = onCreateClick,
            modifier = Modifier.testTagWithResourceId("edit_group_add_button"),
            colors = ButtonDefaults.textButtonColors(
                contentColor = ColorFFFF7800,
            ),
            contentPadding = PaddingValues(),
        ) {
            val icon = R.drawable.public_feature_ic_add_ui
            Icon(
                painter = painterResource(icon),
                contentDescription = null,
                modifier = Modifier.size(20.dp),
            )
            Text(
                text = stringResource(R.string.public_feature_feature_custom_group_edit_bottom_sheet_add),
                color = ColorFFFF7800,
                fontSize = 16.textDp,
                fontWeight = FontWeight.Normal,
                lineHeight = 1.2.em,
            )
        }
    }
}

@Composable
private fun EditCustomGroupEmptyView(modifier: Modifier = Modifier) {
    Box(
        modifier = modifier.padding(vertical = 32.dp),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = stringResource(R.string.public_feature_feature_custom_group_edit_bottom_sheet_empty),
            color = ColorFFC0C0C0,
            fontSize = 14.textDp,
            lineHeight = 1.4.em,
        )
    }
}

@Composable
private fun EditCustomGroupLoadedView(
    list: List<EditCustomGroupItem>,
    state: LazyListState,
    onUiAction: (EditCustomGroupUiAction) -> Unit,
    onGroupNameClick: (groupId: String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // groupId is given as each row's key, so a row keeps its identity while it moves between
    // indices.
    ReorderableLazyColumn(
        modifier = modifier,
        state = state,
        items = list,
        key = { it.groupId },
        onMove = { fromIndex, targetIndex ->
            onUiAction(EditCustomGroupUiAction.DragMoveGroup(fromIndex, targetIndex))
        },
        onDragStart = {
            analyticsAdapter.logSwlWatchlistMoved()
        },
        onDragStop = {
            onUiAction(EditCustomGroupUiAction.DragEnd)
        },
    ) { index, item, isDragging ->
        EditCustomGroupRowView(
            item = item,
            isDragging = isDragging,
            onToggleCheck = {
                onUiAction(EditCustomGroupUiAction.ToggleCheck(item.groupId))
            },
            onRenameClick = {
                onUiAction(EditCustomGroupUiAction.ShowRenameDialog(item.groupId))
            },
            onGroupNameClick = { onGroupNameClick(item.groupId) },
            dragHandleModifier = Modifier.dragHandle(),
        )

        // Dividers go only between rows. With three items lastIndex is 2, so dividers follow rows
        // 0 and 1 and none follows the last.
        if (index != list.lastIndex) {
            Divider(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                color = ColorFF434343,
            )
        }
    }
}

@Composable
private fun EditCustomGroupRowView(
    item: EditCustomGroupItem,
    isDragging: Boolean,
    onToggleCheck: () -> Unit,
    onRenameClick: () -> Unit,
    onGroupNameClick: () -> Unit,
    modifier: Modifier = Modifier,
    dragHandleModifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier
            .graphicsLayer {
                // Elevation is set inside the graphicsLayer block, so a change in isDragging lifts
                // the row with an 8f shadow by updating the layer only.
                shadowElevation = if (isDragging) 8f else 0f
            }
            .fillMaxWidth()
            .height(50.dp)
            .padding(
                horizontal = 16.dp,
                vertical = 12.dp,
            ),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        CircleCheckbox(
            isChecked = item.isChecked,
            onCheckedChange = onToggleCheck,
            modifier = Modifier.testTagWithResourceId("edit_group_checkbox_view"),
        )

        // The name takes the remaining width and ellipsizes when too long; tapping it reports the
        // group id to the caller and does not toggle the check.
        Text(
            text = item.groupName,
            modifier = Modifier
                .weight(1F)
                .clickable { onGroupNameClick() }
                .testTagWithResourceId("edit_group_name_textView"),
            color = ColorFFFFFFFF,
            fontSize = 16.textDp,
            fontWeight = FontWeight.Normal,
            lineHeight = 1.2.em,
            overflow = TextOverflow.Ellipsis,
        )

        IconButton(
            onClick = onRenameClick,
            modifier = Modifier.testTagWithResourceId("edit_group_rename_button"),
        ) {
            val renameImageId = R.drawable.public_feature_ic_edit_ui
            Icon(
                painter = painterResource(renameImageId),
                contentDescription = null,
                tint = Color.Unspecified,
            )
        }

        Icon(
            imageVector = Icons.Default.Menu,
            contentDescription = null,
            modifier = Modifier
                .size(20.dp)
                .then(dragHandleModifier)
                .testTagWithResourceId("edit_group_drag_handle_icon_view"),
            tint = ColorFFC0C0C0,
        )
    }
}

@Composable
private fun BottomBar(
    isAllChecked: Boolean,
    hasCheckedItems: Boolean,
    onToggleSelectAll: () -> Unit,
    onDeleteSelectedGroups: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(16.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The whole select-all row is clickable, and the checkbox's own change callback uses the
        // same toggle, so both lead to one ToggleSelectAll action.
        Row(
            modifier = Modifier.clickable { onToggleSelectAll() },
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            CircleCheckbox(
                isChecked = isAllChecked,
                onCheckedChange = onToggleSelectAll,
                modifier = Modifier.testTagWithResourceId("edit_group_select_all_view"),
            )
            Text(
                text = stringResource(R.string.public_feature_feature_custom_group_edit_bottom_sheet_select_all),
                modifier = Modifier.testTagWithResourceId("edit_group_select_all_textView"),
                color = ColorFFFFFFFF,
                fontSize = 16.textDp,
                fontWeight = FontWeight.Normal,
                lineHeight = 1.2.em,
            )
        }

        // Delete is enabled only while at least one group is checked, and is shown in the gray
        // disabled color otherwise. Tapping it opens a confirmation rather than deleting.
        TextButton(
            onClick = onDeleteSelectedGroups,
            modifier = Modifier.testTagWithResourceId("edit_group_delete_button"),
            enabled = hasCheckedItems,
            colors = ButtonDefaults.textButtonColors(
                contentColor = ColorFFEA272D,
                disabledContentColor = ColorFF808080,
            ),
        ) {
            Text(
                text = stringResource(R.string.public_feature_feature_custom_group_edit_bottom_sheet_delete),
                fontSize = 16.textDp,
                fontWeight = FontWeight.Normal,
                lineHeight = 1.2.em,
            )
        }
    }
}

/**
 * Logs one analytics event per tracked action. The else branch makes the drag actions log nothing
 * here, and any new action type also logs nothing until it gets a branch.
 */
private fun EditCustomGroupUiAction.logAnalyticsEvent(
    uiState: EditCustomGroupUiState,
) {
    when (this) {
        is EditCustomGroupUiAction.ToggleCheck -> {
            analyticsAdapter.logSwlWatchlistSelected()
        }

        EditCustomGroupUiAction.ToggleSelectAll -> {
            analyticsAdapter.logSwlAllListsSelected()
        }

        EditCustomGroupUiAction.DeleteSelectedGroups -> {
            // The count is taken when delete is tapped, before the confirmation dialog. With three
            // checked groups, scrollDeleteCount is 3 even if the user then cancels.
            val scrollDeleteCount = uiState.customGroups.count { it.isChecked }
            analyticsAdapter.logSwlWatchlistDeleted(scrollDeleteCount = scrollDeleteCount)
        }

        EditCustomGroupUiAction.ShowCreateDialog -> {
            analyticsAdapter.logSwlWatchlistNameAdded()
        }

        is EditCustomGroupUiAction.ShowRenameDialog -> {
            analyticsAdapter.logSwlWatchlistNameEdited()
        }

        else -> {}
    }
}

/**
 * Maps every panel action to exactly one view model request. The when is used as a value without
 * an else, so any new action type fails to compile until it is mapped here.
 */
private fun handleUiAction(action: EditCustomGroupUiAction): EditCustomGroupUiRequest {
    return when (action) {
        is EditCustomGroupUiAction.ToggleCheck -> {
            EditCustomGroupUiRequest.ToggleCheck(action.groupId)
        }

        EditCustomGroupUiAction.ToggleSelectAll -> {
            EditCustomGroupUiRequest.ToggleSelectAll
        }

        is EditCustomGroupUiAction.ShowRenameDialog -> {
            EditCustomGroupUiRequest.ShowRenameDialog(action.groupId)
        }

        EditCustomGroupUiAction.DeleteSelectedGroups -> {
            // The delete action only asks for the confirmation dialog; the actual
            // DeleteSelectedGroups request is sent from that dialog's confirm callback.
            EditCustomGroupUiRequest.ShowDeleteConfirmDialog
        }

        EditCustomGroupUiAction.ShowCreateDialog -> {
            EditCustomGroupUiRequest.ShowCreateDialog
        }

        is EditCustomGroupUiAction.DragMoveGroup -> {
            EditCustomGroupUiRequest.MoveGroup(action.from, action.to)
        }

        EditCustomGroupUiAction.DragEnd -> {
            EditCustomGroupUiRequest.SendUpdateGroupOrderSignal
        }
    }
}

@Composable
private fun EditCustomGroupCommonDialog(
    state: EditCustomGroupUiState.DialogState,
    renameTextFieldState: TextFieldState,
    createTextFieldState: TextFieldState,
    onUiRequest: (EditCustomGroupUiRequest) -> Unit,
) {
    // Only one dialog can show at a time because a single dialogState selects it. Each dialog gets
    // isShow = true since it leaves the screen when the state moves to another case, which the
    // dismiss and confirm requests are expected to cause.
    when (state) {
        EditCustomGroupUiState.DialogState.None -> {}
        is EditCustomGroupUiState.DialogState.Rename -> {
            EditCustomGroupRenameDialog(
                isShow = true,
                textFieldState = renameTextFieldState,
                onDismiss = {
                    onUiRequest(EditCustomGroupUiRequest.DismissRenameDialog)
                },
                onConfirm = {
                    onUiRequest(EditCustomGroupUiRequest.RenameGroup)
                },
            )
        }

        EditCustomGroupUiState.DialogState.Create -> {
            EditCustomGroupCreateDialog(
                isShow = true,
                textFieldState = createTextFieldState,
                onDismiss = {
                    onUiRequest(EditCustomGroupUiRequest.DismissCreateDialog)
                },
                onConfirm = {
                    onUiRequest(EditCustomGroupUiRequest.CreateGroup)
                },
            )
        }

        is EditCustomGroupUiState.DialogState.DeleteConfirm -> {
            EditCustomGroupDeleteConfirmDialog(
                isShow = true,
                onDismiss = {
                    onUiRequest(EditCustomGroupUiRequest.DismissDeleteConfirmDialog)
                },
                onConfirm = {
                    onUiRequest(EditCustomGroupUiRequest.DeleteSelectedGroups)
                },
            )
        }

        // This hint has only a confirm action, and that action just dismisses it.
        EditCustomGroupUiState.DialogState.NameEmptyHint -> {
            CustomGroupNameHintDialog(
                isShow = true,
                onConfirm = {
                    onUiRequest(EditCustomGroupUiRequest.DismissNameHintDialog)
                },
            )
        }
    }
}

@Composable
private fun HandleUiEvent(
    viewModel: EditCustomGroupViewModel,
    onCreateComplete: (newGroupId: String) -> Unit,
    onDismissScreen: () -> Unit,
) {
    val context = LocalContext.current

    // Collection starts once per composition of this effect and lasts until it leaves; the
    // collector gets the context and the callbacks to run for each event.
    LaunchedEffect(Unit) {
        viewModel.uiEvent.collect(
            EditCustomGroupUiEventCollector(
                context = context,
                onCreateComplete = { groupId ->
                    onCreateComplete(groupId)
                    viewModel.setUiRequest(EditCustomGroupUiRequest.LoadCustomGroups)
                },
                onGuestLimitReached = onDismissScreen
            )
        )
    }
}

/**
 * The previews render the panel alone with fixed states, so no view model, data or dialogs are
 * involved.
 */
@FullPagePreview
@Composable
private fun EditCustomGroupPanelLoadedPreview() {
    PublicFeatureTheme(themeType = ThemeType.ChipK) {
        EditCustomGroupPanel(
            uiState = PreviewParam.dataLoadedPreviewParam(),
            listState = rememberLazyListState(),
            onUiAction = {},
            onGroupNameClick = {},
        )
    }
}

@FullPagePreview
@Composable
private fun EditCustomGroupPanelEmptyPreview() {
    PublicFeatureTheme(themeType = ThemeType.ChipK) {
        EditCustomGroupPanel(
            uiState = PreviewParam.dataEmptyPreviewParam(),
            listState = rememberLazyListState(),
            onUiAction = {},
            onGroupNameClick = {},
        )
    }
}

@FullPagePreview
@Composable
private fun EditCustomGroupPanelLoadingPreview() {
    PublicFeatureTheme(themeType = ThemeType.ChipK) {
        EditCustomGroupPanel(
            uiState = PreviewParam.dataLoadingPreviewParam(),
            listState = rememberLazyListState(),
            onUiAction = {},
            onGroupNameClick = {},
        )
    }
}

@FullPagePreview
@Composable
private fun EditCustomGroupPanelErrorPreview() {
    PublicFeatureTheme(themeType = ThemeType.ChipK) {
        EditCustomGroupPanel(
            uiState = PreviewParam.dataErrorPreviewParam(),
            listState = rememberLazyListState(),
            onUiAction = {},
            onGroupNameClick = {},
        )
    }
}

/**
 * A preview annotation that also shows the system UI, so each annotated preview renders as a full
 * device screen.
 */
@Preview(showSystemUi = true)
private annotation class FullPagePreview

/**
 * Fixed preview states. The first group is checked, so the loaded preview shows the delete button
 * enabled.
 */
private object PreviewParam {
    private val groups = listOf(
        EditCustomGroupItem(groupId = "1", groupName = "自選 1", isChecked = true),
        EditCustomGroupItem(groupId = "2", groupName = "自選 2")
    )

    fun dataLoadedPreviewParam() =
        EditCustomGroupUiState(customGroups = groups, workingState = WorkingState.Loaded)

    /**
     * Relies on the state's default customGroups to hit the empty branch of the panel.
     */
    fun dataEmptyPreviewParam() = EditCustomGroupUiState(workingState = WorkingState.Loaded)

    fun dataLoadingPreviewParam() = EditCustomGroupUiState(workingState = WorkingState.Loading)

    /**
     * Any Error value selects the error branch, so a bare Exception is enough here.
     */
    fun dataErrorPreviewParam() =
        EditCustomGroupUiState(workingState = WorkingState.Error(Exception()))
}
