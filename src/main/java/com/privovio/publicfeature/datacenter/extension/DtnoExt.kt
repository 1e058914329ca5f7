/*
 * Normalizes semicolon-separated spid lists and converts DTNO quarter strings in YYYYQ form into a
 * Calendar set to the last month of that quarter.
 */
package com.privovio.publicfeature.datacenter.extension

import com.privovio.publicfeature.utils.android.extension.getTaiwanTime
import com.privovio.publicfeature.utils.android.extension.tryToParseToTaiwanTime
import java.text.ParseException
import java.util.Calendar

private const val GROUP_DEFINITION_MARK = "|"
private const val ASSIGN_SPID_DELIMITER = ";"

/**
 * 把重複的spid移除，確保spid是唯一的
 *
 * @return 去除重複後的spid（是唯一值）
 */
fun String.normalizeAssignSpid(): String {
    // A string that contains the group mark is returned unchanged, including any duplicates and
    // spaces.
    if (this.contains(GROUP_DEFINITION_MARK)) {
        return this
    } else {
        // Example: " A; a ;;B" becomes "A;B". Parts are trimmed and blanks dropped. Duplicates are
        // compared case-insensitively, and the first spelling is kept.
        val spArray = this.split(ASSIGN_SPID_DELIMITER)
            .map {
                it.trim()
            }.mapNotNull {
                if (it.isEmpty()) {
                    null
                } else {
                    it
                }
            }.distinctBy { it.lowercase() }

        return spArray.joinToString(separator = ASSIGN_SPID_DELIMITER)
    }
}

/**
 * 由DTNO轉換成季報的時間，DTNO的季報定義
 * 財報格式YYYYQ
 *
 * 可能取得季報時間為空
 */
fun String?.toDtnoYearQuarterTime(): Calendar? {
    if (this == null || this.isEmpty()) {
        return null
    }
    // A string shorter than four characters, or one with a non-digit last character, ends in one
    // of the caught exceptions and returns null.
    try {
        val year = this.substring(startIndex = 0, endIndex = 4)
        // If the first four characters fail to parse as yyyy, the current Taiwan time is used and
        // keeps its own year.
        var calendar = year.tryToParseToTaiwanTime("yyyy") ?: getTaiwanTime()
        //月從0開始
        val month = this.substring(startIndex = this.length - 1).toInt() * 3 - 1
        calendar.set(Calendar.MONTH, month)
        return calendar
    } catch (e: ParseException) {
        return null
    } catch (e: NumberFormatException) {
        return null
    } catch (e: IndexOutOfBoundsException) {
        return null
    }
}
