/*
 * Ranks a price position from Cheap (score 1) up to Expensive (4), with Unevaluable at 0 and None
 * at -1 for results that are not real positions; each is* helper is an identity check.
 */
package com.privovio.publicfeature.evaluation

//score: 股價位置，數字越大，股價位置評估位置越高
enum class EvaluationLevel(val score: Int, val description: String) {
    Expensive(4, "昂貴"),
    LittleExpensive(3, "合理偏高"),
    LittleCheap(2, "合理偏低"),
    Cheap(1, "便宜"),
    Unevaluable(0, "無法評估"),
    None(-1, "-");

    fun isExpensive(): Boolean {
        return this == Expensive
    }

    fun isLittleExpensive(): Boolean {
        return this == LittleExpensive
    }

    fun isLittleCheap(): Boolean {
        return this == LittleCheap
    }

    //Cheap
    fun isCheap(): Boolean {
        return this == Cheap
    }

    //若評價無法顯示
    fun isUnevaluable(): Boolean {
        return this == Unevaluable
    }

    //若無資料
    fun isNone(): Boolean {
        return this == None
    }

    //若評價無法顯示 or 若無資料
    fun isNotValid(): Boolean {
        return this == Unevaluable || this == None
    }
}
