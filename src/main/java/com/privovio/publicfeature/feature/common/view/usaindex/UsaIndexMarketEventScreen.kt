/*
 * Renders a banner of US index market events: the public entry collects the view model's UI state
 * with lifecycle awareness and hands its marketEventStatus to InternalScreen, which picks a layout
 * by status subtype. Every non-empty layout is a padded box holding a dark rounded column. Its
 * rows come from SingleEventItemView, which draws one tag and one sentence per event, or from
 * HybridEventItemView, which draws one tag and one merged sentence for a today/tomorrow pair.
 * Futures-settlement statuses stack a settlement row above a second row chosen by their own
 * subtype. No state is kept here beyond remembered description strings and color producers.
 */
package com.privovio.publicfeature.feature.common.view.usaindex

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorProducer
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.privovio.publicfeature.feature.common.view.usaindex.data.UsaIndexMarketEvent
import com.privovio.publicfeature.feature.common.view.usaindex.data.UsaIndexMarketEventStatus
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ColorFF252525
import com.privovio.publicfeature.ui.foundation.theme.ColorFF333333
import com.privovio.publicfeature.ui.foundation.theme.ColorFFEA272D
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFFFFF
import java.util.Calendar
import org.koin.compose.viewmodel.koinViewModel

/**
 * 美股指數盤事件通知 View
 *
 */
@Composable
internal fun UsaIndexMarketEventScreen(
    modifier: Modifier = Modifier,
    viewModel: UsaIndexMarketEventViewModel = koinViewModel()
) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so the
    // banner redraws from the latest emitted uiState whenever it is visible.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // Only marketEventStatus is read from the state, and the caller's modifier is applied to the
    // outer box of whichever branch is drawn.
    InternalScreen(
        status = uiState.marketEventStatus,
        modifier = modifier
    )
}

@Composable
private fun InternalScreen(status: UsaIndexMarketEventStatus, modifier: Modifier = Modifier) {
    // None draws nothing and never applies the modifier, so it takes no space. Each other branch
    // wraps its card in the same 16dp horizontal and 8dp vertical padding, with the card filling
    // the width.
    when (status) {
        is UsaIndexMarketEventStatus.None -> Unit
        is UsaIndexMarketEventStatus.SingleEvent -> {
            Box(
                modifier = modifier
                    .padding(horizontal = 16.dp, vertical = 8.dp),
                contentAlignment = Alignment.TopStart
            ) {
                SingleStatusView(
                    event = status,
                    modifier = Modifier.fillMaxWidth()
                )
            }
        }

        is UsaIndexMarketEventStatus.HybridEvent.MarketCloseEvent -> {
            Box(
                modifier = modifier
                    .padding(horizontal = 16.dp, vertical = 8.dp),
                contentAlignment = Alignment.TopStart
            ) {
                HybridStatusMarketCloseView(
                    event = status,
                    modifier = Modifier.fillMaxWidth()
                )
            }
        }

        is UsaIndexMarketEventStatus.HybridEvent.FuturesSettlementEvent -> {
            Box(
                modifier = modifier
                    .padding(horizontal = 16.dp, vertical = 8.dp),
                contentAlignment = Alignment.TopStart
            ) {
                HybridStatusFuturesSettlementView(
                    event = status,
                    modifier = Modifier.fillMaxWidth()
                )
            }
        }
    }
}

/**
 * Wraps one event row in a dark card. The background comes before the padding so the 12dp inset
 * sits inside the rounded 4dp shape; reversing the two modifiers would shrink the colored area to
 * the text.
 */
@Composable
private fun SingleStatusView(
    event: UsaIndexMarketEventStatus.SingleEvent,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
            .background(
                color = ColorFF333333,
                shape = RoundedCornerShape(4.dp)
            )
            .padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp)
    ) {
        SingleEventItemView(
            event = event.event,
            modifier = Modifier.fillMaxWidth()
        )
    }
}

/**
 * Same card as SingleStatusView, but it holds one merged row for a today/tomorrow pair. If
 * HybridEventItemView recognizes no pair, the card is still drawn, holding only its 12dp padding.
 */
@Composable
private fun HybridStatusMarketCloseView(
    event: UsaIndexMarketEventStatus.HybridEvent.MarketCloseEvent,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
            .background(
                color = ColorFF333333,
                shape = RoundedCornerShape(4.dp)
            )
            .padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp)
    ) {
        HybridEventItemView(
            todayEvent = event.todayEvent,
            tomorrowEvent = event.tomorrowEvent,
            modifier = Modifier.fillMaxWidth()
        )
    }
}

/**
 * Always draws the settlement row first and then one more row picked by the concrete subtype, with
 * the 4dp spacedBy gap between them. Three subtypes add a single event row, and one adds a merged
 * today/tomorrow row.
 */
@Composable
private fun HybridStatusFuturesSettlementView(
    event: UsaIndexMarketEventStatus.HybridEvent.FuturesSettlementEvent,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
            .background(
                color = ColorFF333333,
                shape = RoundedCornerShape(4.dp)
            )
            .padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp)
    ) {
        SingleEventItemView(
            event = event.futuresEvent,
            modifier = Modifier.fillMaxWidth()
        )

        // The branch labels follow the subtype names, but the text actually drawn depends on the
        // runtime type of each event passed on, because both item views switch on that type.
        when (event) {
            is UsaIndexMarketEventStatus.HybridEvent.FuturesSettlementEvent.TodayMarketCloseEarly -> {
                // 本日提早收盤
                SingleEventItemView(
                    event = event.todayEvent,
                    modifier = Modifier.fillMaxWidth()
                )
            }

            is UsaIndexMarketEventStatus.HybridEvent.FuturesSettlementEvent.TodayMarketCloseEarlyAndTomorrowMarketClose -> {
                // 本日提早收盤 && 明日休市
                HybridEventItemView(
                    todayEvent = event.todayEvent,
                    tomorrowEvent = event.tomorrowEvent,
                    modifier = Modifier.fillMaxWidth()
                )
            }

            is UsaIndexMarketEventStatus.HybridEvent.FuturesSettlementEvent.TomorrowMarketCloseEarly -> {
                // 明日提早收盤
                SingleEventItemView(
                    event = event.tomorrowEvent,
                    modifier = Modifier.fillMaxWidth()
                )
            }

            is UsaIndexMarketEventStatus.HybridEvent.FuturesSettlementEvent.TomorrowMarketCloseInDay -> {
                // 明日休市
                SingleEventItemView(
                    event = event.tomorrowEvent,
                    modifier = Modifier.fillMaxWidth()
                )
            }
        }
    }
}

/**
 * Builds one row: a small colored tag on the left and a single-line sentence filling the rest.
 * Today events get a filled tag with white text, while tomorrow events get a transparent tag whose
 * text takes the color that today's fill would use, so the two days differ by fill alone. The
 * settlement tag is always filled.
 */
@Composable
private fun SingleEventItemView(event: UsaIndexMarketEvent, modifier: Modifier = Modifier) {
    // left
    val (backgroundColor, title, textColor) = when (event) {
        is UsaIndexMarketEvent.MarketCloseEarly.Today -> {
            Triple(
                Color(0xFFCD8100), // Background color
                "提早收盤", // Tag text
                ColorFFFFFFFF // Text color
            )
        }

        is UsaIndexMarketEvent.MarketCloseEarly.Tomorrow -> {
            Triple(
                Color.Transparent, // Background color
                "提早收盤", // Tag text
                Color(0xFFCD8100) // Text color
            )
        }

        is UsaIndexMarketEvent.MarketCloseInDay.Today -> {
            Triple(
                ColorFFEA272D, // Background color
                "本日休市", // Tag text
                ColorFFFFFFFF // Text color
            )
        }

        is UsaIndexMarketEvent.MarketCloseInDay.Tomorrow -> {
            Triple(
                Color.Transparent, // Background color
                "明日休市", // Tag text
                ColorFFEA272D // Text color
            )
        }

        is UsaIndexMarketEvent.FuturesContractSettlement -> {
            Triple(
                Color(0xFF0797A1), // Background color
                "期貨結算", // Tag text
                ColorFFFFFFFF // Text color
            )
        }
    }

    // right
    val description = remember(event) {
        // remember keyed on event rebuilds the sentence only when an unequal event is passed. For
        // example, MarketCloseEarly.Tomorrow with closeTime "01:00" yields 明交易日提早於 01:00 收盤. The
        // settlement sentence reads settlementQuarter only, so lastTradingDate never appears.
        when (event) {
            is UsaIndexMarketEvent.MarketCloseEarly.Today -> "本交易日提早於 ${event.closeTime} 收盤"
            is UsaIndexMarketEvent.MarketCloseEarly.Tomorrow -> "明交易日提早於 ${event.closeTime} 收盤"
            is UsaIndexMarketEvent.MarketCloseInDay.Today -> "本交易日${event.eventName}休市"
            is UsaIndexMarketEvent.MarketCloseInDay.Tomorrow -> "明交易日${event.eventName}休市"
            is UsaIndexMarketEvent.FuturesContractSettlement -> "本交易日 ${event.settlementQuarter} 期貨結算"
        }
    }

    // The 12dp spacing separates tag and sentence. Vertical centering lines up the fixed 15sp tag
    // with the auto-sized sentence, whose height changes with the size it settles on.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier = Modifier
                .background(
                    color = backgroundColor,
                    shape = RoundedCornerShape(4.dp)
                )
                .padding(horizontal = 8.dp, vertical = 2.dp)
        ) {
            Text(
                text = title,
                color = textColor,
                fontSize = 15.sp
            )
        }

        // weight(1f) gives the sentence box all the width left after the tag, and that is the
        // width the auto-size steps measure against.
        Box(
            modifier = Modifier.weight(1f),
            contentAlignment = Alignment.CenterStart
        ) {
            // The producer is remembered with no key, so the same instance, which always yields
            // white, is reused across recompositions and the color parameter stays stable.
            val textColorStateProducer = remember { ColorProducer { ColorFFFFFFFF } }
            // With maxLines = 1 and step-based autoSize, the size steps down from the 16 bound
            // toward the 6 bound until the sentence fits the row on one line. Even at the minimum
            // size, it stays on one line.
            BasicText(
                text = description,
                maxLines = 1,
                color = textColorStateProducer,
                autoSize = TextAutoSize.StepBased(
                    minFontSize = 6.textDp,
                    maxFontSize = 16.textDp
                )
            )
        }
    }
}

/**
 * Merges a today and a tomorrow event into one tag and one sentence. Only two pairs are
 * recognized: closed today with an early close tomorrow, and an early close today with closed
 * tomorrow. Any other pair, including the same kinds in swapped roles, makes all three values
 * null, and then nothing is drawn. The tag fill follows today's event.
 */
@Composable
private fun HybridEventItemView(
    todayEvent: UsaIndexMarketEvent,
    tomorrowEvent: UsaIndexMarketEvent,
    modifier: Modifier = Modifier
) {
    // left and right
    val (backgroundColor, title, description) = when {
        // The is checks smart-cast both events inside the branch. For example, today named
        // 美國陣亡將士紀念日 with an early close tomorrow gives the tag 本日休市 and the sentence
        // 美國陣亡將士紀念日休市，明提早收盤. Tomorrow's closeTime is not part of this text.
        todayEvent is UsaIndexMarketEvent.MarketCloseInDay.Today &&
                tomorrowEvent is UsaIndexMarketEvent.MarketCloseEarly.Tomorrow -> {
            Triple(
                ColorFFEA272D, // Background color
                "本日休市", // Tag text
                "${todayEvent.eventName}休市，明提早收盤" // Right text
            )
        }

        // Here today's close time is shown, but tomorrow's eventName is not used. For example,
        // closeTime "01:00" gives 本交易日於 01:00 收盤，明日休市.
        todayEvent is UsaIndexMarketEvent.MarketCloseEarly.Today &&
                tomorrowEvent is UsaIndexMarketEvent.MarketCloseInDay.Tomorrow -> {
            Triple(
                Color(0xFFCD8100), // Background color
                "提早收盤", // Tag text
                "本交易日於 ${todayEvent.closeTime} 收盤，明日休市" // Right text
            )
        }

        else -> Triple(null, null, null)
    }


    // The three values are either all null or all set, so this check only gates drawing. It also
    // smart-casts them to non-null for the row below.
    if (backgroundColor != null && title != null && description != null) {
        Row(
            modifier = modifier,
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box(
                modifier = Modifier
                    .background(
                        color = backgroundColor,
                        shape = RoundedCornerShape(4.dp)
                    )
                    .padding(horizontal = 8.dp, vertical = 2.dp)
            ) {
                // Unlike the single-event row, the tag text here is fixed white, which matches the
                // filled tags that both recognized pairs use.
                Text(
                    text = title,
                    color = ColorFFFFFFFF,
                    fontSize = 15.sp
                )
            }

            Box(
                modifier = Modifier.weight(1f),
                contentAlignment = Alignment.CenterStart
            ) {
                // Uses the same white producer and auto-size bounds as the single-event row, so
                // both kinds of row size their sentence alike.
                val textColorStateProducer = remember { ColorProducer { ColorFFFFFFFF } }
                BasicText(
                    text = description,
                    maxLines = 1,
                    color = textColorStateProducer,
                    autoSize = TextAutoSize.StepBased(
                        minFontSize = 6.textDp,
                        maxFontSize = 16.textDp
                    )
                )
            }
        }
    }
}

/**
 * Runs the full InternalScreen path with a settlement plus tomorrow-early-close status on a darker
 * backdrop, so the outer 16dp and 8dp padding shows around the card.
 */
@Preview
@Composable
private fun InternalScreenPreview() {
    // lastTradingDate is the current time only to satisfy the constructor, because rendering reads
    // settlementQuarter alone.
    val futuresSettlementEvent = UsaIndexMarketEvent.FuturesContractSettlement(
        lastTradingDate = Calendar.getInstance(),
        settlementQuarter = "2025/03"
    )

    val tomorrowMarketCloseEarly = UsaIndexMarketEvent.MarketCloseEarly.Tomorrow(
        closeTime = "01:00"
    )

    InternalScreen(
        status = UsaIndexMarketEventStatus.HybridEvent.FuturesSettlementEvent.TomorrowMarketCloseEarly(
            futuresEvent = futuresSettlementEvent,
            tomorrowEvent = tomorrowMarketCloseEarly
        ),
        modifier = Modifier
            .fillMaxWidth()
            .background(ColorFF252525)
    )
}


/**
 * Passes its own background and padding on top of those the card already applies, so the rows sit
 * inside two nested 12dp insets.
 */
@Preview(name = "HybridStatusFuturesSettlementView")
@Composable
private fun HybridStatusFuturesSettlementViewPreview() {
    PublicFeatureTheme {
        HybridStatusFuturesSettlementView(
            event = UsaIndexMarketEventStatus.HybridEvent.FuturesSettlementEvent.TomorrowMarketCloseEarly(
                futuresEvent = UsaIndexMarketEvent.FuturesContractSettlement(
                    lastTradingDate = Calendar.getInstance(),
                    settlementQuarter = "2025/03"
                ),
                tomorrowEvent = UsaIndexMarketEvent.MarketCloseEarly.Tomorrow(
                    closeTime = "01:00"
                )
            ),
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    color = ColorFF333333,
                    shape = RoundedCornerShape(4.dp)
                )
                .padding(12.dp)
        )
    }
}

/**
 * Uses the closed-today, early-close-tomorrow pair, the first combination HybridEventItemView
 * recognizes, so the merged row is drawn.
 */
@Preview(name = "HybridStatusMarketCloseView")
@Composable
private fun HybridStatusMarketCloseViewPreview() {
    PublicFeatureTheme {
        HybridStatusMarketCloseView(
            event = UsaIndexMarketEventStatus.HybridEvent.MarketCloseEvent.TodayMarketCloseAndTomorrowMarketCloseEarly(
                todayEvent = UsaIndexMarketEvent.MarketCloseInDay.Today(
                    eventName = "美國陣亡將士紀念日"
                ),
                tomorrowEvent = UsaIndexMarketEvent.MarketCloseEarly.Tomorrow(
                    closeTime = "01:00"
                )
            ),
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    color = ColorFF333333,
                    shape = RoundedCornerShape(4.dp)
                )
                .padding(12.dp)
        )
    }
}

/**
 * Unlike three of the previews here, this one is not wrapped in PublicFeatureTheme. The event is a
 * tomorrow early close, so the tag has a transparent fill and colored text.
 */
@Preview(name = "SingleStatusView")
@Composable
private fun SingleStatusViewPreview() {
    SingleStatusView(
        event = UsaIndexMarketEventStatus.SingleEvent(
            event = UsaIndexMarketEvent.MarketCloseEarly.Tomorrow(
                closeTime = "01:00"
            )
        ),
        modifier = Modifier
            .fillMaxWidth()
            .background(
                color = ColorFF333333,
                shape = RoundedCornerShape(8.dp)
            )
            .padding(horizontal = 8.dp, vertical = 12.dp)
    )
}

/**
 * Shows the settlement row on its own, without the dark card: a filled tag and the sentence built
 * from settlementQuarter.
 */
@Preview(name = "SingleEventItemView")
@Composable
private fun SingleEventItemViewPreview() {
    PublicFeatureTheme {
        SingleEventItemView(
            event = UsaIndexMarketEvent.FuturesContractSettlement(
                lastTradingDate = Calendar.getInstance(),
                settlementQuarter = "2025/03"
            ),
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 8.dp, vertical = 12.dp)
        )
    }
}

/**
 * Covers the second recognized pair, an early close today with closed tomorrow, so the sentence
 * shows the close time and leaves out the holiday name.
 */
@Preview(name = "HybridEventItemView")
@Composable
private fun HybridEventItemViewPreview() {
    PublicFeatureTheme {
        HybridEventItemView(
            todayEvent = UsaIndexMarketEvent.MarketCloseEarly.Today(
                closeTime = "01:00"
            ),
            tomorrowEvent = UsaIndexMarketEvent.MarketCloseInDay.Tomorrow(
                eventName = "美國陣亡將士紀念日"
            ),
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 8.dp, vertical = 12.dp)
        )
    }
}
