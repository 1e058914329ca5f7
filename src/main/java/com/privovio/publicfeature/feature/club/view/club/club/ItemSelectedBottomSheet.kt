/*
 * Shows a list of items in a bottom sheet only while the caller says it is visible. The list is a
 * small rounded grey bar followed by one fixed-height row per item, with the check icon on the
 * selected row. The function keeps no state of its own. Visibility and the selected index come
 * from the caller, and taps and hide requests go back out through callbacks.
 */
package com.privovio.publicfeature.feature.club.view.club.club

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.feature.club.R
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme

/**
 * 列表選項選擇 BottomSheet
 * @param items dataSource
 * @param isVisible 是否顯示
 * @param onHidden 內部回傳需要關閉
 * @param onSelected 回傳點擊的 Index
 * @param itemView item 的 UI
 */
@Composable
fun <T> ItemSelectedBottomSheet(
    items: List<T>,
    isVisible: Boolean = false,
    selectedIndex: Int = 0,
    onHidden: () -> Unit = {},
    onSelected: (Int) -> Unit = {},
    itemView: @Composable (Int, T) -> Unit
) {
    // When isVisible is false, nothing is composed at all. Showing or hiding the sheet depends
    // entirely on the caller changing this flag.
    if (isVisible) {
        // onHidden is passed straight through to the layout, so any hide request it makes reaches
        // the caller unchanged.
        BasicBottomSheetLayout(
            onHidden = onHidden
        ) {
            // Because the shape only rounds the two top corners at 20dp, the bottom edge stays
            // square.
            LazyColumn(
                modifier = Modifier
                    .background(LocalExtensionColorScheme.current.surfaceBackground1, RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp))
                    .fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The bar sits in the list's first lazy item, so it scrolls with the rows. With
                // the two 8dp spacers it takes 8 + 5 + 8 = 21dp.
                item {
                    Spacer(modifier = Modifier.height(8.dp))
                    Box(
                        modifier = Modifier
                            .clip(shape = RoundedCornerShape(50))
                            .width(32.dp)
                            .height(5.dp)
                            .background(Color.LightGray)
                            .align(Alignment.CenterHorizontally)
                    )
                    Spacer(modifier = Modifier.height(8.dp))
                }
                // Keys join each item's position with its string form, so they stay unique even
                // when two items print the same; a String key also survives state saving.
                items(count = items.size,
                    key = { "$it:${items[it]}" },
                    contentType = { null }) { index ->
                    val item = items[index]
                    // Each row is fixed at 56dp tall, and the whole row is the click target, not
                    // just the caller's content.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(56.dp)
                            .padding(horizontal = 16.dp)
                            .clickable {
                                // A tap only reports the index. It neither hides the sheet nor
                                // moves the check mark, so the caller must pass back a new
                                // selectedIndex or isVisible for either to change.
                                onSelected.invoke(index)
                            },
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // weight(1f) gives the caller's content all the width the check icon
                        // leaves over, so wide content cannot push the icon off the row.
                        Box(
                            modifier = Modifier
                                .weight(1f)
                                .fillMaxHeight(),
                            contentAlignment = Alignment.TopStart
                        ) {
                            itemView(index, item)
                        }
                        // At most one row is checked. A selectedIndex outside 0 until items.size,
                        // such as -1, checks no row, and the default of 0 checks the first item.
                        if (index == selectedIndex) {
                            Image(
                                painter = painterResource(id = R.drawable.public_feature_feature_club_ic_check),
                                contentDescription = "image description",
                                modifier = Modifier
                                    .wrapContentWidth()
                                    .fillMaxHeight()
                            )
                        }
                    }
                }
            }
        }
    }
}

@Preview
@Composable
fun ItemSelectedBottomSheetPreview() {
    // With the defaults, the preview shows "1", "2" and "3" with "1" checked, and taps do nothing.
    ItemSelectedBottomSheet(
        items = listOf("1", "2", "3"),
        isVisible = true,
        itemView = { _, data ->
            Spacer(modifier = Modifier.wrapContentWidth())
            Text(text = data, maxLines = 1)
            Spacer(modifier = Modifier.wrapContentWidth())
        }
    )
}
