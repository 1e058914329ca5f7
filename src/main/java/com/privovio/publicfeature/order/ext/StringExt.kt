package com.privovio.publicfeature.order.ext

import android.util.Patterns

/**
 * 檢查網頁地址是否合法
 */
fun String.isWebUrlValid() = Patterns.WEB_URL.matcher(this).matches()
