package com.privovio.publicfeature.datacenter.repository.dtno.dtno94097255.data

import java.util.Calendar

/**
 * @property exDividendDate 今年度除息日
 * @property dividendPerShare 今年度每股現金股利
 * @property paymentDate 今年度發放日
 * @property declarationDate 今年度董事會宣告日
 * @property previousExDividendDate 上年度除息日
 * @property previousDividendPerShare 上年度每股現金股利
 * @property previousPaymentDate 上年度發放日
 * @property previousDeclarationDate 上年度董事會宣告日
 */
data class Dtno94097255(
    val stockId: String,
    val stockName: String?,
    val exDividendDate: Calendar?,
    val dividendPerShare: Double?,
    val paymentDate: Calendar?,
    val declarationDate: Calendar?,
    val previousExDividendDate: Calendar?,
    val previousDividendPerShare: Double?,
    val previousPaymentDate: Calendar?,
    val previousDeclarationDate: Calendar?
)
