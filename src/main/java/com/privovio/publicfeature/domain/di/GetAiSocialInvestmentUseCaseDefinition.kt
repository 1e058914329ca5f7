package com.privovio.publicfeature.domain.di

import com.privovio.publicfeature.domain.usecase.aisocialinvestmentnews.GetAiSocialInvestmentUseCase

import org.koin.core.definition.Definition

/**
 * 取得 AI 社群投資新聞的使用案例方法具體內容
 */
internal val GetAiSocialInvestmentUseCaseDefinition:
    Definition<GetAiSocialInvestmentUseCase> = {

    GetAiSocialInvestmentUseCase(
        aiSocialWebRepository = get(),
        investmentNewsStatusRepository = get()
    )
}
