/*
 * Connection states, one per PocketConnectStatus value, as mapped by GetLoginStateUseCase.
 */
package com.privovio.publicfeature.order.usecase.login.state

// 使用者是否已經登入的狀態
enum class LoginState {
    NotConnect,
    Connected,
    ConnectFail,
    Disconnected,
    Reconnect,
    Reconnecting
}
