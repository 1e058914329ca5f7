/*
 * Builds a stateless Compose panel for picking custom groups: a title bar with a close icon, a
 * height-capped scrolling list of checkbox rows and a full-width confirm button, stacked in one
 * Column. Selection lives only in the SelectCustomGroup items passed in. Rows report taps upward
 * by list index through onClickItem, so a checkbox changes only after the caller updates the list
 * and the view recomposes. onClose and onFinished go straight to the close icon and the confirm
 * button. A preview renders three sample groups.
 */
package com.privovio.publicfeature.feature.inventory.view.selectcustomgroup

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import com.privovio.publicfeature.feature.inventory.view.selectcustomgroup.data.SelectCustomGroup
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType

/**
 * 選擇自選股清單
 *
 * @param customGroups 自選股群組資料
 * @param onClose 關閉按鈕
 * @param onClickItem 點擊選擇自選股清單事件
 * @param onFinished 完成選擇自選股清單
 */
@Composable
fun SelectCustomGroupView(
    customGroups: List<SelectCustomGroup>,
    onClose: () -> Unit,
    onClickItem: (index: Int) -> Unit,
    onFinished: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Only the caller's modifier reaches the Column; each child gets its own width, height and
    // padding here, so the parts line up without a shared style.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The fixed 64 dp height gives the ConstraintLayout a bounded box, which the title needs
        // in order to centre vertically.
        SelectCustomGroupTopBar(
            onClose = onClose,
            modifier = Modifier
                .fillMaxWidth()
                .height(64.dp)
        )

        // With heightIn(max = 324.dp), a short list shrinks to its content, while a long one
        // scrolls inside that cap instead of pushing the confirm button further down.
        SelectCustomGroupContent(
            customGroups = customGroups,
            onClickItem = onClickItem,
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(max = 324.dp)
                .padding(horizontal = 16.dp)
        )

        ConfirmButton(
            onFinished = onFinished,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp, vertical = 12.dp)
        )
    }
}

@Composable
private fun SelectCustomGroupTopBar(
    onClose: () -> Unit,
    modifier: Modifier = Modifier
) {
    ConstraintLayout(modifier = modifier) {
        val (title, close) = createRefs()

        // centerTo(parent) centres the title on both axes of the bar without regard to the close
        // icon.
        Text(
            modifier = Modifier.constrainAs(title) { centerTo(parent) },
            text = "選擇自選股清單",
            color = LocalExtensionColorScheme.current.textAndIconPrimary,
            fontSize = 18.sp
        )

        // The size comes before clickable, so the touch area is the same 30 dp square as the icon.
        Icon(
            modifier = Modifier
                .size(30.dp)
                .clickable(onClick = onClose)
                .constrainAs(close) {
                    centerVerticallyTo(parent)
                    // Pins the icon 16 dp in from the right edge, while centerVerticallyTo keeps
                    // it level with the title.
                    end.linkTo(parent.end, margin = 16.dp)
                },
            tint = LocalExtensionColorScheme.current.textAndIconTertiary,
            imageVector = Icons.Default.Close,
            contentDescription = null
        )
    }
}

@Composable
private fun SelectCustomGroupContent(
    customGroups: List<SelectCustomGroup>,
    onClickItem: (index: Int) -> Unit,
    modifier: Modifier = Modifier
) {
    LazyColumn(modifier = modifier) {
        // Keys must be unique, and Compose rejects duplicate keys, so every customGroupId in the
        // list has to differ. The index sent is the row's position in the current list: tapping
        // the third row calls onClickItem(2).
        itemsIndexed(customGroups, key = { _, item -> item.customGroupId }) { index, item ->
            SelectCustomGroupItem(
                customGroupName = item.customGroupName,
                isSelected = item.isSelected,
                onClick = { onClickItem.invoke(index) }
            )
        }
    }
}

@Composable
private fun SelectCustomGroupItem(
    customGroupName: String,
    isSelected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Both the row and the checkbox call the same onClick. A tap on the box is handled by the
    // checkbox, and a tap elsewhere by the row.
    Row(
        modifier = modifier.clickable(onClick = onClick),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The new checked value from onCheckedChange is ignored, so the box shows only isSelected
        // as the caller supplies it. Only checkedColor is themed; other checkbox colours keep
        // their defaults.
        Checkbox(
            checked = isSelected,
            onCheckedChange = { onClick.invoke() },
            modifier = Modifier.size(24.dp),
            colors = CheckboxDefaults.colors(
                checkedColor = LocalExtensionColorScheme.current.buttonPrimary
            )
        )

        Spacer(modifier = Modifier.width(12.dp))

        // Long group names are cut to one line with an ellipsis, so every row keeps the same
        // height.
        Text(
            text = customGroupName,
            color = LocalExtensionColorScheme.current.textAndIconPrimary,
            fontSize = 18.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }
}

@Composable
private fun ConfirmButton(
    onFinished: () -> Unit,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {

        // Modifier order matters here. clip comes before background, so the fill gets rounded
        // corners. clickable comes before padding, so the padded area is also tappable and the
        // ripple stays inside the rounded shape.
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(4.dp))
                .background(color = LocalExtensionColorScheme.current.buttonPrimary)
                .clickable(onClick = onFinished)
                .padding(vertical = 8.dp),
            text = "我選好了",
            color = LocalExtensionColorScheme.current.textAndIconButtonActive,
            fontSize = 18.sp,
            textAlign = TextAlign.Center
        )
    }
}

@Preview
@Composable
private fun SelectCustomGroupPreview() {
    PublicFeatureTheme(themeType = ThemeType.ETFChoice) {

        // The ids "0", "1" and "2" differ, which satisfies the unique-key rule of the list.
        val customGroups = listOf(
            SelectCustomGroup(
                customGroupId = "0",
                customGroupName = "自選股1",
                commodityIds = emptyList(),
                isSelected = false
            ),
            SelectCustomGroup(
                customGroupId = "1",
                customGroupName = "自選股2",
                commodityIds = emptyList(),
                isSelected = false
            ),
            SelectCustomGroup(
                customGroupId = "2",
                customGroupName = "自選股3",
                commodityIds = emptyList(),
                isSelected = false
            )
        )

        // The callbacks do nothing, so taps in the preview never change a checkbox.
        SelectCustomGroupView(
            customGroups = customGroups,
            onClose = { },
            onClickItem = {},
            onFinished = { }
        )
    }
}
