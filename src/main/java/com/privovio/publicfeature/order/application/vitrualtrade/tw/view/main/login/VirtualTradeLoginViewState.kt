/*
 * Models the login screen's states, where Pending and Loading come before the result and Error
 * keeps a failure message that may be null.
 */
package com.privovio.publicfeature.order.application.vitrualtrade.tw.view.main.login

sealed class VirtualTradeLoginViewState {

    /** 等待登入中 */
    class Pending : VirtualTradeLoginViewState()

    /** 登入中 */
    class Loading : VirtualTradeLoginViewState()

    /** 登入完成 */
    class Success : VirtualTradeLoginViewState()

    class Error(val message: String?) : VirtualTradeLoginViewState()
}
