package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

/**
 * One dated row of a fund's holdings: listed (上市) and OTC (上櫃) industry codes, foreign (國外) and
 * depository-receipt (存託憑證) classes; each title is the class word followed by its code.
 */
data class Dtno69323645Response(
    @SerializedName("日期")
    val date: String?,
    @SerializedName("上市00")
    val listed00: String?,
    @SerializedName("上市01")
    val listed01: String?,
    @SerializedName("上市02")
    val listed02: String?,
    @SerializedName("上市03")
    val listed03: String?,
    @SerializedName("上市04")
    val listed04: String?,
    @SerializedName("上市05")
    val listed05: String?,
    @SerializedName("上市06")
    val listed06: String?,
    @SerializedName("上市21A")
    val listed21A: String?,
    @SerializedName("上市22A")
    val listed22A: String?,
    @SerializedName("上市08")
    val listed08: String?,
    @SerializedName("上市09")
    val listed09: String?,
    @SerializedName("上市10")
    val listed10: String?,
    @SerializedName("上市11")
    val listed11: String?,
    @SerializedName("上市12")
    val listed12: String?,
    @SerializedName("上市24A")
    val listed24A: String?,
    @SerializedName("上市25")
    val listed25: String?,
    @SerializedName("上市26")
    val listed26: String?,
    @SerializedName("上市27")
    val listed27: String?,
    @SerializedName("上市28")
    val listed28: String?,
    @SerializedName("上市29")
    val listed29: String?,
    @SerializedName("上市30")
    val listed30: String?,
    @SerializedName("上市31")
    val listed31: String?,
    @SerializedName("上市14")
    val listed14: String?,
    @SerializedName("上市15")
    val listed15: String?,
    @SerializedName("上市16")
    val listed16: String?,
    @SerializedName("上市17")
    val listed17: String?,
    @SerializedName("上市18")
    val listed18: String?,
    @SerializedName("上市23A")
    val listed23A: String?,
    @SerializedName("上市19")
    val listed19: String?,
    @SerializedName("上市20")
    val listed20: String?,
    @SerializedName("上市35")
    val listed35: String?,
    @SerializedName("上市36")
    val listed36: String?,
    @SerializedName("上市37")
    val listed37: String?,
    @SerializedName("上市38")
    val listed38: String?,
    @SerializedName("上市21B")
    val listed21B: String?,
    @SerializedName("上市22B")
    val listed22B: String?,
    @SerializedName("上市23B")
    val listed23B: String?,
    @SerializedName("上市24B")
    val listed24B: String?,
    @SerializedName("上櫃00A")
    val otc00A: String?,
    @SerializedName("上櫃01")
    val otc01: String?,
    @SerializedName("上櫃02")
    val otc02: String?,
    @SerializedName("上櫃03")
    val otc03: String?,
    @SerializedName("上櫃04")
    val otc04: String?,
    @SerializedName("上櫃05")
    val otc05: String?,
    @SerializedName("上櫃06")
    val otc06: String?,
    @SerializedName("上櫃21A")
    val otc21A: String?,
    @SerializedName("上櫃22A")
    val otc22A: String?,
    @SerializedName("上櫃08")
    val otc08: String?,
    @SerializedName("上櫃09")
    val otc09: String?,
    @SerializedName("上櫃10")
    val otc10: String?,
    @SerializedName("上櫃11")
    val otc11: String?,
    @SerializedName("上櫃12")
    val otc12: String?,
    @SerializedName("上櫃24A")
    val otc24A: String?,
    @SerializedName("上櫃25")
    val otc25: String?,
    @SerializedName("上櫃26")
    val otc26: String?,
    @SerializedName("上櫃27")
    val otc27: String?,
    @SerializedName("上櫃28")
    val otc28: String?,
    @SerializedName("上櫃29")
    val otc29: String?,
    @SerializedName("上櫃30")
    val otc30: String?,
    @SerializedName("上櫃31")
    val otc31: String?,
    @SerializedName("上櫃14")
    val otc14: String?,
    @SerializedName("上櫃15")
    val otc15: String?,
    @SerializedName("上櫃16")
    val otc16: String?,
    @SerializedName("上櫃17")
    val otc17: String?,
    @SerializedName("上櫃18")
    val otc18: String?,
    @SerializedName("上櫃23A")
    val otc23A: String?,
    @SerializedName("上櫃32")
    val otc32: String?,
    @SerializedName("上櫃33")
    val otc33: String?,
    @SerializedName("上櫃19")
    val otc19: String?,
    @SerializedName("上櫃20")
    val otc20: String?,
    @SerializedName("上櫃35")
    val otc35: String?,
    @SerializedName("上櫃36")
    val otc36: String?,
    @SerializedName("上櫃37")
    val otc37: String?,
    @SerializedName("上櫃38")
    val otc38: String?,
    @SerializedName("上櫃34")
    val otc34: String?,
    @SerializedName("上櫃21B")
    val otc21B: String?,
    @SerializedName("上櫃22B")
    val otc22B: String?,
    @SerializedName("上櫃23B")
    val otc23B: String?,
    @SerializedName("上櫃24B")
    val otc24B: String?,
    @SerializedName("上櫃00B")
    val otc00B: String?,
    @SerializedName("國外C100")
    val foreignC100: String?,
    @SerializedName("國外C200")
    val foreignC200: String?,
    @SerializedName("國外C300")
    val foreignC300: String?,
    @SerializedName("國外C400")
    val foreignC400: String?,
    @SerializedName("國外C500")
    val foreignC500: String?,
    @SerializedName("國外C501")
    val foreignC501: String?,
    @SerializedName("國外C600")
    val foreignC600: String?,
    @SerializedName("國外C700")
    val foreignC700: String?,
    @SerializedName("國外C900")
    val foreignC900: String?,
    @SerializedName("存託憑證C100")
    val depositoryC100: String?,
    @SerializedName("存託憑證C200")
    val depositoryC200: String?,
    @SerializedName("存託憑證C300")
    val depositoryC300: String?,
    @SerializedName("存託憑證C400")
    val depositoryC400: String?,
    @SerializedName("存託憑證C500")
    val depositoryC500: String?,
    @SerializedName("存託憑證C501")
    val depositoryC501: String?,
    @SerializedName("存託憑證C600")
    val depositoryC600: String?,
    @SerializedName("存託憑證C700")
    val depositoryC700: String?,
    @SerializedName("存託憑證C900")
    val depositoryC900: String?,
)
