/*
 * Class form of the home-page event. It has the same name as EnterHomePage, but each construction
 * creates a new instance.
 */
package com.privovio.loginlibrary.module.variable.event.english

import com.privovio.loginlibrary.module.log.LoginEvent

/**
 * 進入Consumer首頁
 */
class Home : LoginEvent() {
    override val name: String
        get() = "EnterHomePage"
}
