/*
 * Declares three file-private string keys named for cellphone, password and page title arguments.
 */
package com.privovio.loginlibrary.view.visitbind.verify

private const val ARG_CELLPHONE_KEY = "argument_cellphone_key"
private const val ARG_PASSWORD_KEY = "argument_password_key"
private const val ARG_PAGE_TITLE = "argument_pageTitle"
