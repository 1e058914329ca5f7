/*
 * Holds a highlight's date, record-high-volume flag and period high-volume days value.
 */
package com.privovio.publicfeature.domain.usecase.klinesubchart.volumehighlight.data

import java.util.Calendar

data class KLineVolumeHighlight(
    val date: Calendar,
    val isRecordHighVolume: Boolean,
    val periodHighVolumeDays: Int,
)
