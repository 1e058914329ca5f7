/*
 * Contract for any type that can supply an action string through getAction.
 */
package com.privovio.loginlibrary.module.variable.loginlibraryenum

interface IApi {
    fun getAction(): String
}
