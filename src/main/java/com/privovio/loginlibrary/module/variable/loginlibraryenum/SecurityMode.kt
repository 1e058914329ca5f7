package com.privovio.loginlibrary.module.variable.loginlibraryenum

import kotlinx.parcelize.Parcelize

/**
 * Security mode: safe login mode.
 */
@Parcelize
object SecurityMode : LoginMode()
