/*
 * Small shared helpers: a logging flow catch, Double checks that treat NaN and the infinities as
 * missing, thousands formatting, and Calendar formatting and same-day tests that use each
 * Calendar's own time zone.
 */
package com.privovio.findingbroker.ext

import android.util.Log
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch

/** Logs the error of the flow, then hands it to [action]. */
fun <T> Flow<T>.catchLog(action: suspend FlowCollector<T>.(Throwable) -> Unit): Flow<T> = catch {
    Log.e("catchLog", "flow failed", it)
    action(it)
}

/** NaN and the infinities are no valid value. */
fun Double.isNotValid(): Boolean = isNaN() || isInfinite()

/**
 * Example: NaN.ifNotValid(0.0) gives 0.0, while 1.5.ifNotValid(0.0) stays 1.5.
 */
fun Double.ifNotValid(defaultValue: Double): Double = if (isNotValid()) defaultValue else this

fun Double?.orNaN(): Double = this ?: Double.NaN

/** Thousands separated, e.g. 12,345. */
fun Number.toAccountingString(): String = DecimalFormat("#,###").format(this)

fun Calendar.toMMdd(divider: String = ""): String =
    SimpleDateFormat("MM${divider}dd", Locale.TAIWAN).apply { timeZone = this@toMMdd.timeZone }.format(time)

fun Calendar.toyyyyMMdd(): String =
    SimpleDateFormat("yyyyMMdd", Locale.TAIWAN).apply { timeZone = this@toyyyyMMdd.timeZone }.format(time)

fun Calendar.isSameDay(other: Calendar): Boolean =
    get(Calendar.YEAR) == other.get(Calendar.YEAR) && get(Calendar.DAY_OF_YEAR) == other.get(Calendar.DAY_OF_YEAR)

/**
 * The JvmName keeps this from clashing on the JVM with the extension above, which also compiles to
 * a static isSameDay(Calendar, Calendar).
 */
@JvmName("isSameDayOf")
fun isSameDay(first: Calendar, second: Calendar): Boolean = first.isSameDay(second)
