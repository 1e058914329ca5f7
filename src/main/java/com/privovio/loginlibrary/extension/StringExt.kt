package com.privovio.loginlibrary.extension

import com.privovio.loginlibrary.util.Tools

/**
 * Whether this text is a cellphone number, e.g. +886 912345678.
 */
fun String.isPhone(): Boolean = Tools.isPhone(this)
