/*
 * Holds composable lambdas that are each created once, when the object is first used. The first
 * two are row contents, each showing a medium-weight text from a string resource. The other four
 * render SaveToCustomGroupView with an onUiAction that ignores every action. Three of those pass
 * an empty group list with the Loading, Error and Loaded states. The last passes five sample
 * groups under Loaded.
 */
package com.privovio.publicfeature.ui.foundation.component.customgroup.edit.save

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.em
import com.privovio.publicfeature.ui.foundation.R
import com.privovio.publicfeature.ui.foundation.component.common.data.WorkingState
import com.privovio.publicfeature.ui.foundation.component.customgroup.edit.save.data.SaveToCustomGroupViewItem
import com.privovio.publicfeature.ui.foundation.extension.textDp

internal object `ComposableSingletons$SaveToCustomGroupViewKt` {
    /**
     * Line height is 1.2 times the font size, so 18.textDp gives a line 21.6 units tall.
     */
    internal val `lambda$-1762488782`: @Composable() (RowScope.() -> Unit) = {
        Text(
            text = stringResource(R.string.public_feature_ui_save_to_custom_group_new_list),
            fontSize = 18.textDp,
            fontWeight = FontWeight.Medium,
            lineHeight = 1.2.em
        )
    }

    internal val `lambda$1413174477`: @Composable() (RowScope.() -> Unit) = {
        Text(
            text = stringResource(R.string.public_feature_ui_save_to_custom_group_complete),
            fontSize = 20.textDp,
            fontWeight = FontWeight.Medium,
            lineHeight = 1.2.em
        )
    }

    /**
     * Empty list while Loading; the action handler has no body, so taps change nothing here.
     */
    internal val `lambda$1590742923`: @Composable() (() -> Unit) = {
        SaveToCustomGroupView(
            customGroups = emptyList(),
            workingState = WorkingState.Loading,
            onUiAction = {

                                    }
        )
    }

    /**
     * The Error state carries a new Throwable with no message and no cause.
     */
    internal val `lambda$-570906537`: @Composable() (() -> Unit) = {
        SaveToCustomGroupView(
            customGroups = emptyList(),
            workingState = WorkingState.Error(Throwable()),
            onUiAction = {

                                    }
        )
    }

    /**
     * Loaded with no groups, unlike the Loading case above, which also has an empty list.
     */
    internal val `lambda$1142844892`: @Composable() (() -> Unit) = {
        SaveToCustomGroupView(
            customGroups = emptyList(),
            workingState = WorkingState.Loaded,
            onUiAction = {

                                    }
        )
    }

    /**
     * Five groups with ids "1" to "5"; only id "1" is checked, so exactly one row starts selected.
     */
    internal val `lambda$-563782708`: @Composable() (() -> Unit) = {
        SaveToCustomGroupView(
            customGroups = listOf(
                SaveToCustomGroupViewItem(
                    groupId = "1",
                    groupName = "自選股清單 1",
                    isChecked = true),
                SaveToCustomGroupViewItem(
                    groupId = "2",
                    groupName = "我看像塊綠豆糕",
                    isChecked = false),
                SaveToCustomGroupViewItem(
                    groupId = "3",
                    groupName = "九月必漲股",
                    isChecked = false),
                SaveToCustomGroupViewItem(
                    groupId = "4",
                    groupName = "示範用戶股票清單",
                    isChecked = false),
                SaveToCustomGroupViewItem(
                    groupId = "5",
                    groupName = "測試測試測試",
                    isChecked = false)
            ),
            workingState = WorkingState.Loaded,
            onUiAction = {

                                    }
        )
    }
}
