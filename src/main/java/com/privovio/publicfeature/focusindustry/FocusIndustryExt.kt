/*
 * Converts the datacenter FocusIndustry model into this package's FocusIndustry of the same name.
 * Most fields are copied as they are. A null type becomes empty, and the integer
 * indexCompilationType is matched against the IndexCompilationType entries.
 */
package com.privovio.publicfeature.focusindustry

fun com.privovio.publicfeature.datacenter.model.additionalinformation.definition.FocusIndustry.toUseCaseFocusIndustry(): com.privovio.publicfeature.focusindustry.FocusIndustry {
    return com.privovio.publicfeature.focusindustry.FocusIndustry(
        type = type.orEmpty(),
        index = index,
        timestamp = timestamp,
        commKey = commKey,
        indexCompilationType = indexCompilationType.toIndexCompilationType(),
        changeRange = changeRange,
        transactionAmount = transactionAmount,
        column1 = column1,
        column2 = column2,
        column3 = column3,
        focusStock1 = focusStock1,
        focusStock1Column = focusStock1Column,
        focusStock1Capital = focusStock1Capital,
        focusStock2 = focusStock2,
        focusStock2Column = focusStock2Column,
        focusStock2Capital = focusStock2Capital
    )
}

private fun Int.toIndexCompilationType(): IndexCompilationType? {
    // Returns the first entry whose typeNumber equals this integer, or null if none matches, so an
    // unknown code gives a null indexCompilationType instead of an error.
    return IndexCompilationType.entries.firstOrNull {
        it.typeNumber == this@toIndexCompilationType
    }
}
