/*
 * Defines two composable lambdas that render IndexCommonVolumeView with fixed volumes at 70dp
 * height on the ColorFF252525 background, for the Index and InternationalIndex types. Each builds
 * its update time by taking the calendar from getTaiwanTime and overwriting only year, month and
 * day.
 */
package com.privovio.publicfeature.ui.foundation.component.quotationboard.index

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.privovio.publicfeature.ui.foundation.component.quotationboard.index.data.IndexQuotationBoardDataType
import com.privovio.publicfeature.ui.foundation.theme.ColorFF252525
import com.privovio.publicfeature.utils.android.extension.getTaiwanTime

import java.util.Calendar

/**
 * Only the date fields are pinned, so the time of day and zone stay as getTaiwanTime returns them,
 * and the calendar is rebuilt each time the lambda runs. Calendar.MONTH is zero-based.
 */
val volumeViewIndex: @Composable () -> Unit = {
    IndexCommonVolumeView(
        updateTime = getTaiwanTime().apply {
            set(Calendar.YEAR, 2025)
            set(Calendar.MONTH, 1)
            set(Calendar.DAY_OF_MONTH, 15)
        },
        volume = 22803000000.0,
        yesterdayVolume = 241120000000.0,
        viewType = IndexQuotationBoardDataType.Index,
        modifier = Modifier
            .height(70.dp)
            .background(ColorFF252525),
    )
}

/**
 * Same inputs as volumeViewIndex except for volume and viewType.
 */
val volumeViewInternationalIndex: @Composable () -> Unit = {
    IndexCommonVolumeView(
        updateTime = getTaiwanTime().apply {
            set(Calendar.YEAR, 2025)
            set(Calendar.MONTH, 1)
            set(Calendar.DAY_OF_MONTH, 15)
        },
        volume = 22805000000.0,
        yesterdayVolume = 241120000000.0,
        viewType = IndexQuotationBoardDataType.InternationalIndex,
        modifier = Modifier
            .height(70.dp)
            .background(ColorFF252525),
    )
}
