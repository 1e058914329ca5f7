package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

/**
 * EPS
 * */
data class Dtno26220768Response(
    /**
     * 年季
     * */
    @SerializedName(value = "年季", alternate = ["年度"])
    val date: String? = null,

    /**
     * EPS
     * */
    @SerializedName("EPS")
    val eps: String? = null,

    /**
     * 累計EPS
     * */
    @SerializedName("累計EPS")
    val accumulatedEps: String? = null,

    /**
     * 業外佔淨利比
     * */
    @SerializedName("業外佔淨利比")
    val nonoperatingProfitRatio: String? = null,

    /**
     * 業外收支
     * */
    @SerializedName("業外收支")
    val nonoperatingIncome: String? = null,

    /**
     * 稅前純益
     * */
    @SerializedName("稅前純益")
    val netProfitBeforeTax: String? = null,

    /**
     * 收盤價
     * */
    @SerializedName("收盤價")
    val closedPrice: String? = null,


    )
