/*
 * Contract for a chat connection: connect returns a Job and reports errors through a callback,
 * while state and events arrive as flows.
 */
package com.privovio.forum.core.repositories.spaces.chat

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow

interface Chats {
    fun isConnected(): Boolean
    fun currentRoom(): Long
    fun connect(error: (String) -> Unit): Job
    fun disconnect()
    fun stateFlow(): Flow<ConnectState>
    fun eventFlow(): Flow<ChatEvent>
    suspend fun sendCommend(command: CommandRequest): Result<Unit>
}
