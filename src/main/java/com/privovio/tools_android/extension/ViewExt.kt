/*
 * View visibility helpers: visible and show reveal a view, while gone and hide remove it from
 * layout.
 */
package com.privovio.tools_android.extension

import android.view.View

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.gone() {
    visibility = View.GONE
}

fun View.show() {
    visibility = View.VISIBLE
}

fun View.hide() {
    visibility = View.GONE
}
