package com.privovio.publicfeature.domain.di

import com.privovio.publicfeature.domain.usecase.stockguru.aiguide.SubscribeAiGuideUseCase

import org.koin.core.definition.Definition

/**
 * 訂閱 AiGuide 使用案例方法具體內容
 */
internal val SubscribeAiGuideUseCaseDefinition:
    Definition<SubscribeAiGuideUseCase> = {

    SubscribeAiGuideUseCase(
        aiGuideRepository = get(),
        aiGuideStatusRepository = get()
    )
}
