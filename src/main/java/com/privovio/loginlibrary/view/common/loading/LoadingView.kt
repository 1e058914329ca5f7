/*
 * Declares the contract for showing and hiding a loading indicator.
 */
package com.privovio.loginlibrary.view.common.loading

interface LoadingView {

    fun show()

    fun dismiss()

}
