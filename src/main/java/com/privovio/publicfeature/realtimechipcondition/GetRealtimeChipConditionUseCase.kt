package com.privovio.publicfeature.realtimechipcondition

import io.reactivex.Flowable

/**
 * 即時籌碼選股: the picked stocks that meet any of [realtimeConditions] and any of
 * [chipConditions], with their latest quotes.
 */
interface GetRealtimeChipConditionUseCase {
    operator fun invoke(
        realtimeConditions: List<RealtimeCondition>,
        chipConditions: List<ChipCondition>,
    ): Flowable<List<RealtimeChipCondition>>
}
