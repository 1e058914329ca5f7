/*
 * Draws a rounded, tappable search bar for the pocket order screen. It shows a search icon
 * followed by either a grey placeholder hint or the chosen commodity's name and id. The public
 * composable owns the container's shape, colour, click handling and padding. It then picks one of
 * two private content composables depending on whether both strings are empty. Three previews show
 * the filled, long-name and empty states on a dark background.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.order.common

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.order.R
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ColorFF999999
import com.privovio.publicfeature.ui.foundation.theme.ColorFFC0C0C0
import com.privovio.publicfeature.ui.foundation.theme.ColorFF333333

/**
 * The whole bar is a single click target that calls onClickSearch. The bar itself holds no state,
 * so the caller must pass the updated id and name to change what it shows.
 */
@Composable
fun PocketOrderSearchCommodity(
    commodityId: String,
    commodityName: String,
    onClickSearch: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Modifier order matters here. Clip comes before background so the fill follows the 8dp
    // rounded corners. Clickable comes before padding so the padded area also responds to taps,
    // and the ripple stays inside the rounded shape.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(8.dp))
            .background(ColorFF333333)
            .clickable(onClick = onClickSearch)
            .padding(horizontal = 12.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // With a null content description, accessibility services read only the text beside the
        // icon.
        Image(
            imageVector = ImageVector.vectorResource(id = R.drawable.order_search),
            contentDescription = null,
            modifier = Modifier.size(18.dp)
        )
        Spacer(modifier = Modifier.width(12.dp))
        // The hint appears only when both strings are empty. If just one is empty, such as an id
        // with no name, SearchedCommodity still renders and that Text stays blank.
        if (commodityId.isEmpty() && commodityName.isEmpty()) {
            EmptyCommodityHint()
        } else {
            SearchedCommodity(
                commodityId = commodityId,
                commodityName = commodityName
            )
        }
    }
}

@Composable
private fun EmptyCommodityHint(
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.CenterStart
    ) {
        Text(
            text = stringResource(id = R.string.order_pocket_order_input_stock_id_or_name),
            color = ColorFFC0C0C0,
            fontSize = 16.textDp
        )
    }
}

@Composable
private fun SearchedCommodity(
    commodityId: String,
    commodityName: String,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // With weight 1f and fill = false, the name takes only the width it needs but can shrink
        // when space runs out. Because unweighted children in a Row are measured first, a long
        // name is cut with an ellipsis while the id keeps its full width.
        Text(
            modifier = Modifier.weight(1f, fill = false),
            text = commodityName,
            color = Color.White,
            fontSize = 16.textDp,
            fontWeight = FontWeight.SemiBold,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
        // This Text has no weight, so it is measured before the name and is never squeezed by it.
        Text(
            text = commodityId,
            color = ColorFF999999,
            fontSize = 16.textDp,
            maxLines = 1
        )
    }
}

@Preview(
    showBackground = true,
    backgroundColor = 0xFF262626
)
@Composable
private fun PocketOrderSearchCommodityPreview() {
    PublicFeatureTheme {
        PocketOrderSearchCommodity(
            commodityId = "0050",
            commodityName = "元大台灣50",
            onClickSearch = { }
        )
    }
}

@Preview(
    showBackground = true,
    backgroundColor = 0xFF262626
)
@Composable
private fun PocketOrderSearchCommodityLongNamePreview() {
    PublicFeatureTheme {
        // The name here is far wider than the bar, which exercises the single-line ellipsis path
        // while "0050" stays visible.
        PocketOrderSearchCommodity(
            commodityId = "0050",
            commodityName = "元大台灣50是台灣單檔ETF封王者是元大台灣50，受到台灣投資人支持的程度已是個超級明星般的存在！！！",
            onClickSearch = { }
        )
    }
}

@Preview(
    showBackground = true,
    backgroundColor = 0xFF262626
)
@Composable
private fun PocketOrderSearchCommodityEmptyPreview() {
    PublicFeatureTheme {
        // Both strings are empty, so this preview shows the placeholder hint instead of the name
        // and id row.
        PocketOrderSearchCommodity(
            commodityId = "",
            commodityName = "",
            onClickSearch = { }
        )
    }
}
