/*
 * Lists five AI chat supervisor kinds, each tied to a fixed lowercase identifier string, and maps
 * such a string back to its object.
 */
package com.privovio.publicfeature.datacenter.repository.aichat.data

sealed class RepoAiChatSupervisorType(val value: String) {
    data object Agent : RepoAiChatSupervisorType("cmaiagentassistant")
    data object ChipK : RepoAiChatSupervisorType("cmchipkmobile")
    data object UsaStock : RepoAiChatSupervisorType("cmusastock")
    data object SuperTrendK : RepoAiChatSupervisorType("cmsupertrendk")
    data object EtfChoice : RepoAiChatSupervisorType("cmetfchoice")

    companion object {
        /**
         * Matching is exact and case-sensitive. "CMCHIPKMOBILE" or a null input returns null, so
         * an unknown supervisor gives null rather than an exception.
         */
        internal fun valueOf(value: String?): RepoAiChatSupervisorType? {
            return when (value) {
                Agent.value -> Agent
                ChipK.value -> ChipK
                UsaStock.value -> UsaStock
                SuperTrendK.value -> SuperTrendK
                EtfChoice.value -> EtfChoice
                else -> null
            }
        }
    }
}
