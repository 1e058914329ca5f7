/*
 * Renders a scrolling list of collapsible text cards, each a title row with an arrow icon above a
 * body that shows only when expanded. No expanded state is kept here: each card reads `expanded`
 * from its CollapseCardInfo item, and a tap only reports the flipped value upward. The caller must
 * therefore update the list for a card to open or close. CardInfoCollapseListView lays out the
 * items and wraps each card's callback with the item's index and title, while CardInfoCollapse
 * draws one card and animates its arrow and body.
 */
package com.privovio.publicfeature.ui.foundation.component.cardinfocollapselist

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ExpandMore
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.privovio.publicfeature.ui.foundation.component.cardinfocollapselist.data.CollapseCardInfo
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme

/**
 * 心法帖collapse Custom view
 * @param collapseCardInfoList 所有心法帖的狀態
 * @param onExpandChange 心法帖個別的 expand 切換
 */
@Composable
fun CardInfoCollapseListView(
    collapseCardInfoList: List<CollapseCardInfo>,
    onExpandChange: (index: Int, isExpend: Boolean, title: String) -> Unit,
    modifier: Modifier = Modifier
) {
    // Padding is applied at the start, top and end but not the bottom, and the cards are spaced
    // 16.dp apart.
    LazyColumn(
        modifier = modifier.background(color = LocalExtensionColorScheme.current.surfacePrimary),
        contentPadding = PaddingValues(start = 12.dp, top = 16.dp, end = 12.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        // The index passed back is the item's position in collapseCardInfoList, so the caller can
        // replace that entry with its new expanded value.
        itemsIndexed(collapseCardInfoList) { index, collapseCardInfo ->
            val title = collapseCardInfo.title
            CardInfoCollapse(
                modifier = Modifier
                    .fillParentMaxWidth()
                    .wrapContentHeight(),
                title = title,
                content = collapseCardInfo.content,
                expanded = collapseCardInfo.expanded,
                onExpandChange = {
                    onExpandChange.invoke(index, it, title)
                }
            )
        }
    }
}

/**
 * Stateless card: it shows whatever `expanded` says, and a tap anywhere on it calls onExpandChange
 * with the opposite value.
 */
@Composable
internal fun CardInfoCollapse(
    modifier: Modifier = Modifier,
    title: String,
    content: String,
    expanded: Boolean,
    onExpandChange: (Boolean) -> Unit
) {
    // The arrow turns between 0 and 180 degrees, so ExpandMore points down when collapsed and up
    // when expanded, animating each time `expanded` changes.
    val rotationState by animateFloatAsState(
        targetValue = if (expanded) 180f else 0f,
        label = "icon-button:rotate"
    )

    // The background comes before clickable and padding, so the rounded surface and the tap area
    // both include the 24/16.dp padding. Because indication is null, no ripple is shown. The
    // remembered interaction source keeps the same instance across recompositions.
    Column(
        modifier = modifier
            .background(
                color = LocalExtensionColorScheme.current.surfaceBackground1,
                shape = RoundedCornerShape(16.dp)
            ).clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = {
                    onExpandChange(!expanded)
                }
            ).padding(horizontal = 24.dp, vertical = 16.dp),
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The weight takes all width left beside the icon, so a long title wraps instead of
            // pushing the arrow out of the row.
            Text(
                modifier = Modifier.weight(1f),
                text = title,
                fontSize = 18.sp,
                fontWeight = FontWeight.W500,
                color = LocalExtensionColorScheme.current.textAndIconPrimary
            )
            Icon(
                modifier = Modifier
                    .graphicsLayer { rotationZ = rotationState },
                imageVector = Icons.Filled.ExpandMore,
                contentDescription = "expandMore",
                tint = LocalExtensionColorScheme.current.textAndIconPrimary
            )
        }
        // The 12.dp gap is not animated. It appears at once on expand and vanishes at once on
        // collapse, while the body below it is still shrinking.
        if(expanded) {
            Spacer(modifier = Modifier.height(12.dp))
        }
        // On enter, the body grows downward from its top edge and fades in from 0.3 alpha; on
        // exit, it shrinks and fades out fully.
        AnimatedVisibility(
            visible = expanded,
            enter = expandVertically(expandFrom = Alignment.Top) +
                    fadeIn(initialAlpha = 0.3f),
            exit = shrinkVertically() +
                    fadeOut()
        ) {
            Text(
                modifier = Modifier
                    .fillMaxWidth(),
                text = content,
                fontSize = 16.sp,
                fontWeight = FontWeight.W400,
                color = LocalExtensionColorScheme.current.textAndIconSecondary
            )
        }
    }
}

@Preview
@Composable
private fun CardInfoCollapseListPreview() {
    PublicFeatureTheme {

    }
}
