package com.privovio.publicfeature.datacenter.repository.dtno.dtno39233580.data

import java.util.Calendar

/**
 * dtno 39233580
 *
 * @property stockId 股票代號
 * @property date 日期
 */
data class Dtno39233580Param(val stockId: String, val date: Calendar)
