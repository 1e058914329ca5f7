package com.privovio.loginlibrary.module.variable.loginlibraryenum

import kotlinx.parcelize.Parcelize

/**
 * Normal login mode.
 */
@Parcelize
object NormalMode : LoginMode()
