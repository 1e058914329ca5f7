package com.privovio.publicfeature.order.application.pocket.tw.view.quickorder.component

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.privovio.publicfeature.order.feature.order.data.PriceOption
import com.privovio.publicfeature.order.feature.order.data.VolumeOption

/**
 * 限價(空白) + 整股 0 張
 */
internal val priceAndVolumeRowLimitPriceEmpty: @Composable () -> Unit =
    {
        PocketQuickOrderPriceAndVolumeRow(
            PriceOption.LimitPrice(""),
            VolumeOption.BoardLot(0),
            {},
            {},
            {},
            {},
            {},
            {},
            {},
            Modifier.padding(8.dp)
        )
    }

/**
 * 限價 580.00 + 整股 1 張
 */
internal val priceAndVolumeRowLimitPrice580: @Composable () -> Unit =
    {
        PocketQuickOrderPriceAndVolumeRow(
            PriceOption.LimitPrice("580.00"),
            VolumeOption.BoardLot(1),
            {},
            {},
            {},
            {},
            {},
            {},
            {},
            Modifier.padding(8.dp)
        )
    }

/**
 * 漲停 + 整股 1 張
 */
internal val priceAndVolumeRowLimitUp: @Composable () -> Unit =
    {
        PocketQuickOrderPriceAndVolumeRow(
            PriceOption.LimitUp(),
            VolumeOption.BoardLot(1),
            {},
            {},
            {},
            {},
            {},
            {},
            {},
            Modifier.padding(8.dp)
        )
    }

/**
 * 市價 + 零股 100 股
 */
internal val priceAndVolumeRowMarketPriceOddLot: @Composable () -> Unit =
    {
        PocketQuickOrderPriceAndVolumeRow(
            PriceOption.MarketPrice(),
            VolumeOption.OddLot(100),
            {},
            {},
            {},
            {},
            {},
            {},
            {},
            Modifier.padding(8.dp)
        )
    }
