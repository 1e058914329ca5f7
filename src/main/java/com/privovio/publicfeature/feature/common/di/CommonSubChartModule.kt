/*
 * Declares a Koin module for four chart models, each built from use cases resolved out of the same
 * Koin graph. Every definition is a factory, so each injection gets a new chart instance. The use
 * cases must be registered in some loaded module, or resolution fails at runtime when a chart is
 * requested.
 */
package com.privovio.publicfeature.feature.common.di

import com.privovio.publicfeature.domain.usecase.calculation.GetStockCalculationRealtimeUseCase
import com.privovio.publicfeature.domain.usecase.klinesubchart.macd.GetMacdUseCase
import com.privovio.publicfeature.domain.usecase.klinesubchart.majorvolume.GetMajorVolumeSumUseCase
import com.privovio.publicfeature.domain.usecase.klinesubchart.majorvolume.GetMajorVolumeUseCase
import com.privovio.publicfeature.domain.usecase.klinesubchart.volumediff.GetVolumeDiffUseCase
import com.privovio.publicfeature.domain.usecase.stock.GetStockHistoryDayKUseCase
import com.privovio.publicfeature.feature.common.model.klinesubchart.KdChart
import com.privovio.publicfeature.feature.common.model.klinesubchart.MacdChart
import com.privovio.publicfeature.feature.common.model.klinesubchart.MajorVolumeChart
import com.privovio.publicfeature.feature.common.model.klinesubchart.VolumeDiffChart
import org.koin.dsl.module

private val publicFeatureFeatureCommonSubChartModule = module {

    factory {
        MajorVolumeChart(
            get<GetMajorVolumeUseCase>(),
            get<GetMajorVolumeSumUseCase>()
        )
    }

    factory {
        VolumeDiffChart(
            get<GetVolumeDiffUseCase>()
        )
    }

    factory {
        MacdChart(
            get<GetMacdUseCase>()
        )
    }

    factory {
        KdChart(
            get<GetStockHistoryDayKUseCase>(),
            get<GetStockCalculationRealtimeUseCase>()
        )
    }
}

/**
 * Returns the single module held in the private val, so repeated calls share that instance, unlike
 * getPublicFeatureFeatureCommonModule, which builds a new module on each call.
 */
fun getPublicFeatureFeatureCommonSubChartModule() = publicFeatureFeatureCommonSubChartModule
