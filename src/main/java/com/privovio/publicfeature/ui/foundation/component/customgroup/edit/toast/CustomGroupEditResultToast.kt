/*
 * Shows the result of a custom-group edit as a pill-shaped notice. The public entry point drops
 * the NoChange result and passes every other result to CustomToast. CustomToast draws a check
 * icon, a message chosen by getResultMessage from the result type, and an underlined modify link
 * that calls the caller's callback. The previews render each visible result type inside the ChipK
 * theme. The file also declares a two-second delay constant that its composables do not read
 * themselves.
 */
package com.privovio.publicfeature.ui.foundation.component.customgroup.edit.toast

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircleOutline
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import com.privovio.publicfeature.ui.foundation.R
import com.privovio.publicfeature.ui.foundation.component.customgroup.edit.toast.data.CustomGroupEditToastType
import com.privovio.publicfeature.ui.foundation.component.customgroup.edit.toast.data.CustomGroupEditToastType.AddedToMultipleGroups
import com.privovio.publicfeature.ui.foundation.component.customgroup.edit.toast.data.CustomGroupEditToastType.AddedToSingleGroup
import com.privovio.publicfeature.ui.foundation.component.customgroup.edit.toast.data.CustomGroupEditToastType.AlreadyInGroup
import com.privovio.publicfeature.ui.foundation.component.customgroup.edit.toast.data.CustomGroupEditToastType.Mixed
import com.privovio.publicfeature.ui.foundation.component.customgroup.edit.toast.data.CustomGroupEditToastType.NoChange
import com.privovio.publicfeature.ui.foundation.component.customgroup.edit.toast.data.CustomGroupEditToastType.RemovedFromMultipleGroups
import com.privovio.publicfeature.ui.foundation.component.customgroup.edit.toast.data.CustomGroupEditToastType.RemovedFromSingleGroup
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType
import com.privovio.publicfeature.ui.foundation.theme.ColorFF000000
import com.privovio.publicfeature.ui.foundation.theme.ColorFF808080
import com.privovio.publicfeature.ui.foundation.theme.ColorFFBBBBBB
import kotlin.time.Duration.Companion.seconds

/**
 * 調整分類的結果 Toast:
 * - 有反灰 修改 (可點擊)
 */
@Composable
fun CustomGroupEditResultToast(
    editResult: CustomGroupEditToastType,
    onModify: () -> Unit,
    modifier: Modifier = Modifier
) {
    // NoChange emits nothing, so it never reaches CustomToast or getResultMessage through this
    // entry point.
    when (editResult) {
        CustomGroupEditToastType.NoChange -> {
            // 無變更時不顯示
        }

        else -> {
            /**
             * 自定義Toast: 右邊有個修改文字
             */
            CustomToast(
                type = editResult,
                function = onModify,
                modifier = modifier
            )
        }
    }
}

/**
 * 顯示結果
 *
 * @param type 結果類型: 新增成功/移除成功/有些移除/有些新增/已在分類內
 * @param function 修改
 * @param modifier Modifier
 */
@Composable
private fun CustomToast(
    type: CustomGroupEditToastType,
    function: (() -> Unit)?,
    modifier: Modifier = Modifier
) {
    // The 100.dp corner radius on a 40.dp-high row is larger than half the height, so Compose
    // clamps it to 20.dp and both ends come out fully round. The 16.dp horizontal padding applies
    // to the row only, so children still get the full 40.dp height.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(40.dp)
            .background(color = ColorFFBBBBBB, shape = RoundedCornerShape(100.dp))
            .padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon is decorative: its null contentDescription means only the message text carries
        // meaning for accessibility.
        Icon(
            modifier = Modifier.size(20.dp),
            imageVector = Icons.Filled.CheckCircleOutline,
            tint = ColorFF000000,
            contentDescription = null
        )
        // 結果文字
        val resultMessage = getResultMessage(type)
        // Weight 1f lets the message take whatever width is left after the 20.dp icon, the link,
        // and two 16.dp gaps. A long group name then wraps or shrinks this text instead of pushing
        // the link out of the row. At 14 text units with a 1.2em line height, each line is about
        // 16.8 units tall.
        Text(
            modifier = Modifier.weight(1f),
            text = resultMessage,
            color = ColorFF000000,
            fontSize = 14.textDp,
            fontWeight = FontWeight.Medium,
            lineHeight = 1.2.em
        )
        // The link appears only when a callback is given. The public entry point always passes its
        // non-null onModify, so calls from that path always show it.
        function?.let {
            // fillMaxHeight makes the clickable area span the row's full 40.dp height. The padding
            // sits inside the clickable modifier, so the 4.dp and 10.dp margins also respond to
            // taps around the label.
            Box(
                modifier = Modifier
                    .fillMaxHeight()
                    .clickable {
                        function()
                    }
                    .padding(horizontal = 4.dp, vertical = 10.dp),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = stringResource(R.string.public_feature_ui_custom_group_edit_result_modify),
                    color = ColorFF808080,
                    fontSize = 14.textDp,
                    textDecoration = TextDecoration.Underline,
                    lineHeight = 1.2.em
                )
            }
        }
    }
}

/**
 * 依結果類型取得顯示文字
 */
@Composable
private fun getResultMessage(type: CustomGroupEditToastType): String {
    // The when is used as a value and has no else branch, so it has to cover every result type.
    // Adding a new type therefore requires a new branch here.
    return when (type) {
        is AlreadyInGroup -> {
            // The three types that carry a groupName are matched with "is" and passed to the
            // string as a format argument. For example, AddedToSingleGroup("群組一") fills the
            // single-group template with that name.
            stringResource(
                R.string.public_feature_ui_custom_group_edit_result_already_in_group,
                type.groupName
            )
        }

        is AddedToSingleGroup -> {
            stringResource(
                R.string.public_feature_ui_custom_group_edit_result_added_to_single_group,
                type.groupName
            )
        }

        is RemovedFromSingleGroup -> {
            stringResource(
                R.string.public_feature_ui_custom_group_edit_result_removed_from_single_group,
                type.groupName
            )
        }

        // The multiple-group and mixed results are matched as plain values with no arguments, so
        // their messages name no group.
        AddedToMultipleGroups -> {
            stringResource(R.string.public_feature_ui_custom_group_edit_result_added_to_multiple_groups)
        }

        RemovedFromMultipleGroups -> {
            stringResource(R.string.public_feature_ui_custom_group_edit_result_removed_from_multiple_groups)
        }

        Mixed -> {
            stringResource(R.string.public_feature_ui_custom_group_edit_result_mixed)
        }

        // The empty string exists only to make the when complete, because the entry point filters
        // NoChange out before CustomToast runs.
        NoChange -> {
            // 不會發生
            ""
        }
    }
}

/**
 * Each preview wraps the toast in PublicFeatureTheme with ChipK, passes an empty onModify so the
 * link is shown, and uses 群組一 as the sample name where a type needs one.
 */
@Composable
@Preview
private fun CustomGroupEditResultToastAddedToSingleGroupPreview() {
    PublicFeatureTheme(ThemeType.ChipK) {
        CustomGroupEditResultToast(
            editResult = AddedToSingleGroup("群組一"),
            onModify = {}
        )
    }
}

@Composable
@Preview
private fun CustomGroupEditResultToastAddedToMultipleGroupsPreview() {
    PublicFeatureTheme(ThemeType.ChipK) {
        CustomGroupEditResultToast(
            editResult = AddedToMultipleGroups,
            onModify = {}
        )
    }
}

@Composable
@Preview
private fun CustomGroupEditResultToastRemovedFromSingleGroupPreview() {
    PublicFeatureTheme(ThemeType.ChipK) {
        CustomGroupEditResultToast(
            editResult = RemovedFromSingleGroup("群組一"),
            onModify = {}
        )
    }
}

@Composable
@Preview
private fun CustomGroupEditResultToastRemovedFromMultipleGroupsPreview() {
    PublicFeatureTheme(ThemeType.ChipK) {
        CustomGroupEditResultToast(
            editResult = RemovedFromMultipleGroups,
            onModify = {}
        )
    }
}

@Composable
@Preview
private fun CustomGroupEditResultToastMixedPreview() {
    PublicFeatureTheme(ThemeType.ChipK) {
        CustomGroupEditResultToast(
            editResult = Mixed,
            onModify = {}
        )
    }
}

@Composable
@Preview
private fun CustomGroupEditResultToastAlreadyInGroupPreview() {
    PublicFeatureTheme(ThemeType.ChipK) {
        CustomGroupEditResultToast(
            editResult = AlreadyInGroup("群組一"),
            onModify = {}
        )
    }
}

/**
 * 自動關閉時間, 2秒
 */
val CUSTOM_GROUP_EDIT_TOAST_AUTO_DISMISS_DELAY = 2.0.seconds
