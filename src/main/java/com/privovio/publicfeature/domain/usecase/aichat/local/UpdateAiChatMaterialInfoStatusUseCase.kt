package com.privovio.publicfeature.domain.usecase.aichat.local

import com.privovio.publicfeature.datacenter.repository.aichat.local.AiChatLocalSettingRepository

/**
 * 更新 AI小編空降重要資訊的已讀狀態。The AI chat module builds it; the first commit calls no member
 * of it, so it holds only its repository.
 */
class UpdateAiChatMaterialInfoStatusUseCase(
    private val aiChatLocalSettingRepository: AiChatLocalSettingRepository
)
