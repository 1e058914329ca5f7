/*
 * Mirrors the repository-layer supervisor type as a sealed domain type with five singleton cases,
 * and converts between the two in both directions. The conversions are internal extension
 * functions in the companion, so only this module can cross the layer boundary.
 */
package com.privovio.publicfeature.domain.model.aichat

import com.privovio.publicfeature.datacenter.repository.aichat.data.RepoAiChatSupervisorType

sealed class AiChatSupervisorType {
    data object Agent : AiChatSupervisorType()

    data object ChipK : AiChatSupervisorType()

    data object UsaStock : AiChatSupervisorType()

    data object SuperTrendK : AiChatSupervisorType()

    data object EtfChoice : AiChatSupervisorType()

    companion object {
        /**
         * The when has no else branch, so adding a repository case stops compilation here until it
         * is mapped.
         */
        internal fun RepoAiChatSupervisorType.toUseCaseSupervisorType(): AiChatSupervisorType {
            return when (this) {
                RepoAiChatSupervisorType.Agent -> Agent
                RepoAiChatSupervisorType.ChipK -> ChipK
                RepoAiChatSupervisorType.UsaStock -> UsaStock
                RepoAiChatSupervisorType.SuperTrendK -> SuperTrendK
                RepoAiChatSupervisorType.EtfChoice -> EtfChoice
            }
        }

        /**
         * Inverse of the mapping above, so a round trip returns the same case.
         */
        internal fun AiChatSupervisorType.toRepoSupervisorType(): RepoAiChatSupervisorType {
            return when (this) {
                Agent -> RepoAiChatSupervisorType.Agent
                ChipK -> RepoAiChatSupervisorType.ChipK
                UsaStock -> RepoAiChatSupervisorType.UsaStock
                SuperTrendK -> RepoAiChatSupervisorType.SuperTrendK
                EtfChoice -> RepoAiChatSupervisorType.EtfChoice
            }
        }
    }
}
