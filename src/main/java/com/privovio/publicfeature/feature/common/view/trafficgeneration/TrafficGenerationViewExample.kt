package com.privovio.publicfeature.feature.common.view.trafficgeneration

import androidx.compose.runtime.Composable
import com.privovio.publicfeature.feature.common.view.trafficgeneration.data.ChipKTrafficGenerationToolInfo
import com.privovio.publicfeature.feature.common.view.trafficgeneration.data.NewsFlashTrafficGenerationToolInfo
import com.privovio.publicfeature.feature.common.view.trafficgeneration.data.TrendKTrafficGenerationToolInfo
import com.privovio.publicfeature.feature.common.view.trafficgeneration.data.ValueKTrafficGenerationToolInfo

// Sample content showing TrafficGenerationView with a fixed set of tools
internal val trafficGenerationViewLambda: @Composable () -> Unit = {
    TrafficGenerationView(
        suggestTools = listOf(
            ChipKTrafficGenerationToolInfo("https://example.com/chipk"),
            TrendKTrafficGenerationToolInfo("https://example.com/trendk"),
            NewsFlashTrafficGenerationToolInfo("https://example.com/news"),
            ValueKTrafficGenerationToolInfo("https://example.com/valuek")
        )
    )
}
