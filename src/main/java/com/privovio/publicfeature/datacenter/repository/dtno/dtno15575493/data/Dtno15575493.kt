/*
 * Holds one reporting period's income-statement figures for a stock, from operating income through
 * profit to earnings per share, each stored as a Double.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno15575493.data

import java.util.Calendar

/**
 * Generated equality and hashing compare the Calendar date as well as every figure.
 */
data class Dtno15575493(

    val date : Calendar,

    //營業收入
    val operatingIncome:Double,

    //營業毛利
    val grossProfit:Double,

    // 營業利益
    val operatingProfit:Double,

    //業外收支
    val nonoperatingIncome:Double,

    // 稅前淨利
    val profitBeforeTax:Double,

    //稅後淨利
    val profitAfterTax:Double,

    //稅後淨利(歸屬母公司)
    val profitAfterTaxParent:Double,

    //綜合損益總額
    val comprehensiveIncome:Double,

    //綜合損益總額(歸屬母公司)
    val comprehensiveIncomeParent:Double,

    //每股盈餘(元)
    val eps:Double

)
