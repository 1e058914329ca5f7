/*
 * Shows a modal dialog that lists every ForumReportTypeV2 value as a radio row and lets the user
 * pick one reason before confirming. The chosen value is kept in state remembered by this
 * composable. Tapping a row sets that state, which redraws the radio buttons and turns on the
 * submit button. Submit passes the chosen value to onSelectReportType but does not call onDismiss,
 * so the caller decides when to hide the dialog. Cancel and taps outside the dialog both go to
 * onDismiss.
 */
package com.privovio.publicfeature.feature.forumv2.view.common.report

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.RadioButton
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.privovio.publicfeature.feature.forumv2.R
import com.privovio.publicfeature.feature.forumv2.model.report.ForumReportTypeV2
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme

/**
 * 檢舉單選彈窗
 * @param onSelectReportType 選擇完檢舉原因後，處理回調
 */
@Composable
internal fun ForumReportDialogV2(
    onSelectReportType: (ForumReportTypeV2) -> Unit,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier
) {
    val colors = LocalExtensionColorScheme.current
    // The selection starts as null, so submit stays disabled until a row is tapped. Because this
    // uses remember rather than rememberSaveable, the selection survives recomposition but not a
    // configuration change.
    val selectedReportType = remember {
        mutableStateOf<ForumReportTypeV2?>(null)
    }
    // Setting usePlatformDefaultWidth to false drops the platform's fixed dialog width. The width
    // then comes from the 37.dp horizontal padding below, so the dialog stretches across the
    // screen less that margin on each side.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(usePlatformDefaultWidth = false)
    ) {
        BoxWithConstraints(modifier = Modifier.padding(
            horizontal = 37.dp
        )) {
            // maxHeight is the height the dialog window allows its content. The Surface is capped
            // at 80% of it, so 800.dp of room gives a dialog of at most 640.dp.
            val maxDialogHeight = maxHeight
            Surface(
                modifier = modifier
                    .heightIn(max = maxDialogHeight * 0.8f),
                shape = RoundedCornerShape(28.dp),
                color = colors.surfaceInverse
            ) {
                Column(
                    modifier = Modifier.padding(top = 24.dp, bottom = 12.dp)
                ) {
                    Text(
                        text = stringResource(R.string.public_feature_feature_forumv2_report_dialog_title),
                        modifier = Modifier.padding(horizontal = 24.dp, vertical = 0.dp),
                        color = colors.textAndIconInverse,
                        fontSize = 24.textDp,
                        lineHeight = 32.sp
                    )
                    // weight(1f, fill = false) lets the list use only the height left after the
                    // title and the button row, and shrink to fit a short list. When the height
                    // cap is reached, the list scrolls while the title and the buttons stay in
                    // view.
                    LazyColumn(
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(1f, fill = false)
                            .padding(top = 16.dp)
                    ) {
                        // The rows follow the declaration order of the enum entries.
                        val reportItems = ForumReportTypeV2.entries
                        // The whole row is the tap target. Tapping a row replaces any earlier
                        // choice, and tapping the chosen row again keeps it selected, since
                        // nothing here clears the selection.
                        items(items = reportItems) { reportType ->
                            Row(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .heightIn(min = 48.dp)
                                    .clickable { selectedReportType.value = reportType }
                                    .padding(horizontal = 16.dp),
                                horizontalArrangement = Arrangement.spacedBy(8.dp),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                // With onClick set to null, the radio button draws state only and
                                // does not handle taps itself, so taps go to the row's clickable.
                                // A row shows as selected when its entry equals the state value.
                                RadioButton(
                                    selected = selectedReportType.value == reportType,
                                    onClick = null,
                                    colors = RadioButtonDefaults.colors(
                                        selectedColor = colors.textAndIconInverse,
                                        unselectedColor = colors.textAndIconDisable
                                    )
                                )
                                Text(
                                    text = reportType.reason,
                                    modifier = Modifier,
                                    color = colors.textAndIconInverse,
                                    fontSize = 14.textDp,
                                    lineHeight = 20.sp,
                                    letterSpacing = 0.25.sp
                                )
                            }
                        }
                    }
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp, vertical = 4.dp),
                        horizontalArrangement = Arrangement.End,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Cancel only calls onDismiss and leaves the selection unchanged.
                        TextButton(onClick = onDismiss) {
                            Text(
                                text = stringResource(R.string.public_feature_feature_forumv2_cancel),
                                color = colors.textAndIconDisable
                            )
                        }
                        // The let call invokes the callback only when a value is chosen, which
                        // matches the enabled flag, so onSelectReportType never gets null.
                        TextButton(
                            onClick = {
                                selectedReportType.value?.let(onSelectReportType)
                            },
                            enabled = selectedReportType.value != null
                        ) {
                            Text(
                                text = stringResource(R.string.public_feature_feature_forumv2_report_submit),
                                color = if (selectedReportType.value != null) {
                                    colors.textAndIconTheme1
                                } else {
                                    colors.textAndIconDisable
                                }
                            )
                        }
                    }
                }
            }
        }
    }
}

/**檢舉單選彈窗預覽圖*/
@Preview(showBackground = true)
@Composable
private fun ForumReportDialogV2Preview() {
    // The preview uses no-op callbacks, so choosing a row or tapping the buttons has no effect
    // outside the dialog.
    PublicFeatureTheme {
        ForumReportDialogV2(
            onSelectReportType = {},
            onDismiss = {}
        )
    }
}
