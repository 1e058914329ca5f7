/*
 * Abstract base that groups the Chinese-named events under LoginEvent and adds no members.
 */
package com.privovio.loginlibrary.module.variable.event.chinese

import com.privovio.loginlibrary.module.log.LoginEvent

abstract class LoginChineseEvent : LoginEvent()
