/*
 * Shows a modal picker of report reasons and reports one outcome to the caller: either a chosen
 * option or a cancellation. The only state is the index of the tapped row, which is kept across
 * recompositions. Rows write that index, and the shared dismiss lambda reads it to decide between
 * onSelect and onCancel. The dialog's own dismiss request and the submit button share that lambda,
 * while the cancel button calls onCancel directly whatever is selected.
 */
package com.privovio.publicfeature.feature.club.view.club.common.ui.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.RadioButton
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.privovio.publicfeature.feature.club.view.club.common.data.ForumReportOption
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme

/**
 * Renders one row per entry of options and labels each row with stringResource of the option's
 * description, so every description must be a valid string resource id. The colour defaults come
 * from the extension colour scheme of the current composition. Nothing here hides the dialog after
 * onSelect or onCancel runs, so its visibility rests with the caller.
 */
@Composable
fun ForumReportDialog(
    options: List<ForumReportOption>,
    backgroundColor: Color = LocalExtensionColorScheme.current.surfaceBackground1,
    textColor: Color = LocalExtensionColorScheme.current.textAndIconPrimary,
    onSelect: (ForumReportOption) -> Unit,
    onCancel: () -> Unit,
) {
    // Null means no row has been tapped yet. Once set, the value can only be replaced by a tap on
    // another row, and no path sets it back to null. It is remembered without keys, so if the
    // caller passes a new options list, the old index stays and may then point at a different
    // option.
    var selectedOptionIndex: Int? by remember {
        // Storing the index rather than the option lets each row compare its own position against
        // it when drawing its radio button.
        mutableStateOf(null)
    }
    // Submits the selected option if there is one, otherwise cancels.
    val onDismiss = {
        val reason = selectedOptionIndex?.let { options.getOrNull(it) }
        if (reason == null) {
            // Reached when no row was tapped, or when the stored index is past the end of options.
            // For example, index 2 with a list that has shrunk to two entries gives getOrNull(2) =
            // null, so the dialog cancels instead of throwing.
            onCancel()
        } else {
            // Because onDismissRequest uses this same lambda, a back press or an outside tap after
            // choosing a row submits that choice, just as the submit button does.
            onSelect(reason)
        }
    }
    // Turning off the platform default width lets the 37 dp horizontal padding set the dialog's
    // width. The inner Column caps its height at 80% of the space BoxWithConstraints reports, for
    // example 640 dp out of 800 dp. Each row handles the tap itself and leaves the RadioButton's
    // onClick null, so a tap anywhere on the row of at least 48 dp selects it.
    Dialog(
        properties = DialogProperties(usePlatformDefaultWidth = false),
        onDismissRequest = onDismiss,
        content = {
            BoxWithConstraints(
                modifier = Modifier.padding(horizontal = 37.dp),
                content = {
                    Column(
                        modifier = Modifier
                            .heightIn(max = maxHeight * 0.8f)
                            .background(
                                color = backgroundColor,
                                shape = RoundedCornerShape(size = 8.dp),
                            )
                            .padding(vertical = 8.dp),
                        content = {
                            Column(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .heightIn(min = 48.dp)
                                    .padding(horizontal = 16.dp),
                                verticalArrangement = Arrangement.Center,
                                content = {
                                    Text(
                                        text = "檢舉原因",
                                        color = textColor,
                                        fontSize = 20.sp,
                                    )
                                },
                            )
                            LazyColumn(
                                modifier = Modifier.fillMaxWidth(),
                                content = {
                                    items(
                                        count = options.size,
                                        itemContent = { index ->
                                            val option = options[index]
                                            Row(
                                                modifier = Modifier
                                                    .fillMaxWidth()
                                                    .heightIn(min = 48.dp)
                                                    .clickable { selectedOptionIndex = index }
                                                    .padding(horizontal = 16.dp),
                                                horizontalArrangement = Arrangement.spacedBy(8.dp),
                                                verticalAlignment = Alignment.CenterVertically,
                                                content = {
                                                    RadioButton(
                                                        selected = selectedOptionIndex == index,
                                                        onClick = null,
                                                    )
                                                    Text(
                                                        text = stringResource(id = option.description),
                                                        color = textColor,
                                                        fontSize = 16.sp,
                                                    )
                                                },
                                            )
                                        },
                                    )
                                },
                            )
                            Row(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(horizontal = 16.dp),
                                horizontalArrangement = Arrangement.End,
                                verticalAlignment = Alignment.CenterVertically,
                                content = {
                                    TextButton(
                                        onClick = onCancel,
                                        content = { Text(text = "取消") },
                                    )
                                    TextButton(
                                        onClick = onDismiss,
                                        content = { Text(text = "送出") },
                                    )
                                },
                            )
                        },
                    )
                },
            )
        },
    )
}
