/*
 * Shows a modal bottom sheet with two options, posting an article or asking a question, drawn
 * inside OverlayLayoutV2. The public entry creates a hidden sheet state and shows it once on first
 * composition. Back, close, system back and both options all work by hiding the sheet, and each
 * option runs its callback only after the hide call returns. A private layout wraps Material's
 * ModalBottomSheetLayout and watches the sheet's target and current values, calling the dismiss
 * callback once the sheet has been visible and has then settled hidden.
 */
package com.privovio.publicfeature.feature.forumv2.view.common

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.feature.forumv2.R
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.onEach

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ForumPostEntryBottomSheetV2(
    onDismiss: () -> Unit,
    onClickPostArticle: () -> Unit,
    onClickAskQuestion: () -> Unit
) {
    OverlayLayoutV2 {
        // The state starts Hidden so the effect below can animate it open; the layout's watcher
        // needs to see the sheet leave Hidden before it will ever report a dismissal.
        val state = rememberModalBottomSheetState(
            initialValue = ModalBottomSheetValue.Hidden
        )
        val scope = rememberCoroutineScope()
        ForumPostEntryBottomSheetLayoutV2(
            bottomSheetState = state,
            onCancel = onDismiss,
            sheetContent = {
                ForumPostEntryContentV2(
                    onClickBack = {
                        scope.launch {
                            // Back only hides the sheet; onDismiss is not called here but later by
                            // the layout's watcher, once the sheet reaches Hidden.
                            state.hide()
                        }
                    },
                    onClickClose = {
                        scope.launch {
                            state.hide()
                        }
                    },
                    onClickPostArticle = {
                        scope.launch {
                            // hide() suspends until the sheet animation finishes, so the caller's
                            // action runs with the sheet already closed. The watcher also calls
                            // onDismiss for this hide, so choosing an option reaches the caller
                            // through both callbacks.
                            state.hide()
                            onClickPostArticle()
                        }
                    },
                    onClickAskQuestion = {
                        scope.launch {
                            state.hide()
                            onClickAskQuestion()
                        }
                    }
                )
            }
        )

        // Keyed on Unit, so the sheet is shown once when this enters composition and
        // recompositions do not reopen it.
        LaunchedEffect(Unit) {
            state.show()
        }

        // System back is routed through hide() rather than onDismiss, so every way of closing ends
        // at the same dismissal check in the layout.
        BackHandler {
            scope.launch {
                state.hide()
            }
        }
    }
}

/**
 * The public entry always passes its own state, so the default state here only matters for other
 * callers.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun ForumPostEntryBottomSheetLayoutV2(
    modifier: Modifier = Modifier,
    bottomSheetState: ModalBottomSheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden),
    onCancel: () -> Unit,
    sheetContent: @Composable () -> Unit
) {
    val extensionColorScheme = LocalExtensionColorScheme.current

    // The main content lambda is empty, leaving only the scrim and the sheet. The sheet background
    // is transparent so the content's own rounded background shows, and the scrim is
    // surfacePrimary at 70% alpha.
    ModalBottomSheetLayout(
        modifier = modifier
            .fillMaxSize(),
        sheetState = bottomSheetState,
        sheetShape = RoundedCornerShape(
            topStart = 12.dp,
            topEnd = 12.dp
        ),
        sheetBackgroundColor = Color.Transparent,
        sheetContentColor = extensionColorScheme.textAndIconPrimary,
        scrimColor = extensionColorScheme.surfacePrimary.copy(alpha = 0.7f),
        sheetContent = {
            sheetContent()
        }
    ) { }

    // 面板顯示過後再收起時回呼 onCancel
    LaunchedEffect(Unit) {
        // 0 means the sheet has not yet been seen visible and 1 means it has. Without this flag,
        // the first emission of (Hidden, Hidden) would call onCancel before the sheet ever opened.
        var lastState = 0
        // combine emits a pair whenever either value changes, once both flows have produced a
        // first value; snapshotFlow skips repeats of an equal value.
        snapshotFlow { bottomSheetState.targetValue }
            .combine(
                flow = snapshotFlow { bottomSheetState.currentValue }
            ) { targetValue, currentValue ->
                targetValue to currentValue
            }.onEach { pair ->
                val (targetValue, currentValue) = pair
                // Trace: at start (Hidden, Hidden) does nothing. show() first changes the target
                // while current is still Hidden, then moves current to a visible value, which sets
                // the flag.
                if (currentValue != ModalBottomSheetValue.Hidden) {
                    lastState = 1
                }
                // Continuing the trace: hide() first sets target to Hidden while current is still
                // visible, so nothing fires. When current also reaches Hidden, both are Hidden
                // with the flag set, and onCancel runs once.
                if (lastState != 0 && targetValue == ModalBottomSheetValue.Hidden && currentValue == ModalBottomSheetValue.Hidden) {
                    onCancel()
                    // Resetting the flag means a later show and hide cycle reports again, and
                    // repeated (Hidden, Hidden) pairs do not call onCancel twice.
                    lastState = 0
                }
            }.collect()
    }
}

@Composable
internal fun ForumPostEntryContentV2(
    onClickBack: () -> Unit,
    onClickClose: () -> Unit,
    onClickPostArticle: () -> Unit,
    onClickAskQuestion: () -> Unit
) {
    val extensionColor = LocalExtensionColorScheme.current

    // The column carries the top-rounded background itself, because the sheet's own background is
    // left transparent.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                color = extensionColor.surfaceBackground1,
                shape = RoundedCornerShape(
                    topStart = 12.dp,
                    topEnd = 12.dp
                )
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // 頂部
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(64.dp)
                .padding(horizontal = 24.dp),
            contentAlignment = Alignment.CenterStart
        ) {
            // The back icon sits at the start of the header; only the 24dp icon is clickable and
            // it has no content description.
            Image(
                modifier = Modifier
                    .size(24.dp)
                    .clickable(
                        onClick = onClickBack
                    ),
                imageVector = ImageVector.vectorResource(
                    id = R.drawable.public_feature_feature_forumv2_bottom_sheet_chevron_left
                ),
                contentDescription = null,
                colorFilter = ColorFilter.tint(color = extensionColor.textAndIconPrimary)
            )
            // Aligned to the centre of the Box, so the title stays centred whatever the icons on
            // either side.
            Text(
                modifier = Modifier
                    .align(Alignment.Center),
                text = stringResource(
                    id = R.string.public_feature_feature_forumv2_post_entry_title
                ),
                color = extensionColor.textAndIconPrimary,
                fontSize = 18.textDp
            )
            // The close icon sits at the end of the header and calls onClickClose, which the
            // public entry handles the same way as back.
            Image(
                modifier = Modifier
                    .size(24.dp)
                    .align(Alignment.CenterEnd)
                    .clickable(
                        onClick = onClickClose
                    ),
                imageVector = ImageVector.vectorResource(
                    id = R.drawable.public_feature_feature_forumv2_close
                ),
                contentDescription = null,
                colorFilter = ColorFilter.tint(color = extensionColor.textAndIconPrimary)
            )
        }

        // 主體
        ForumPostEntryItemV2(
            iconResId = R.drawable.public_feature_feature_forumv2_bottom_sheet_edit,
            text = stringResource(id = R.string.public_feature_feature_forumv2_post_article),
            onClick = onClickPostArticle
        )
        ForumPostEntryItemV2(
            iconResId = R.drawable.public_feature_feature_forumv2_bottom_sheet_question,
            text = stringResource(id = R.string.public_feature_feature_forumv2_ask_question),
            onClick = onClickAskQuestion
        )
        // 160dp of empty space below the options, still drawn on the content background.
        Spacer(
            modifier = Modifier
                .height(160.dp)
        )
    }
}

/**
 * One option row, 56dp tall. clickable comes before padding, so the press area spans the full
 * width while the icon and text are inset 20dp.
 */
@Composable
private fun ForumPostEntryItemV2(
    iconResId: Int,
    text: String,
    onClick: () -> Unit
) {
    val extensionColor = LocalExtensionColorScheme.current

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(56.dp)
            .clickable(
                onClick = onClick
            )
            .padding(
                horizontal = 20.dp
            ),
        contentAlignment = Alignment.TopStart
    ) {
        Row(
            modifier = Modifier
                .fillMaxSize()
                .padding(bottom = 1.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                modifier = Modifier
                    .size(20.dp),
                imageVector = ImageVector.vectorResource(
                    id = iconResId
                ),
                contentDescription = null,
                colorFilter = ColorFilter.tint(color = extensionColor.textAndIconPrimary)
            )
            Spacer(
                modifier = Modifier
                    .width(12.dp)
            )
            Text(
                text = text,
                color = extensionColor.textAndIconPrimary,
                fontSize = 18.textDp,
                fontWeight = FontWeight.Medium
            )
        }
        // The divider lies inside the Box's horizontal padding, so it is inset 20dp on each side
        // instead of running edge to edge.
        Divider(
            modifier = Modifier.align(alignment = Alignment.BottomCenter),
            color = extensionColor.borderPrimary
        )
    }
}

/**
 * Renders only the content with no-op callbacks, without the sheet, scrim or dismissal watcher.
 */
@Preview
@Composable
private fun ForumPostEntryContentV2Preview() {
    PublicFeatureTheme {
        ForumPostEntryContentV2(
            onClickBack = { },
            onClickClose = { },
            onClickPostArticle = { },
            onClickAskQuestion = { }
        )
    }
}
