package com.privovio.chat.model.variable

/**
 * Failure may also carry a null error, so tell a normal close from a failed one by subtype, not by
 * error.
 */
sealed class WebSocketState {

    /**
     * 連接 web socket 成功
     */
    object Open : WebSocketState()

    /**
     * 已經關閉 web socket 連接了
     */
    sealed class Close(open val error: Throwable?) : WebSocketState() {

        /**
         * 標準關閉
         */
        object Complete : Close(null)

        /**
         * 因為錯誤被迫關閉
         * @property error Throwable
         */
        data class Failure(override val error: Throwable?) : Close(error)
    }

    /**
     * 重新加入聊天室
     * @property reason String
     */
    data class Reload(val reason: String) : WebSocketState()

}
