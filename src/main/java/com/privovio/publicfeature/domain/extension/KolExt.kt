package com.privovio.publicfeature.domain.extension

/**
 * 達人名稱的顯示格式：去掉前後空白
 */
internal fun String.formatKolName(): String = trim()
