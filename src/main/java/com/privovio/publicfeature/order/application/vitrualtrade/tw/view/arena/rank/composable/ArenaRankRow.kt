/*
 * Draws one leaderboard row in Compose: a fixed rank cell and a nickname-with-avatar cell, then a
 * horizontally scrollable region holding four return-rate cells and a punishment-rate cell. The
 * scroll region is driven by a ScrollState supplied by the caller, so rows given the same state
 * scroll in step. Each cell takes its width, and where used its horizontal arrangement, from the
 * matching ArenaRankField entry. The isHighlight flag switches the row background, the shadow
 * start color and the text color of every cell.
 */
package com.privovio.publicfeature.order.application.vitrualtrade.tw.view.arena.rank.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.privovio.publicfeature.order.R
import com.privovio.publicfeature.order.application.vitrualtrade.tw.view.arena.rank.data.ArenaRankField
import com.privovio.publicfeature.order.application.vitrualtrade.tw.view.arena.rank.data.ArenaRankInformation
import com.privovio.publicfeature.order.ext.getCompareColor
import com.privovio.publicfeature.order.ext.tableShadowDivider
import com.privovio.publicfeature.order.ext.toPercentageFormat
import java.math.BigDecimal

/**
 * 排行榜row
 *
 * @param information 要呈現的資料
 * @param scrollState 右側水平捲動的state
 * @param modifier
 * @param isHighlight 是否以醒目樣式呈現
 */
@Composable
internal fun ArenaRankRow(
    information: ArenaRankInformation,
    scrollState: ScrollState,
    modifier: Modifier = Modifier,
    isHighlight: Boolean = false,
) {
    // The background depends only on the isHighlight argument; information.isUser plays no part in
    // how the row looks.
    val backgroundColor = when {
        isHighlight -> colorResource(id = R.color.order_color_c0c0c0)
        else -> colorResource(id = R.color.order_color_252525)
    }
    // This is the start color handed to tableShadowDivider on the scroll region: a translucent
    // black when highlighted, opaque black otherwise.
    val shadowColor = when {
        isHighlight -> Color.Black.copy(alpha = 0.15686275f)
        else -> Color.Black
    }
    // The row height is fixed at 72dp, and there is only start padding, so the scrolling region
    // reaches the end edge of the row.
    Row(
        modifier = modifier
            .height(72.dp)
            .background(color = backgroundColor)
            .padding(start = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        val rank = information.rank
        // Rank and Nickname sit outside the horizontalScroll, so they stay in place while the
        // return columns scroll beside them.
        Rank(
            rank = rank,
            isHighlight = isHighlight,
            modifier = Modifier
                .width(ArenaRankField.Rank.width.dp)
        )
        val nickname = information.nickname
        val avatarUrl = information.avatar
        Nickname(
            nickname = nickname,
            avatar = avatarUrl,
            isHighlight = isHighlight,
            modifier = Modifier
                .width(ArenaRankField.Nickname.width.dp)
        )
        // Keyed on information, the four-pair list is rebuilt only when a different information
        // value arrives, not on every recomposition, such as those caused by scrolling.
        val roiFieldsData = remember(information) {
            information.getArenaRankRoiFieldsData()
        }
        // weight(1f) gives this region whatever width is left after the two fixed cells.
        // horizontalScroll lets its fixed-width children add up to more than that width. Because
        // tableShadowDivider comes before horizontalScroll, it applies to the viewport rather than
        // to the scrolled content.
        Row(
            modifier = Modifier
                .weight(1f)
                .fillMaxHeight()
                .tableShadowDivider(startColor = shadowColor)
                .horizontalScroll(scrollState),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Columns appear in list order, and each Pair is destructured into the field that sets
            // the width and the value to show.
            roiFieldsData.forEach { (field, roi) ->
                Roi(
                    field = field,
                    roi = roi,
                    isHighlight = isHighlight,
                    modifier = Modifier
                        .width(field.width.dp)
                )
            }
            // Punishment is the last column inside the same scroll region, so it scrolls together
            // with the return columns.
            val punishment = information.punishmentRate
            Punishment(
                punishmentRate = punishment,
                isHighlight = isHighlight,
                modifier = Modifier
                    .width(ArenaRankField.Punishment.width.dp)
            )
        }
    }
}

/**
 * 排名
 *
 * @param rank
 * @param modifier
 */
@Composable
private fun Rank(
    rank: Int,
    isHighlight: Boolean,
    modifier: Modifier = Modifier,
) {
    // The rank cell has 4dp horizontal padding; its arrangement comes from the Rank field.
    Row(
        modifier = modifier
            .padding(horizontal = 4.dp),
        horizontalArrangement = ArenaRankField.Rank.horizontalArrangement,
        verticalAlignment = Alignment.Top,
    ) {
        // Highlight is checked first, so a highlighted rank 2 gets the highlight color, not the
        // top-three color. Only ranks 1, 2 and 3 get the top-three color; 0, negative values and
        // ranks of 4 and above are white.
        val textColor = when {
            isHighlight -> colorResource(id = R.color.order_color_1e1e1e)
            (rank in 1..3) -> {
                colorResource(id = R.color.order_color_ffd98a)
            }
            else -> Color.White
        }
        // Only rank 0 is shown as a dash; every other value, negative ones included, is printed as
        // its number.
        val text = when (rank) {
            0 -> "-"
            else -> rank.toString()
        }
        // StepBased autoSize steps the font down from 16sp toward 6sp to fit on one line; Ellipsis
        // cuts the text only if it still does not fit at 6sp.
        BasicText(
            text = text,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            color = { textColor },
            autoSize = TextAutoSize.StepBased(
                minFontSize = 6.sp,
                maxFontSize = 16.sp
            )
        )
    }
}

/**
 * 暱稱
 *
 * @param nickname
 * @param avatar
 * @param isHighlight
 * @param modifier
 */
@Composable
private fun Nickname(
    nickname: String,
    avatar: String,
    isHighlight: Boolean,
    modifier: Modifier = Modifier,
) {
    // The nickname cell stacks a 26dp avatar, a 2dp gap and the name, all aligned to the start.
    Column(
        modifier = modifier
            .padding(horizontal = 4.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        ArenaAvatar(
            avatar = avatar,
            modifier = Modifier.size(26.dp)
        )
        Spacer(modifier = Modifier.height(2.dp))
        // The nickname color depends only on highlight; rank does not tint it.
        val textColor = when {
            isHighlight -> colorResource(id = R.color.order_color_1e1e1e)
            else -> Color.White
        }
        // Names get a narrower size range, 14sp down to 10sp, than the numeric cells, so long
        // names are cut with an ellipsis sooner.
        BasicText(
            text = nickname,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            color = { textColor },
            autoSize = TextAutoSize.StepBased(
                minFontSize = 10.sp,
                maxFontSize = 14.sp
            )
        )
    }
}

/**
 * 報酬率
 *
 * @param field       當前要顯示的項目
 * @param roi         報酬率
 * @param modifier
 */
@Composable
private fun Roi(
    field: ArenaRankField,
    roi: BigDecimal?,
    isHighlight: Boolean,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier
            .padding(horizontal = 4.dp),
        horizontalArrangement = field.horizontalArrangement,
        verticalAlignment = Alignment.Top,
    ) {
        // The color comes from getCompareColor, given the possibly null roi and a default resource
        // chosen by highlight.
        val color = getCompareColor(
            value = roi,
            defaultColorRes = when {
                isHighlight -> R.color.order_color_1e1e1e
                else -> R.color.order_color_ffffff
            }
        )
        // roi is nullable here, and toPercentageFormat is called on it directly, without a null
        // check.
        BasicText(
            text = roi.toPercentageFormat(),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            color = { color },
            autoSize = TextAutoSize.StepBased(
                minFontSize = 6.sp,
                maxFontSize = 16.sp
            )
        )
    }
}

/**
 * 懲罰率
 *
 * @param punishmentRate 懲罰率
 * @param modifier
 */
@Composable
private fun Punishment(
    punishmentRate: Float,
    isHighlight: Boolean,
    modifier: Modifier = Modifier,
) {
    // The punishment cell takes its arrangement from the Punishment field and has the same 4dp
    // horizontal padding as the other cells.
    Row(
        modifier = modifier
            .padding(horizontal = 4.dp),
        horizontalArrangement = ArenaRankField.Punishment.horizontalArrangement,
        verticalAlignment = Alignment.Top,
    ) {
        // As with the nickname, the color depends only on highlight; the rate's value does not
        // change it.
        val textColor = when {
            isHighlight -> colorResource(id = R.color.order_color_1e1e1e)
            else -> Color.White
        }
        // punishmentRate is a Float, unlike the BigDecimal return values, and it is formatted
        // directly.
        BasicText(
            text = punishmentRate.toPercentageFormat(),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            color = { textColor },
            autoSize = TextAutoSize.StepBased(
                minFontSize = 6.sp,
                maxFontSize = 16.sp
            )
        )
    }
}

/**
 *  產生roi field集合資料
 */
private fun ArenaRankInformation.getArenaRankRoiFieldsData(): List<Pair<ArenaRankField, BigDecimal?>> {
    // The order of this list sets the left-to-right order of the return columns: total, daily,
    // weekly, monthly. Null values are kept, so each column still takes its width.
    return listOf(
        ArenaRankField.TotalRoi to totalRoi,
        ArenaRankField.DailyRoi to dailyRoi,
        ArenaRankField.WeeklyRoi to weeklyRoi,
        ArenaRankField.MonthlyRoi to monthlyRoi,
    )
}

//<editor-fold desc="preview">
@Composable
@Preview(device = Devices.PIXEL_4, showSystemUi = false, showBackground = false)
private fun ArenaRankRowGeneralPreview() {
    // The sample mixes a positive, a negative and a zero return, and uses rank 1 so the top-three
    // rank color is shown.
    ArenaRankRow(
        information = ArenaRankInformation(
            rank = 1,
            nickname = "小資女孩向錢衝",
            avatar = "",
            totalRoi = 33.33.toBigDecimal(),
            dailyRoi = (-3.03).toBigDecimal(),
            weeklyRoi = 0.0.toBigDecimal(),
            monthlyRoi =  33.03.toBigDecimal(),

            punishmentRate = 2f,
            isUser = false
        ),
        scrollState = rememberScrollState()
    )
}

/**
 * This preview uses the same data as the general one apart from isUser, and also passes
 * isHighlight, so it shows the highlighted styling.
 */
@Composable
@Preview(device = Devices.PIXEL_4, showSystemUi = false, showBackground = false)
private fun ArenaRankRowHighlightPreview() {
    // isUser is set in the data and isHighlight as the argument. Only the argument changes how the
    // row looks.
    ArenaRankRow(
        information = ArenaRankInformation(
            rank = 1,
            nickname = "小資女孩向錢衝",
            avatar = "",
            totalRoi = 33.33.toBigDecimal(),
            dailyRoi = (-3.03).toBigDecimal(),
            weeklyRoi = 0.0.toBigDecimal(),
            monthlyRoi =  33.03.toBigDecimal(),

            punishmentRate = 2f,
            isUser = true
        ),
        scrollState = rememberScrollState(),
        isHighlight = true,
    )
}
//</editor-fold>
