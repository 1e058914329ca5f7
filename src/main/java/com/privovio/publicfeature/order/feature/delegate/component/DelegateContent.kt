/*
 * Shows a scrollable list of delegate items separated by dividers. When the list is empty, it
 * overlays a centered message and a button that calls the caller's navigation callback.
 * DelegateContent only lays things out and passes every click to callbacks supplied by the caller.
 * EmptyContent logs an analytics view event when it enters composition. Two previews render the
 * empty and filled states inside OrderTheme with the Pocket brokerage.
 */
package com.privovio.publicfeature.order.feature.delegate.component

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.privovio.publicfeature.feature.analytics.extension.analyticsAdapter
import com.privovio.publicfeature.order.Brokerage
import com.privovio.publicfeature.order.R
import com.privovio.publicfeature.order.ext.logPocketDelegateGoToOrderViewed
import com.privovio.publicfeature.order.feature.delegate.previewDelegateItems
import com.privovio.publicfeature.order.ui.theme.OrderTheme
import com.privovio.publicfeature.order.usecase.internal.delegate.DelegateItem
import com.privovio.publicfeature.ui.foundation.theme.ColorFF151516
import com.privovio.publicfeature.ui.foundation.theme.ColorFF414141
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFFFFF

/**
 * The caller owns the scroll state and all click handling, so this composable holds no state of
 * its own.
 */
@Composable
fun DelegateContent(
    state: LazyListState,
    items: List<DelegateItem>,
    onItemClick: (DelegateItem) -> Unit,
    onModifyClick: (DelegateItem) -> Unit,
    onNavigateOrder: () -> Unit,
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        // The list is composed even when items is empty, so the empty-state overlay sits on top of
        // a list that has no rows.
        LazyColumn(
            modifier = Modifier
                .fillMaxSize(),
            state = state
        ) {
            // Each row and its click handlers capture the same item, so onItemClick and
            // onModifyClick receive the entry that was tapped.
            items(items) {
                // Rows have a fixed 74.dp height, and the whole row is clickable. animateItem
                // animates a row's placement when the list changes.
                DelegateItemRow(
                    item = it,
                    onModifyClick = {
                        onModifyClick.invoke(it)
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(74.dp)
                        .clickable {
                            onItemClick.invoke(it)
                        }
                        .animateItem()
                )
                // A divider follows every row, including the last one.
                Divider(
                    color = ColorFF414141
                )
            }
        }

        // Box draws later children above earlier ones, so this fills the box over the empty list.
        if (items.isEmpty()) {
            EmptyContent(
                onNavigateOrder = onNavigateOrder,
                modifier = Modifier
                    .fillMaxSize()
            )
        }
    }
}

@Composable
private fun EmptyContent(
    onNavigateOrder: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Keyed on Unit, this runs once each time EmptyContent enters composition. If the list becomes
    // empty again later, the event is logged again.
    LaunchedEffect(key1 = Unit) {
        analyticsAdapter.logPocketDelegateGoToOrderViewed()
    }
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(id = R.string.pocket_there_are_no_delegation),
            color = ColorFFFFFFFF,
            fontSize = 18.sp
        )
        Spacer(
            modifier = Modifier
                .height(16.dp)
        )
        // Background and clickable come before padding, so the colored area and the touch target
        // both include the 96.dp by 8.dp padding.
        Text(
            text = stringResource(id = R.string.order_navigate_order),
            modifier = Modifier
                .background(
                    color = OrderTheme.colors.brokerageColor,
                    shape = RoundedCornerShape(4.dp)
                )
                .clickable {
                    onNavigateOrder.invoke()
                }
                .padding(
                    horizontal = 96.dp,
                    vertical = 8.dp
                ),
            color = ColorFFFFFFFF,
            fontSize = 18.sp
        )
    }
}


/**
 * Preview with an empty list, which shows only the empty-state overlay.
 */
@Composable
@Preview(showBackground = true)
private fun PreviewDelegateContentEmpty() {
    OrderTheme(
        brokerage = Brokerage.Pocket
    ) {
        DelegateContent(
            state = LazyListState(),
            items = listOf<DelegateItem>(),
            onItemClick = {},
            onNavigateOrder = {},
            onModifyClick = {},
            modifier = Modifier
                .fillMaxSize()
                .background(ColorFF151516)
        )
    }
}

/**
 * Preview filled with sample items from previewDelegateItems, on the same dark background.
 */
@Composable
@Preview(showBackground = true)
private fun PreviewDelegateContentWithItems() {
    OrderTheme(
        brokerage = Brokerage.Pocket
    ) {
        DelegateContent(
            state = LazyListState(),
            items = previewDelegateItems(),
            onItemClick = {},
            onNavigateOrder = {},
            onModifyClick = {},
            modifier = Modifier
                .fillMaxSize()
                .background(ColorFF151516)
        )
    }
}
