package com.privovio.publicfeature.domain.di

import com.privovio.publicfeature.domain.usecase.appstate.GetAppStateUseCase

import org.koin.core.definition.Definition

/**
 * 取得 App 狀態的使用案例方法具體內容
 */
internal val GetAppStateUseCaseDefinition:
    Definition<GetAppStateUseCase> = {

    GetAppStateUseCase(
        appStateRepository = get()
    )
}
