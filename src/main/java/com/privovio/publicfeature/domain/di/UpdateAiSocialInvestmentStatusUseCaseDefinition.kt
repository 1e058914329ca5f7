package com.privovio.publicfeature.domain.di

import com.privovio.publicfeature.domain.usecase.aisocialinvestmentnews.UpdateAiSocialInvestmentStatusUseCase

import org.koin.core.definition.Definition

/**
 * 更新 AI 社群投資新聞狀態使用案例具體內容
 */
internal val UpdateAiSocialInvestmentStatusUseCaseDefinition:
    Definition<UpdateAiSocialInvestmentStatusUseCase> = {

    UpdateAiSocialInvestmentStatusUseCase(
        investmentNewsStatusRepository = get()
    )
}
