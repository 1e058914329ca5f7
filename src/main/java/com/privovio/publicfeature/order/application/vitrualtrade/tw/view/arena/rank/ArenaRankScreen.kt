/*
 * Renders the arena ranking screen in Compose. The public entry collects the view model's state
 * and hands it to a stateless overload, which draws a podium for the top three above a scrolling
 * rank table. The podium overlays two weighted rows so the golden seat sits centred between silver
 * and bronze. The table passes one ScrollState to its header and to every row. Touches on the
 * table are reported through onTablePressed without being consumed, and the user's own row is
 * pinned under the list.
 */
package com.privovio.publicfeature.order.application.vitrualtrade.tw.view.arena.rank

import androidx.compose.foundation.Image
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorProducer
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.privovio.publicfeature.order.R
import com.privovio.publicfeature.order.application.vitrualtrade.tw.view.arena.rank.composable.ArenaAvatar
import com.privovio.publicfeature.order.application.vitrualtrade.tw.view.arena.rank.composable.ArenaRankHeader
import com.privovio.publicfeature.order.application.vitrualtrade.tw.view.arena.rank.composable.ArenaRankRow
import com.privovio.publicfeature.order.application.vitrualtrade.tw.view.arena.rank.data.ArenaMedal
import com.privovio.publicfeature.order.application.vitrualtrade.tw.view.arena.rank.data.ArenaPodium
import com.privovio.publicfeature.order.application.vitrualtrade.tw.view.arena.rank.data.ArenaRankInformation
import com.privovio.publicfeature.order.application.vitrualtrade.tw.view.arena.rank.data.ArenaRankUiState
import com.privovio.publicfeature.order.application.vitrualtrade.tw.view.arena.rank.data.medalImageSize
import com.privovio.publicfeature.order.application.vitrualtrade.tw.view.arena.rank.data.medalistInformationPadding
import com.privovio.publicfeature.order.ext.getCompareColor
import com.privovio.publicfeature.order.ext.toPercentageFormat

import java.math.BigDecimal

import org.koin.androidx.compose.koinViewModel

@Composable
internal fun ArenaRankScreen(
    onTablePressed: (Boolean) -> Unit,
    viewModel: ArenaRankViewModel = koinViewModel()
) {
    // collectAsState recomposes this function on each new state emission, and the delegate reads
    // the latest value.
    val state by viewModel.state.collectAsState()
    // Delegates to the stateless overload, which is what lets the preview render without a view
    // model or Koin.
    ArenaRankScreen(
        state = state,
        onTablePressed = onTablePressed,
        modifier = Modifier.fillMaxSize()
    )
}

@Composable
private fun ArenaRankScreen(
    state: ArenaRankUiState,
    onTablePressed: (Boolean) -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier.background(color = colorResource(id = R.color.order_color_252525))
    ) {
        // A Box lets the update-time label overlay the podium's top-right corner instead of taking
        // its own line.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 12.dp),
        ) {
            Podium(
                podium = state.podium,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 2.dp)
            )
            // Declared after Podium, so it is drawn above it where they overlap.
            UpdateTime(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(top = 6.dp)
            )
        }

        // 監聽表格的觸控狀態，不消耗事件
        val tablePressed = remember(onTablePressed) {
            // Remembered with onTablePressed as the key, so a new handler is built only when the
            // callback changes.
            PointerInputEventHandler {
                awaitPointerEventScope {
                    // Runs for as long as the pointer-input coroutine lives. Each press, move or
                    // release reports whether any pointer is still down, so a press sends true and
                    // lifting the last finger sends false. Nothing is consumed, so the LazyColumn
                    // still receives the same events and scrolls.
                    while (true) {
                        val event = awaitPointerEvent()
                        onTablePressed(event.changes.any { it.pressed })
                    }
                }
            }
        }
        ArenaRankTable(
            list = state.rankList,
            modifier = Modifier
                .fillMaxWidth()
                .pointerInput(Unit, tablePressed)
        )
    }
}

/**
 * 顯示領獎台
 *
 * @param podium 三排名資訊
 */
@Composable
private fun Podium(podium: ArenaPodium?, modifier: Modifier = Modifier) {
    // BottomCenter lines up the bottoms of both rows so all three seats share a baseline. A null
    // podium passes null to every Medal, which then shows placeholders.
    Box(
        modifier = modifier,
        contentAlignment = Alignment.BottomCenter
    ) {
        // Both rows split the width into 348 weight units, so their positions match. Silver takes
        // 0–107 and bronze takes 241–348, while golden in the next row takes 100–248, overlapping
        // each neighbour by 7 units.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Bottom
        ) {
            Medal(
                medal = ArenaMedal.Silver,
                information = podium?.silverMedalist,
                modifier = Modifier.weight(107f)
            )

            Spacer(modifier = Modifier.weight(134f))

            Medal(
                medal = ArenaMedal.Bronze,
                information = podium?.bronzeMedalist,
                modifier = Modifier.weight(107f)
            )
        }
        // Drawn after the silver and bronze row, so the golden medal covers them where the 7-unit
        // overlaps occur.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Bottom
        ) {
            Spacer(modifier = Modifier.weight(100f))

            Medal(
                medal = ArenaMedal.Golden,
                information = podium?.goldenMedalist,
                modifier = Modifier.weight(148f)
            )

            Spacer(modifier = Modifier.weight(100f))
        }
    }
}

@Composable
private fun Medal(
    medal: ArenaMedal,
    information: ArenaRankInformation?,
    modifier: Modifier = Modifier
) {
    Column(modifier = modifier) {
        // The information block sits above the seat image, and both fill the weighted width this
        // Medal received.
        MedalistInformation(
            medal = medal,
            information = information,
            modifier = Modifier
                .fillMaxWidth()
                .padding(medal.medalistInformationPadding)
        )

        Image(
            painter = medal.bottomSeatImagePainter,
            contentDescription = null,
            modifier = Modifier.fillMaxWidth(),
        )
    }
}

/**
 * 顯示三排名資訊
 *
 * @param medal 排名
 * @param information 三排名資訊，有可能是null
 */
@Composable
private fun MedalistInformation(
    medal: ArenaMedal,
    information: ArenaRankInformation?,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(2.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // BottomCenter places the avatar over the lower part of the medal image.
        Box(
            contentAlignment = Alignment.BottomCenter
        ) {
            Image(
                painter = medal.medalImagePainter,
                contentDescription = null,
                modifier = Modifier.size(medal.medalImageSize)
            )

            // With no information, only the bare medal image is shown.
            if (information != null) {
                ArenaAvatar(
                    avatar = information.avatar,
                    modifier = Modifier.medalAvatarModifier(medal)
                )
            }
        }

        // Falls back to "-" when there is no medalist for this place.
        val nickname = information?.nickname ?: "-"
        // Remembered so the same ColorProducer instance is reused on every recomposition.
        val nicknameColor = remember { ColorProducer { Color.White } }
        // StepBased shrinks the font from 14sp towards 10sp until the name fits on one line. If it
        // still does not fit at 10sp, it is cut with an ellipsis.
        BasicText(
            text = nickname,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            color = nicknameColor,
            autoSize = TextAutoSize.StepBased(minFontSize = 10.sp, maxFontSize = 14.sp)
        )

        // totalRoi is null when information is null, and the nullable value goes straight to both
        // the formatter and the colour helper.
        Text(
            text = information?.totalRoi.toPercentageFormat(),
            color = getCompareColor(information?.totalRoi),
            fontSize = 14.sp
        )
    }
}

/**
 * 取得三排頭像的 [Modifier]
 */
private fun Modifier.medalAvatarModifier(medal: ArenaMedal): Modifier = this.then(
    when (medal) {
        // Padding comes before size, so it lies outside the avatar. The golden avatar takes 40 +
        // 2×4 = 48dp, and the others take 36 + 2×3 = 42dp.
        ArenaMedal.Golden -> Modifier
            .padding(4.dp)
            .size(40.dp)
        else -> Modifier
            .padding(3.dp)
            .size(36.dp)
    }
)

/**
 * 顯示排名榜更新時間
 */
@Composable
private fun UpdateTime(modifier: Modifier = Modifier) {
    // Shows a fixed string resource and takes no time value.
    Text(
        text = stringResource(id = R.string.order_rank_update_time),
        modifier = modifier,
        color = colorResource(id = R.color.order_color_808080),
        fontSize = 12.sp
    )
}

@Composable
private fun ArenaRankTable(list: List<ArenaRankInformation>, modifier: Modifier = Modifier) {
    Column(
        modifier = modifier
    ) {
        // Remembered here and shared, so the header and every row read and drive the same scroll
        // position.
        val scrollState = rememberScrollState()
        ArenaRankHeader(
            scrollState = scrollState,
            modifier = Modifier.fillMaxWidth()
        )
        ArenaRankRowContent(
            list = list,
            scrollState = scrollState,
            modifier = Modifier.fillMaxWidth()
        )
    }
}

/**
 * 顯示排名表格內容
 */
@Composable
private fun ArenaRankRowContent(
    list: List<ArenaRankInformation>,
    scrollState: ScrollState,
    modifier: Modifier = Modifier
) {
    // Recomputed only when the list instance changes. If several entries have isUser set, only the
    // first is pinned.
    val userRank = remember(list) { list.firstOrNull { it.isUser } }
    Column(
        modifier = modifier
    ) {
        // weight(1f) gives the list only the height left over, which keeps the pinned row below it
        // visible.
        LazyColumn(
            modifier = Modifier.weight(1f),
        ) {
            // Items have no explicit key, so they are tracked by position. The user's entry is
            // also highlighted inside the list.
            items(list) { information ->
                ArenaRankRow(
                    information = information,
                    scrollState = scrollState,
                    isHighlight = information.isUser
                )
            }
        }

        // The user's row can therefore appear twice: once in the list and once pinned. With no
        // user entry, nothing is pinned.
        if (userRank != null) {
            ArenaRankRow(
                information = userRank,
                scrollState = scrollState,
                isHighlight = true
            )
        }
    }
}

/**
 * A single divider in the 414141 colour resource.
 */
@Composable
internal fun TableDivider(modifier: Modifier = Modifier) {
    Divider(
        modifier = modifier,
        color = colorResource(id = R.color.order_color_414141)
    )
}

@Preview
@Composable
private fun ArenaRankScreenPreview() {
    // Builds 30 entries ranked 1 to 30 with the user at rank 15, so both the highlighted list row
    // and the pinned row appear.
    val list = ArrayList<ArenaRankInformation>()
    for (i in 1..30) {
        list.add(
            ArenaRankInformation(
                rank = i,
                nickname = "模擬玩家",
                avatar = "",
                totalRoi = BigDecimal("24.81"),
                dailyRoi = BigDecimal("23.06"),
                weeklyRoi = BigDecimal("-1.81"),
                monthlyRoi = BigDecimal("0.0"),
                punishmentRate = 2f,
                isUser = i == 15
            )
        )
    }
    // getOrNull returns null for a place that the list is too short to fill, which exercises the
    // podium placeholders.
    val rankUiState = ArenaRankUiState(
        podium = ArenaPodium(
            goldenMedalist = list.firstOrNull(),
            silverMedalist = list.getOrNull(1),
            bronzeMedalist = list.getOrNull(2)
        ),
        rankList = list
    )
    // Calls the stateless overload directly with a no-op press callback.
    ArenaRankScreen(
        state = rankUiState,
        onTablePressed = {}
    )
}
