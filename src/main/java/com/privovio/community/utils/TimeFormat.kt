/*
 * Renders times either as an absolute string through SimpleDateFormat or as a Chinese relative
 * label such as minutes ago, hours ago or a weekday name. Millis and Calendar inputs become
 * calendars or dates, and the difference from now is taken in milliseconds. formatDiffTimeText
 * then picks the label by checking thresholds from largest to smallest. A null or blank pattern
 * falls back to a date-only default for relative text and to a full date-time default for absolute
 * text.
 */
package com.privovio.community.utils

import com.privovio.community.model.forum.IFormatTime
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

open class TimeFormat : IFormatTime {

	companion object {
		private const val TIME_FORMAT_DEFAULT = "yyyy/MM/dd HH:mm:ss"
		private const val MINUTE_OF_WEEK: Int = 60 * 24 * 7  // 10080
		private const val MINUTE_OF_DAY: Int = 60 * 24  // 1440
		private const val MINUTE_OF_HOUR: Int = 60  // 60
		/**
		 * The Chinese locale drives the localized text that SimpleDateFormat emits and the number
		 * formatting of the relative labels.
		 */
		private val DEFAULT_STRING_LOCALE = Locale.CHINESE
	}

	override fun getDiffTimeText(nowMilliTime: Long,
	                             milliTime: Long,
	                             formatPattern: String?): String {
		val targetTime = Calendar.getInstance(Locale.TAIWAN).apply { timeInMillis = milliTime }
		val curTime = Calendar.getInstance(Locale.TAIWAN).apply { timeInMillis = nowMilliTime }

		return this.getDiffTimeText(curTime, targetTime, formatPattern)
	}

	override fun getDiffTimeText(nowDate: Date,
	                             targetDate: Date,
	                             formatPattern: String?): String {
		val safeFormat = checkStringFormat(formatPattern)

		// A target later than now gives a negative difference, which fails every threshold and
		// yields the just-now label.
		val diff = (nowDate.time - targetDate.time)
		// toDays truncates, so 47 hours count as one day and 23 hours as zero.
		val diffDay = TimeUnit.MILLISECONDS.toDays(diff)

		return formatDiffTimeText((diffDay), diff, targetDate, safeFormat)
	}

	override fun getDiffTimeText(nowCal: Calendar,
	                             targetCal: Calendar,
	                             formatPattern: String?): String {

		val safeFormat = checkStringFormat(formatPattern)

		val diff = (nowCal.timeInMillis - targetCal.timeInMillis)
		val diffDay = TimeUnit.MILLISECONDS.toDays(diff)

		return formatDiffTimeText((diffDay), diff, targetCal.time, safeFormat)
	}

	override fun getTimeText(targetDate: Date, formatPattern: String?): String {

		return formatTimeText(targetDate,
		                      checkStringFormat(formatPattern, TIME_FORMAT_DEFAULT))
	}

	override fun getTimeText(targetCal: Calendar, formatPattern: String?): String {

		return formatTimeText(targetCal.time,
		                      checkStringFormat(formatPattern, TIME_FORMAT_DEFAULT))
	}

	override fun getTimeText(targetMillis: Long, formatPattern: String?): String {
		val safeFormat = checkStringFormat(formatPattern, TIME_FORMAT_DEFAULT)

		val calendar = Calendar.getInstance(Locale.TAIWAN).apply { timeInMillis = targetMillis }

		return formatTimeText(calendar.time, safeFormat)
	}

	protected fun formatTimeText(targetDate: Date, formatPattern: String): String {
		// A new formatter is built on each call, so no formatter instance is shared between
		// threads; an invalid pattern makes the constructor throw IllegalArgumentException.
		val dateFormat = SimpleDateFormat(formatPattern, DEFAULT_STRING_LOCALE)
		return dateFormat.format(targetDate)
	}

	private fun formatDiffTimeText(diffDays: Long,
	                               diffTime: Long,
	                               datetime: Date,
	                               formatPattern: String): String {
		// For example, a 90-minute difference gives zero days and one hour, so the label is 1小時前.
		// A 25-hour difference gives one day and the target's weekday, and an eight-day difference
		// gives the formatted date.
		return when {
			diffDays >= 7L -> {
				formatTimeText(datetime, formatPattern)
			}
			diffDays >= 1L -> {
				"星期${getWeekDay(datetime)}"
			}
			TimeUnit.MILLISECONDS.toHours(diffTime) >= 1L -> {
				String.format(DEFAULT_STRING_LOCALE,
				              "%d小時前",
				              TimeUnit.MILLISECONDS.toHours(diffTime))
			}
			TimeUnit.MILLISECONDS.toMinutes(diffTime) >= 1L -> {
				String.format(DEFAULT_STRING_LOCALE,
				              "%d分鐘前",
				              TimeUnit.MILLISECONDS.toMinutes(diffTime))
			}
			else -> {
				"剛剛"
			}
		}
	}

	/**
	 * Whitespace-only patterns count as blank and also fall back to the default.
	 */
	protected fun checkStringFormat(format: String?, defaultPattern: String = "yyyy/MM/dd"): String {
		return if (format.isNullOrBlank()) {
			defaultPattern
		} else {
			format
		}
	}

	private fun getWeekDay(dateData: Date): String {
		val calendar = Calendar.getInstance(Locale.TAIWAN).apply { time = dateData }
		return getWeekDay(calendar)
	}

	private fun getWeekDay(calendar: Calendar): String {
		return when (calendar.get(Calendar.DAY_OF_WEEK)) {
			Calendar.SUNDAY -> "日"
			Calendar.MONDAY -> "一"
			Calendar.TUESDAY -> "二"
			Calendar.WEDNESDAY -> "三"
			Calendar.THURSDAY -> "四"
			Calendar.FRIDAY -> "五"
			Calendar.SATURDAY -> "六"
			else -> ""
		}
	}
}
