package com.privovio.publicfeature.domain.model.sse

/**
 * SSE 连接状态（UseCase 层定义）
 *
 * - [Disconnected] 已断开（初始状态 or 主动断开后）
 * - [Connecting] 正在连接中
 * - [Connected] 连接已建立，正在接收事件
 * - [Error] 连接出错
 */
sealed class SseConnectionState {
    /**
     * 已断开（初始状态或主动断开后）
     */
    data object Disconnected : SseConnectionState() {
        override fun toString(): String = "Disconnected"
    }

    /**
     * 正在连接中
     */
    data object Connecting : SseConnectionState() {
        override fun toString(): String = "Connecting"
    }

    /**
     * 连接已建立，正在接收事件
     */
    data object Connected : SseConnectionState() {
        override fun toString(): String = "Connected"
    }

    /**
     * 连接出错
     */
    data object Error : SseConnectionState() {
        override fun toString(): String = "Error"
    }

    /**
     * Extensions declared here have to be imported through the companion, for example
     * SseConnectionState.Companion.canConnect, before other files can call them.
     */
    companion object {
        /**
         * 检查当前状态是否允许发起新连接
         *
         * @receiver 当前 SSE 连接状态
         * @return `true` 如果状态为 [Disconnected] 或 [Error]，否则为 `false`
         *
         */
        fun SseConnectionState.canConnect(): Boolean {
            // Connecting and Connected return false, so no second connection starts while one is
            // pending or live. Error allows a retry.
            return this == Disconnected || this == Error
        }

        /**
         * 将 datacenter 层状态转换为 UseCase 层状态
         */
        internal fun com.privovio.publicfeature.datacenter.model.sse.SseConnectionState.toUseCaseState(): SseConnectionState {
            // Exhaustive over the datacenter states, so a new state there will not compile until
            // it is mapped here.
            return when (this) {
                is com.privovio.publicfeature.datacenter.model.sse.SseConnectionState.Disconnected -> Disconnected
                is com.privovio.publicfeature.datacenter.model.sse.SseConnectionState.Connecting -> Connecting
                is com.privovio.publicfeature.datacenter.model.sse.SseConnectionState.Connected -> Connected
                is com.privovio.publicfeature.datacenter.model.sse.SseConnectionState.Error -> Error
            }
        }
    }
}
