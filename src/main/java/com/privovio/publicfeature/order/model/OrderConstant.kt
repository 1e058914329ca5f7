/*
 * Holds order-wide values: a fixed debug flag and a mutable app name.
 */
package com.privovio.publicfeature.order.model

object OrderConstant {

    val DEBUG = false

    var appName = ""
}
