package com.privovio.publicfeature.order.ext

import com.privovio.publicfeature.extension.taipeiTimeZone
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 將字串轉換成 Date
 * @param pattern 想要轉換的字串格式
 * @param locale 使用的語系
 * @return 時間, null 代表解析失敗
 */
fun String.parse(pattern: String, locale: Locale = Locale.TAIWAN): Date? {
    // Only ParseException maps to null; an invalid pattern throws from the SimpleDateFormat
    // constructor and propagates.
    return try {
        getDateFormatter(pattern, locale).parse(this)
    } catch (ex: ParseException) {
        null
    }
}

/**
 * 取得 [SimpleDateFormat] 的 Instance
 * @param pattern 想要轉換的字串格式
 * @param locale 使用的語系
 */
fun getDateFormatter(pattern: String, locale: Locale = Locale.TAIWAN): SimpleDateFormat {
    return SimpleDateFormat(
        pattern,
        locale
    ).apply {
        // Always Taipei time, whatever the locale.
        timeZone = taipeiTimeZone
    }
}
