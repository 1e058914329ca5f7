/*
 * Reads the AI chat entry icon type from the settings repository and converts it to the domain
 * AiChatEntryIconType, returning it in a Response inside a Result.
 */
package com.privovio.publicfeature.domain.usecase.aichat.entry

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.aichat.entry.AiChatEntrySettingRepository
import com.privovio.publicfeature.domain.usecase.aichat.entry.data.AiChatEntryIconType
import com.privovio.publicfeature.domain.usecase.aichat.entry.data.AiChatEntryIconType.Companion.toDomainModel
import kotlinx.coroutines.withContext

class GetAiChatEntryIconTypeUseCase(
    private val aiChatEntrySettingRepository: AiChatEntrySettingRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    suspend operator fun invoke(): Result<Response> {
        // Runs on the dispatcher from dispatcherProvider.compute(), whatever context the caller
        // uses.
        return withContext(dispatcherProvider.compute()) {
            aiChatEntrySettingRepository.getIconType()
                .mapCatching {
                    Response(iconType = it.toDomainModel())
                }
        }
    }

    data class Response(val iconType: AiChatEntryIconType)
}
