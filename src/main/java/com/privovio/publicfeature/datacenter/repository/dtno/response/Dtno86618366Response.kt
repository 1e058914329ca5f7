package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

/**
 * dtno 86618366 的查詢結果
 * 得到的結果 校正的資料包含如下
 * 1. 股票代號
 * 2. 股票名稱
 * 3. 精選標籤
 * 4. 3月報酬
 * 5. 6月報酬
 * 6. 1年報酬
 * 7. 3年報酬
 * 8. 5年報酬
 * 9. 10年報酬
 * 10. 總報酬(成立以來)
 * 11. 年化報酬(成立以來)
 * 12. 年殖利率
 * 13. 配息頻率
 * 14. 成立年數
 * 15. 資產規模(億)
 * 16. 基金代號
 * 17. 600張以下(人)
 * 18. 600張以上(人)
 * 19. 集保股東戶數
 */
data class Dtno86618366Response(

    @SerializedName("股票代號")
    val id: String?,
    @SerializedName("股票名稱")
    val name: String?,
    @SerializedName("精選標籤")
    val choiceTag: String,
    @SerializedName("3月報酬")
    val threeMonthsReturn: String?,
    @SerializedName("6月報酬")
    val sixMonthsReturn: String?,
    @SerializedName("1年報酬")
    val oneYearReturn: String?,
    @SerializedName("3年報酬")
    val threeYearsReturn: String?,
    @SerializedName("5年報酬")
    val fiveYearsReturn: String?,
    @SerializedName("10年報酬")
    val tenYearsReturn: String?,
    @SerializedName("總報酬(成立以來)")
    val totalReturn: String?,
    @SerializedName("年化報酬(成立以來)")
    val annualizedReturn: String?,
    @SerializedName("年殖利率")
    val annualYieldRate: String?,
    @SerializedName("配息頻率")
    val dividendFrequency: String,
    @SerializedName("成立年數")
    val yearsOfEstablishment: String?,
    @SerializedName("資產規模(億)")
    val assetSize: String?,
    @SerializedName("基金代號")
    val fundId: String?,
    @SerializedName("600張以下(人)")
    val lessThan600Sheets: String?,
    @SerializedName("600張以上(人)")
    val moreThan600Sheets: String?,
    @SerializedName("集保股東戶數")
    val numberOfTDCCShareholders: String?
)
