/*
 * Declares, as a top-level val, one Koin module holding the win-streak challenge use cases and the
 * two models built on them, all as factories. The Module object is created once when first
 * accessed, so every module list that includes it gets the same object, while each injection still
 * builds a new instance. Dependencies are resolved at injection time, so entry order does not
 * matter.
 */
package com.privovio.publicfeature.domain.di.winstreakchallenge

import com.privovio.publicfeature.domain.model.winstreakchallenge.WinStreakChallengeLocalModel
import com.privovio.publicfeature.domain.model.winstreakchallenge.WinStreakChallengeModel
import com.privovio.publicfeature.domain.usecase.winstreakchallenge.activityinfo.GetWinStreakActivityInfoAndPrizeInfoUseCase
import com.privovio.publicfeature.domain.usecase.winstreakchallenge.answer.SubmitWinStreakActivityAnswerAndRewardsUseCase
import com.privovio.publicfeature.domain.usecase.winstreakchallenge.historyprize.GetWinStreakActivityHistoryPrizeListUseCase
import com.privovio.publicfeature.domain.usecase.winstreakchallenge.local.activitystatus.GetWinStreakChallengeActivityStatusUseCase
import com.privovio.publicfeature.domain.usecase.winstreakchallenge.local.activitystatus.recordtime.GetWinStreakChallengeActivityTimeRecordUseCase
import com.privovio.publicfeature.domain.usecase.winstreakchallenge.local.activitystatus.recordtime.UpdateWinStreakChallengeActivityTimeRecordUseCase
import com.privovio.publicfeature.domain.usecase.winstreakchallenge.local.bubblestatus.GetWinStreakChallengeBubbleHintStatusUseCase
import com.privovio.publicfeature.domain.usecase.winstreakchallenge.local.bubblestatus.UpdateWinStreakChallengeBubbleHintStatusUseCase
import com.privovio.publicfeature.domain.usecase.winstreakchallenge.local.enterstatus.GetWinStreakChallengeEnterStatusUseCase
import com.privovio.publicfeature.domain.usecase.winstreakchallenge.local.enterstatus.UpdateWinStreakChallengeEnterStatusUseCase
import com.privovio.publicfeature.domain.usecase.winstreakchallenge.question.GetWinStreakActivityQuestionUseCase
import com.privovio.publicfeature.domain.usecase.winstreakchallenge.savewinstreak.RecoveryWinStreakActivityUseCase
import com.privovio.publicfeature.domain.usecase.winstreakchallenge.status.GetWinStreakActivityStatusUseCase
import com.privovio.publicfeature.domain.usecase.winstreakchallenge.todaystatus.GetWinStreakActivityIsChallengeTodayUseCase
import com.privovio.publicfeature.domain.usecase.winstreakchallenge.todaystatus.UpdateWinStreakActivityIsChallengeTodayUseCase
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * 連勝挑戰的 UseCase 與 Model
 */
val publicFeatureWinStreakChallengeDomainModule: Module = module {
    // Every entry is a factory; each get() is resolved from the type of the parameter it fills.
    factory { GetWinStreakActivityHistoryPrizeListUseCase(get()) }
    // Most use cases here take one dependency; only the bubble-hint Get and the activity-status
    // Get take more.
    factory { GetWinStreakActivityInfoAndPrizeInfoUseCase(get()) }
    factory { GetWinStreakActivityQuestionUseCase(get()) }
    factory { RecoveryWinStreakActivityUseCase(get()) }
    factory { GetWinStreakActivityIsChallengeTodayUseCase(get()) }
    factory { UpdateWinStreakActivityIsChallengeTodayUseCase(get()) }
    factory { GetWinStreakActivityStatusUseCase(get()) }
    factory { UpdateWinStreakChallengeBubbleHintStatusUseCase(get()) }
    // Three dependencies against one for its Update counterpart; the two are built independently.
    factory { GetWinStreakChallengeBubbleHintStatusUseCase(get(), get(), get()) }
    factory { UpdateWinStreakChallengeEnterStatusUseCase(get()) }
    factory { GetWinStreakChallengeEnterStatusUseCase(get()) }
    // Two dependencies; the time-record use cases below take one each.
    factory { GetWinStreakChallengeActivityStatusUseCase(get(), get()) }
    factory { UpdateWinStreakChallengeActivityTimeRecordUseCase(get()) }
    factory { GetWinStreakChallengeActivityTimeRecordUseCase(get()) }
    factory { SubmitWinStreakActivityAnswerAndRewardsUseCase(get()) }
    // Eight get() calls, each matched to a constructor parameter by type; as a factory, each
    // consumer receives its own model, so any state it keeps is not shared through Koin.
    factory { WinStreakChallengeModel(get(), get(), get(), get(), get(), get(), get(), get()) }
    // Five dependencies, also a factory, so each injection gets a separate model.
    factory { WinStreakChallengeLocalModel(get(), get(), get(), get(), get()) }
}
