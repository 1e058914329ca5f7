/*
 * Declares the single operation a sub-chart source must offer, producing its UI state as a Flow.
 */
package com.privovio.publicfeature.feature.common.model.klinesubchart.data

import com.privovio.publicfeature.ui.foundation.component.klinesubchart.data.KLineSubChartUiState
import kotlinx.coroutines.flow.Flow
import java.util.Calendar

interface ISubChart {

    fun getCombinedData(
        commodityId: String,
        calendarList: List<Calendar>
    ): Flow<KLineSubChartUiState>

}
