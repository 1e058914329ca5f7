/*
 * Shows a modal bottom sheet listing forum options and turns the user's pick into either a
 * callback or a confirmation dialog. A tap is first reported through onOptionSelected, stored in
 * local state, and the sheet is told to hide. A collector on the sheet's value waits for it to
 * reach Hidden and then acts on the stored option: block and both delete options open a confirm
 * dialog, any other option goes straight to onOption, and no option means onCancel. The sheet
 * opens itself once, when it enters composition.
 */
package com.privovio.publicfeature.feature.club.view.club.common.ui.dialog

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.privovio.publicfeature.feature.club.view.club.common.data.ForumMoreOption
import com.privovio.publicfeature.feature.club.view.club.common.ui.OverlayLayout
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch

/**
 * Wraps the sheet layout in OverlayLayout. The default state starts Hidden, and the layout's
 * launched effect animates it open, so callers don't need to call show themselves.
 */
@Composable
fun ForumMoreBottomSheet(
    bottomSheetState: ModalBottomSheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden),
    onCancel: () -> Unit,
    options: List<ForumMoreOption>,
    onOption: (ForumMoreOption) -> Unit,
    onOptionSelected: (ForumMoreOption) -> Unit = {}
) {
    OverlayLayout {
        ForumMoreBottomSheetLayout(
            bottomSheetState = bottomSheetState,
            options = options,
            onOption = onOption,
            onOptionSelected = onOptionSelected,
            onCancel = onCancel
        )
    }
}

@Composable
private fun ForumMoreBottomSheetLayout(
    contentColor: Color = LocalExtensionColorScheme.current.textAndIconPrimary,
    bottomSheetState: ModalBottomSheetState,
    options: List<ForumMoreOption>,
    onOption: (ForumMoreOption) -> Unit,
    onOptionSelected: (ForumMoreOption) -> Unit = {},
    onCancel: () -> Unit
) {
    // Holds the tapped option across the hide animation, because the decision is made only after
    // the sheet reports Hidden. It is reset to null before each direct onOption call and on dialog
    // confirm.
    val currentOption = remember { mutableStateOf<ForumMoreOption?>(null) }
    // Each of these three flags turns on one confirm dialog. The hidden-sheet collector sets it,
    // and that dialog's confirm or cancel clears it.
    val isNeedToShowBlockDialog = remember { mutableStateOf(false) }
    val isNeedToShowDeleteArticleDialog = remember { mutableStateOf(false) }
    val isNeedToShowDeleteCommentDialog = remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()

    // A tap does not call onOption here. It reports the tap, records the option and starts hiding,
    // and the collector below finishes the work once the sheet is hidden.
    ModalBottomSheetLayout(
        sheetContent = {
            ForumMoreBottomSheetContent(
                options = options,
                onOption = { option ->
                    onOptionSelected(option)
                    currentOption.value = option
                    scope.launch { bottomSheetState.hide() }
                }
            )
        },
        modifier = Modifier.fillMaxSize(),
        sheetState = bottomSheetState,
        sheetBackgroundColor = Color.Transparent,
        sheetContentColor = contentColor,
        scrimColor = LocalExtensionColorScheme.current.surfacePrimary.copy(alpha = 0.7f)
    ) {
        // On confirm the stored option is reused so any data it carries reaches onOption. If it is
        // not a Block, a default Block() is sent instead. The flag and option are cleared before
        // the callback runs.
        if (isNeedToShowBlockDialog.value) {
            ForumBlockUserConfirmDialog(
                onConfirm = {
                    val block = (currentOption.value as? ForumMoreOption.Block)
                        ?: ForumMoreOption.Block()
                    isNeedToShowBlockDialog.value = false
                    currentOption.value = null
                    onOption(block)
                },
                onCancel = {
                    isNeedToShowBlockDialog.value = false
                    onCancel()
                }
            )
        }

        // Follows the same pattern as the block dialog: reuse the stored DeleteArticle or fall
        // back to a default one, clear the state, then call onOption.
        if (isNeedToShowDeleteArticleDialog.value) {
            ForumDeleteArticleConfirmDialog(
                onConfirm = {
                    val article = (currentOption.value as? ForumMoreOption.DeleteArticle)
                        ?: ForumMoreOption.DeleteArticle()
                    isNeedToShowDeleteArticleDialog.value = false
                    currentOption.value = null
                    onOption(article)
                },
                onCancel = {
                    isNeedToShowDeleteArticleDialog.value = false
                    onCancel()
                }
            )
        }

        // Follows the same pattern for comments: the stored DeleteComment, or a default one, is
        // passed to onOption after the flag and option are cleared.
        if (isNeedToShowDeleteCommentDialog.value) {
            ForumDeleteCommentConfirmDialog(
                onConfirm = {
                    val comment = (currentOption.value as? ForumMoreOption.DeleteComment)
                        ?: ForumMoreOption.DeleteComment()
                    isNeedToShowDeleteCommentDialog.value = false
                    currentOption.value = null
                    onOption(comment)
                },
                onCancel = {
                    isNeedToShowDeleteCommentDialog.value = false
                    onCancel()
                }
            )
        }
    }

    // Keyed on Unit, so the show and the collector start once while this layout stays in
    // composition, and both are cancelled when it leaves.
    LaunchedEffect(key1 = Unit) {
        launch {
            bottomSheetState.show()
        }

        // snapshotFlow emits the current value at once, which is the starting Hidden, and drop(1)
        // skips it so opening does not trigger onCancel. Later emissions happen only on changes,
        // so each return to Hidden is handled once.
        launch {
            // Once the sheet has been hidden, act on the option that was picked
            snapshotFlow { bottomSheetState.currentValue }
                .drop(1)
                .filter { it == ModalBottomSheetValue.Hidden }
                .collect {
                    // Dispatches on the option picked before the hide.
                    when (val option = currentOption.value) {
                        is ForumMoreOption.Block -> isNeedToShowBlockDialog.value = true
                        is ForumMoreOption.DeleteArticle -> isNeedToShowDeleteArticleDialog.value = true
                        is ForumMoreOption.DeleteComment -> isNeedToShowDeleteCommentDialog.value = true
                        // Null means the sheet closed with no pick, for example by a swipe, a
                        // scrim tap or back, so the caller is told it was cancelled.
                        null -> onCancel()
                        else -> {
                            // Cleared before the callback so a later hide without a new pick falls
                            // into the null branch.
                            currentOption.value = null
                            onOption(option)
                        }
                    }
                }
        }
    }

    // Back only hides the sheet. The cancel or option handling then runs through the collector
    // like any other close.
    BackHandler {
        scope.launch { bottomSheetState.hide() }
    }
}

@Composable
private fun ForumMoreBottomSheetContent(
    color: Color = LocalExtensionColorScheme.current.textAndIconPrimary,
    options: List<ForumMoreOption>,
    onOption: (ForumMoreOption) -> Unit
) {
    // The minimum height leaves one 44dp slot per option plus one extra. For 3 options that gives
    // 44 × 4 = 176dp. The bottom padding is applied after the background, so it sits inside the
    // rounded surface.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = 44.dp * (options.size + 1))
            .background(
                color = LocalExtensionColorScheme.current.surfaceBackground1,
                shape = RoundedCornerShape(topStart = 8.dp, topEnd = 8.dp)
            )
            .padding(bottom = 50.dp)
    ) {
        // A 20dp-tall strip centred over a 29×4dp rounded pill, drawn above the options.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(20.dp),
            contentAlignment = Alignment.Center
        ) {
            Box(
                modifier = Modifier
                    .size(width = 29.dp, height = 4.dp)
                    .background(
                        color = LocalExtensionColorScheme.current.textAndIconSecondary,
                        shape = CircleShape
                    )
            )
        }

        // Padding comes before background here, so the rounded card is inset 16dp from each side
        // and 12dp from the top and bottom of the sheet.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 12.dp)
                .background(
                    color = LocalExtensionColorScheme.current.surfacePrimary,
                    shape = RoundedCornerShape(8.dp)
                )
        ) {
            // Rows appear in list order. An empty list still draws the handle and the empty card.
            options.forEach { option ->
                ForumMoreOptionRow(
                    icon = painterResource(option.icon),
                    iconDescription = stringResource(option.iconDescription),
                    title = stringResource(option.title),
                    color = color,
                    onClick = {
                        onOption(option)
                    }
                )
            }
        }
    }
}

@Composable
private fun ForumMoreOptionRow(
    icon: Painter,
    iconDescription: String,
    title: String,
    color: Color,
    onClick: () -> Unit
) {
    // clickable is applied before the start padding, so the whole row, including the 19dp inset,
    // responds to taps, and each row is at least 44dp tall.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = 44.dp)
            .clickable(onClick = onClick)
            .padding(start = 19.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        Icon(
            painter = icon,
            contentDescription = iconDescription,
            tint = color,
            modifier = Modifier
                .size(24.dp)
        )
        // The icon is tinted and the title is drawn in the same colour, which comes from the
        // sheet's text colour.
        Text(text = title, color = color, fontSize = 14.sp)
    }
}
