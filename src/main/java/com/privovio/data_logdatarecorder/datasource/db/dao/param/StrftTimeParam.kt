package com.privovio.data_logdatarecorder.datasource.db.dao.param

/**
 * The arguments of SQLite's strftime('%s', timeString, modifier): api logs created before that
 * moment count as expired, e.g. StrftTimeParam(modifier = "-7 days").
 */
data class StrftTimeParam(
    val timeString: String = "now",
    val modifier: String
)
