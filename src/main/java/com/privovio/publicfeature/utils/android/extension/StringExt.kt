package com.privovio.publicfeature.utils.android.extension

import android.util.Patterns

/**
 * Whether the text is a web address (an http or https url, or a host with a path).
 */
fun String?.isUrlValid(): Boolean = !this.isNullOrBlank() && Patterns.WEB_URL.matcher(this).matches()
