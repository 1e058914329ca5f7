/*
 * Pairs the yesterday price-volume response with a Double, response first, matching the input
 * ExcludeTsmcStatisticFlatMap expects.
 */
package com.privovio.publicfeature.feature.common.view.realtimestatistic

import com.privovio.publicfeature.domain.usecase.tsmc.GetTAIEXAndTSMCPriceVolumeYesterdayUseCase

internal class ExcludeTsmcPriceVolumePairer {
    suspend fun invoke(
        response: GetTAIEXAndTSMCPriceVolumeYesterdayUseCase.Response,
        d: Double
    ) = response to d
}
