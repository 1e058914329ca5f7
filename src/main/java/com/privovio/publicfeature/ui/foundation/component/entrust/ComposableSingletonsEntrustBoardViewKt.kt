/*
 * Supplies three ready-made composable lambdas, and each one renders EntrustBoardView with a fixed
 * EntrustBoardUiState so the board can be shown without live data. The first passes only a default
 * state. The other two build a StockCommodity for the same symbol, five price values, a five-row
 * Entrust list and five trailing totals, and they differ in padding, lot type and the scale of
 * their numbers. The lambdas share no state and can be invoked in any order.
 */
package com.privovio.publicfeature.ui.foundation.component.entrust

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.privovio.publicfeature.domain.model.commodity.StockCommodity
import com.privovio.publicfeature.ui.foundation.component.entrust.data.Entrust
import com.privovio.publicfeature.ui.foundation.component.entrust.data.EntrustBoardUiState
import com.privovio.publicfeature.ui.foundation.component.entrust.data.EntrustPriceType

/**
 * Both filled states follow one row shape. In the first row, the second side is
 * EntrustPriceType.Market, and it is the only row with a non-null third argument. The second row
 * alone carries a negative last argument. The last row has EntrustPriceType.None with null volumes
 * on its first side. Some totals match row sums: in the odd-lot state 1679121 =
 * 998877+456789+123456+99999 and 1442342 = 654321+456789+234567+88888+7777, and in the other state
 * 155 = 80+40+20+10+5. The odd-lot state also puts 161.5 on both sides of its second row and
 * passes StockCommodity.LotType.OddLot, which the other state omits.
 */
internal object ComposableSingletonsEntrustBoardViewKt {

    /**
     * 預設內容（全部使用預設值）
     */
    internal val lambda_608245766: @Composable () -> Unit = {

        EntrustBoardView(
            uiState = EntrustBoardUiState()
        )
    }

    /**
     * 預設內容（有委託清單）
     */
    internal val lambda_863715520: @Composable () -> Unit = {

        EntrustBoardView(
            modifier = Modifier.padding(16.dp),
            uiState = EntrustBoardUiState(
                StockCommodity(
                    "2330",
                    "台積電",
                    StockCommodity.Type.Stock,
                    StockCommodity.Market.Tse
                ),
                100.0,
                110.0,
                90.0,
                60.0,
                40.0,
                listOf(
                    Entrust(
                        EntrustPriceType.Price(110.0),
                        120L,
                        5L,
                        EntrustPriceType.Market,
                        80L,
                        null
                    ),
                    Entrust(
                        EntrustPriceType.Price(99.9),
                        60L,
                        null,
                        EntrustPriceType.Price(100.6),
                        40L,
                        -3L
                    ),
                    Entrust(
                        EntrustPriceType.Price(99.8),
                        30L,
                        null,
                        EntrustPriceType.Price(100.7),
                        20L,
                        null
                    ),
                    Entrust(
                        EntrustPriceType.Price(99.7),
                        20L,
                        null,
                        EntrustPriceType.Price(100.8),
                        10L,
                        null
                    ),
                    Entrust(
                        EntrustPriceType.None,
                        null,
                        null,
                        EntrustPriceType.Price(90.0),
                        5L,
                        null
                    )
                ),
                120L,
                240L,
                61.0,
                155L,
                39.0
            )
        )
    }

    /**
     * 零股
     */
    internal val lambda_845128796: @Composable () -> Unit = {

        EntrustBoardView(
            modifier = Modifier.padding(horizontal = 12.dp),
            uiState = EntrustBoardUiState(
                StockCommodity(
                    "2330",
                    "台積電",
                    StockCommodity.Type.Stock,
                    StockCommodity.Market.Tse,
                    StockCommodity.LotType.OddLot
                ),
                161.0,
                177.0,
                145.0,
                94.0,
                6.0,
                listOf(
                    Entrust(
                        EntrustPriceType.Price(177.0),
                        998877L,
                        123456L,
                        EntrustPriceType.Market,
                        654321L,
                        null
                    ),
                    Entrust(
                        EntrustPriceType.Price(161.5),
                        456789L,
                        null,
                        EntrustPriceType.Price(161.5),
                        456789L,
                        -98765L
                    ),
                    Entrust(
                        EntrustPriceType.Price(160.5),
                        123456L,
                        null,
                        EntrustPriceType.Price(162.5),
                        234567L,
                        null
                    ),
                    Entrust(
                        EntrustPriceType.Price(159.5),
                        99999L,
                        null,
                        EntrustPriceType.Price(163.5),
                        88888L,
                        null
                    ),
                    Entrust(
                        EntrustPriceType.None,
                        null,
                        null,
                        EntrustPriceType.Price(145.0),
                        7777L,
                        null
                    )
                ),
                998877L,
                1679121L,
                94.0,
                1442342L,
                6.0
            )
        )
    }
}
