/*
 * The outcome of a reconnect attempt is success, an invalid identifier, or failure carrying a
 * Reason; being sealed, a `when` over it must cover all three.
 */
package com.privovio.pocket_domain.tw.model.data

sealed class TwReconnectResult {
    /**
     * 成功重連
     */
    data object Reconnected : TwReconnectResult()

    /**
     * 識別碼無效
     */
    data object IdentifierInvalid: TwReconnectResult()

    /**
     * 无法重连
     */
    data class Unavailable(val reason: Reason): TwReconnectResult() {
        enum class Reason {
            NoConnection,
            ConnectionFailed,
            Timeout,
            Error,
            ConnectionReplaced,
            AutoReconnecting
        }
    }
}
