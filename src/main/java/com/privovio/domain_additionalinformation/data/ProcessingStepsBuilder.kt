package com.privovio.domain_additionalinformation.data

/**
 * Builds an ordered list of ProcessingStep entries, each a type name plus a JSON parameter string
 * assembled by hand.
 */
class ProcessingStepsBuilder {

    companion object {
        /**
         * These names are written verbatim into ProcessingStep.type, so changing a constant
         * changes the recorded type string.
         */
        private const val TYPE_ASC_ORDER = "AscOrder"
        private const val TYPE_DESC_ORDER = "DescOrder"
        private const val TYPE_THEN_ASC_ORDER = "ThenAscOrder"
        private const val TYPE_THEN_DESC_ORDER = "ThenDescOrder"

        private const val TYPE_EQUAL_COLUMNS_FILTER = "EqualColumnsFilter"
        private const val TYPE_GREATER_THAN_AND_EQUAL_COLUMNS_FILTER =
            "GreaterThanAndEqualColumnsFilter"
        private const val TYPE_LESS_THAN_AND_EQUAL_COLUMNS_FILTER =
            "LessThanAndEqualColumnsFilter"
        private const val TYPE_LESS_THAN_COLUMNS_FILTER = "LessThanColumnsFilter"
        private const val TYPE_MORE_THAN_COLUMNS_FILTER = "MoreThanColumnsFilter"
        private const val TYPE_NOT_EQUAL_COLUMNS_FILTER = "NotEqualColumnsFilter"

        private const val TYPE_DB_NULL_FILTER = "DbNullFilter"
        private const val TYPE_MINUTES_FILTER = "MinutesFilter"

        private const val TYPE_EQUAL_VALUE_FILTER = "EqualValueFilter"
        private const val TYPE_GREATER_THAN_AND_EQUAL_VALUE_FILTER =
            "GreaterThanAndEqualValueFilter"
        private const val TYPE_LESS_THAN_AND_EQUAL_VALUE_FILTER =
            "LessThanAndEqualValueFilter"
        private const val TYPE_LESS_THAN_VALUE_FILTER = "LessThanValueFilter"
        private const val TYPE_MORE_THAN_VALUE_FILTER = "MoreThanValueFilter"
        private const val TYPE_NOT_EQUAL_VALUE_FILTER = "NotEqualValueFilter"
        private const val TYPE_SKIP_COUNT = "SkipCount"
        private const val TYPE_TAKE_COUNT = "TakeCount"

        /**
         * These keys appear verbatim in the parameter text, so renaming a constant changes the
         * emitted JSON.
         */
        private const val PARAMETER_TARGET_PROPERTY_NAME_PATH = "TargetPropertyNamePath"
        private const val PARAMETER_COMPARE_PROPERTY_NAME_PATH = "ComparePropertyNamePath"
        private const val PARAMETER_TARGET_PROPERTY_NAME = "TargetPropertyName"
        private const val PARAMETER_MINUTES = "Minutes"
        private const val PARAMETER_COUNT = "Count"
        private const val PARAMETER_VALUE = "Value"
    }

    /**
     * Steps are kept in call order. Every public step method appends exactly one entry and returns
     * this, so calls can be chained.
     */
    internal val steps = mutableListOf<ProcessingStep>()

    /**
     * 升序排列，
     * [propertyNamePath] 表示屬性名稱
     * ex.
     * -列表物件
     * class> Rectangle {
     *     Width> double
     *     Height> double
     *     Border> Border {
     *         Top> double
     *         Left> double
     *         Right> double
     *     }
     * }
     * Width, Height 為尚層物件 1 階
     * Border.Top, Border.Left 為巢狀物件 2 階 (由尚層巢狀至底層物件)
     */
    fun ascOrder(vararg propertyNamePath: String) = ascOrder(propertyNamePath.toList())
    fun ascOrder(propertyNamePathList: List<String>) = order(TYPE_ASC_ORDER, propertyNamePathList)

    /**
     * 降序排列，
     * [propertyNamePath] 表示屬性名稱
     * ex.
     * -列表物件
     * class> Rectangle {
     *     Width> double
     *     Height> double
     *     Border> Border {
     *         Top> double
     *         Left> double
     *         Right> double
     *     }
     * }
     * Width, Height 為尚層物件 1 階
     * Border.Top, Border.Left 為巢狀物件 2 階 (由尚層巢狀至底層物件)
     */
    fun descOrder(vararg propertyNamePath: String) = descOrder(propertyNamePath.toList())
    fun descOrder(propertyNamePathList: List<String>) = order(TYPE_DESC_ORDER, propertyNamePathList)

    /**
     * 升序次要排列，來源資料必須依賴其他排序步驟才有意義，
     * [propertyNamePath] 表示屬性名稱
     * ex.
     * -列表物件
     * class> Rectangle {
     *     Width> double
     *     Height> double
     *     Border> Border {
     *         Top> double
     *         Left> double
     *         Right> double
     *     }
     * }
     * Width, Height 為尚層物件 1 階
     * Border.Top, Border.Left 為巢狀物件 2 階 (由尚層巢狀至底層物件)
     */
    fun thenAscOrder(vararg propertyNamePath: String) = thenAscOrder(propertyNamePath.toList())
    /**
     * The builder does not check that an ascOrder or descOrder step was added earlier; the step is
     * recorded regardless.
     */
    fun thenAscOrder(propertyNamePathList: List<String>) =
        order(TYPE_THEN_ASC_ORDER, propertyNamePathList)

    /**
     * 降序次要排列，來源資料必須依賴其他排序步驟才有意義，
     * [propertyNamePath] 表示屬性名稱
     * ex.
     * -列表物件
     * class> Rectangle {
     *     Width> double
     *     Height> double
     *     Border> Border {
     *         Top> double
     *         Left> double
     *         Right> double
     *     }
     * }
     * Width, Height 為尚層物件 1 階
     * Border.Top, Border.Left 為巢狀物件 2 階 (由尚層巢狀至底層物件)
     */
    fun thenDescOrder(vararg propertyNamePath: String) = thenDescOrder(propertyNamePath.toList())
    fun thenDescOrder(propertyNamePathList: List<String>) =
        order(TYPE_THEN_DESC_ORDER, propertyNamePathList)

    /**
     * 排序
     * [type] 表示排序類型，有(升序, 降序, 次要升序, 次要降序)
     * [propertyNamePathList] 表示屬性名稱
     * ex.
     * -列表物件
     * class> Rectangle {
     *     Width> double
     *     Height> double
     *     Border> Border {
     *         Top> double
     *         Left> double
     *         Right> double
     *     }
     * }
     * Width, Height 為尚層物件 1 階
     * Border.Top, Border.Left 為巢狀物件 2 階 (由尚層巢狀至底層物件)
     */
    private fun order(type: String, propertyNamePathList: List<String>): ProcessingStepsBuilder {
        // Same quoting rule as the value filters. An empty list produces an empty array,
        // "TargetPropertyNamePath":[].
        val propertyNamePathString =
            propertyNamePathList.joinToString(",") {
                "\"$it\""
            }
        // For example, ascOrder("Border", "Top") records type "AscOrder" with parameter
        // {"TargetPropertyNamePath":["Border","Top"]}.
        steps.add(
            ProcessingStep(
                type = type,
                parameter = "{" +
                        "\"$PARAMETER_TARGET_PROPERTY_NAME_PATH\":[$propertyNamePathString]" +
                        "}"
            )
        )
        return this
    }

    /**
     * 相等資料欄位篩選
     */
    fun equalColumnsFilter(
        targetPropertyNamePathList: List<String>,
        comparePropertyNamePathList: List<String>
    ) = columnsFilter(
        TYPE_EQUAL_COLUMNS_FILTER,
        targetPropertyNamePathList,
        comparePropertyNamePathList
    )

    /**
     * 大於等於資料欄位篩選
     */
    fun greaterThanAndEqualColumnsFilter(
        targetPropertyNamePathList: List<String>,
        comparePropertyNamePathList: List<String>
    ) = columnsFilter(
        TYPE_GREATER_THAN_AND_EQUAL_COLUMNS_FILTER,
        targetPropertyNamePathList,
        comparePropertyNamePathList
    )

    /**
     * 小於等於資料欄位篩選
     */
    fun lessThanAndEqualColumnsFilter(
        targetPropertyNamePathList: List<String>,
        comparePropertyNamePathList: List<String>
    ) = columnsFilter(
        TYPE_LESS_THAN_AND_EQUAL_COLUMNS_FILTER,
        targetPropertyNamePathList,
        comparePropertyNamePathList
    )

    /**
     * 小於資料欄位篩選
     */
    fun lessThanColumnsFilter(
        targetPropertyNamePathList: List<String>,
        comparePropertyNamePathList: List<String>
    ) = columnsFilter(
        TYPE_LESS_THAN_COLUMNS_FILTER,
        targetPropertyNamePathList,
        comparePropertyNamePathList
    )

    /**
     * 大於資料欄位篩選
     */
    fun moreThanColumnsFilter(
        targetPropertyNamePathList: List<String>,
        comparePropertyNamePathList: List<String>
    ) = columnsFilter(
        TYPE_MORE_THAN_COLUMNS_FILTER,
        targetPropertyNamePathList,
        comparePropertyNamePathList
    )

    /**
     * 不相等資料欄位篩選
     */
    fun notEqualColumnsFilter(
        targetPropertyNamePathList: List<String>,
        comparePropertyNamePathList: List<String>
    ) = columnsFilter(
        TYPE_NOT_EQUAL_COLUMNS_FILTER,
        targetPropertyNamePathList,
        comparePropertyNamePathList
    )

    /**
     * 欄位空值篩選
     * [propertyName] 表示屬性名稱
     * ex.
     * -列表物件
     * class> Rectangle {
     *     Width> double
     *     Height> double
     *     Border> Border {
     *         Top> double
     *         Left> double
     *         Right> double
     *     }
     * }
     * Width, Height 為尚層物件 1 階
     * Border.Top, Border.Left 為巢狀物件 2 階 (由尚層巢狀至底層物件)
     */
    fun dbNullFilter(vararg propertyName: String) = dbNullFilter(propertyName.toList())
    fun dbNullFilter(propertyNameList: List<String>): ProcessingStepsBuilder {
        // Unlike the other filters, these names are stored under "TargetPropertyName" rather than
        // a path key. Each entry is quoted the same way, and an empty list gives [].
        val propertyNameString =
            propertyNameList.joinToString(",") {
                "\"$it\""
            }
        steps.add(
            ProcessingStep(
                type = TYPE_DB_NULL_FILTER,
                parameter = "{" +
                        "\"$PARAMETER_TARGET_PROPERTY_NAME\":[$propertyNameString]" +
                        "}"
            )
        )
        return this
    }

    /**
     * 時間差篩選，單位(分)
     */
    fun minutesFilter(minutes: Int): ProcessingStepsBuilder {
        // Minutes are written as a bare integer, e.g. 30 gives {"Minutes":30}. Zero and negative
        // values are not rejected.
        steps.add(
            ProcessingStep(
                type = TYPE_MINUTES_FILTER,
                parameter = "{" +
                        "\"$PARAMETER_MINUTES\":$minutes" +
                        "}"
            )
        )
        return this
    }


    /**
     * 相等屬性值篩選
     * [propertyNamePath] 表示屬性名稱
     * ex.
     * -列表物件
     * class> Rectangle {
     *     Width> double
     *     Height> double
     *     Border> Border {
     *         Top> double
     *         Left> double
     *         Right> double
     *     }
     * }
     * Width, Height 為尚層物件 1 階
     * Border.Top, Border.Left 為巢狀物件 2 階 (由尚層巢狀至底層物件)
     */
    fun equalValueFilter(vararg propertyNamePath: String, value: Any) =
        equalValueFilter(propertyNamePath.toList(), value)

    fun equalValueFilter(propertyNamePathList: List<String>, value: Any) =
        valueFilter(TYPE_EQUAL_VALUE_FILTER, propertyNamePathList, value)

    /**
     * 大於等於屬性值篩選
     * [propertyNamePath] 表示屬性名稱
     * ex.
     * -列表物件
     * class> Rectangle {
     *     Width> double
     *     Height> double
     *     Border> Border {
     *         Top> double
     *         Left> double
     *         Right> double
     *     }
     * }
     * Width, Height 為尚層物件 1 階
     * Border.Top, Border.Left 為巢狀物件 2 階 (由尚層巢狀至底層物件)
     */
    fun greaterThanAndEqualValueFilter(vararg propertyNamePath: String, value: Any) =
        greaterThanAndEqualValueFilter(propertyNamePath.toList(), value)

    fun greaterThanAndEqualValueFilter(propertyNamePathList: List<String>, value: Any) =
        valueFilter(TYPE_GREATER_THAN_AND_EQUAL_VALUE_FILTER, propertyNamePathList, value)

    /**
     * 小於等於屬性值篩選
     * [propertyNamePath] 表示屬性名稱
     * ex.
     * -列表物件
     * class> Rectangle {
     *     Width> double
     *     Height> double
     *     Border> Border {
     *         Top> double
     *         Left> double
     *         Right> double
     *     }
     * }
     * Width, Height 為尚層物件 1 階
     * Border.Top, Border.Left 為巢狀物件 2 階 (由尚層巢狀至底層物件)
     */
    fun lessThanAndEqualValueFilter(vararg propertyNamePath: String, value: Any) =
        lessThanAndEqualValueFilter(propertyNamePath.toList(), value)

    fun lessThanAndEqualValueFilter(propertyNamePathList: List<String>, value: Any) =
        valueFilter(TYPE_LESS_THAN_AND_EQUAL_VALUE_FILTER, propertyNamePathList, value)

    /**
     * 小於屬性值篩選
     * [propertyNamePath] 表示屬性名稱
     * ex.
     * -列表物件
     * class> Rectangle {
     *     Width> double
     *     Height> double
     *     Border> Border {
     *         Top> double
     *         Left> double
     *         Right> double
     *     }
     * }
     * Width, Height 為尚層物件 1 階
     * Border.Top, Border.Left 為巢狀物件 2 階 (由尚層巢狀至底層物件)
     */
    fun lessThanValueFilter(vararg propertyNamePath: String, value: Any) =
        lessThanValueFilter(propertyNamePath.toList(), value)

    fun lessThanValueFilter(propertyNamePathList: List<String>, value: Any) =
        valueFilter(TYPE_LESS_THAN_VALUE_FILTER, propertyNamePathList, value)

    /**
     * 大於屬性值篩選
     * [propertyNamePath] 表示屬性名稱
     * ex.
     * -列表物件
     * class> Rectangle {
     *     Width> double
     *     Height> double
     *     Border> Border {
     *         Top> double
     *         Left> double
     *         Right> double
     *     }
     * }
     * Width, Height 為尚層物件 1 階
     * Border.Top, Border.Left 為巢狀物件 2 階 (由尚層巢狀至底層物件)
     */
    fun moreThanValueFilter(vararg propertyNamePath: String, value: Any) =
        moreThanValueFilter(propertyNamePath.toList(), value)

    fun moreThanValueFilter(propertyNamePathList: List<String>, value: Any) =
        valueFilter(TYPE_MORE_THAN_VALUE_FILTER, propertyNamePathList, value)

    /**
     * 不相等屬性值篩選
     * [propertyNamePath] 表示屬性名稱
     * ex.
     * -列表物件
     * class> Rectangle {
     *     Width> double
     *     Height> double
     *     Border> Border {
     *         Top> double
     *         Left> double
     *         Right> double
     *     }
     * }
     * Width, Height 為尚層物件 1 階
     * Border.Top, Border.Left 為巢狀物件 2 階 (由尚層巢狀至底層物件)
     */
    fun notEqualValueFilter(vararg propertyNamePath: String, value: Any) =
        notEqualValueFilter(propertyNamePath.toList(), value)

    fun notEqualValueFilter(propertyNamePathList: List<String>, value: Any) =
        valueFilter(TYPE_NOT_EQUAL_VALUE_FILTER, propertyNamePathList, value)


    /**
     * 屬性篩選
     * [type] 篩選類型，有(相等, 大於等於, 小於等於, 小於, 大於, 不相等)
     * [propertyNamePathList] 表示屬性名稱
     * [value] 比較值
     * ex.
     * -列表物件
     * class> Rectangle {
     *     Width> double
     *     Height> double
     *     Border> Border {
     *         Top> double
     *         Left> double
     *         Right> double
     *     }
     * }
     * Width, Height 為尚層物件 1 階
     * Border.Top, Border.Left 為巢狀物件 2 階 (由尚層巢狀至底層物件)
     */
    private fun valueFilter(
        type: String,
        propertyNamePathList: List<String>,
        value: Any
    ): ProcessingStepsBuilder {
        // Each path segment is wrapped in double quotes without escaping, so a name containing a
        // quote or backslash is copied into the JSON as-is. Segments run from the outer object
        // inward, e.g. ("Border", "Top") for Border.Top.
        val propertyNamePathString =
            propertyNamePathList.joinToString(",") {
                "\"$it\""
            }
        // The value goes in through its toString() with no quotes added, so numbers and booleans
        // become JSON literals. For example, ("Width") with 12.5 gives
        // {"TargetPropertyNamePath":["Width"],"Value":12.5}. A text value must already carry its
        // own JSON quotes for the parameter to be valid JSON.
        steps.add(
            ProcessingStep(
                type = type,
                parameter = "{" +
                        "\"$PARAMETER_TARGET_PROPERTY_NAME_PATH\":[$propertyNamePathString]," +
                        "\"$PARAMETER_VALUE\":$value" +
                        "}"
            )
        )
        return this
    }

    /**
     * 取N之後項目
     * [count] 表示項目數量
     */
    fun skipCount(count: Int) = baseCount(TYPE_SKIP_COUNT, count)

    /**
     * 取N之前項目
     * [count] 表示項目數量
     */
    fun takeCount(count: Int) = baseCount(TYPE_TAKE_COUNT, count)
    /**
     * Count is written unchanged, e.g. takeCount(20) gives {"Count":20}. There is no range check,
     * so zero or negative counts pass straight through.
     */
    private fun baseCount(type: String, count: Int): ProcessingStepsBuilder {
        steps.add(
            ProcessingStep(
                type = type,
                parameter = "{" +
                        "\"$PARAMETER_COUNT\":$count" +
                        "}"
            )
        )
        return this
    }

    /**
     * 欄位比較篩選
     * [type] 類型
     * [targetPropertyNamePathList] 目標屬性名稱
     * [comparePropertyNamePathList] 比較屬性名稱
     * ex.
     * -列表物件
     * class> Rectangle {
     *     Width> double
     *     Height> double
     *     Border> Border {
     *         Top> double
     *         Left> double
     *         Right> double
     *     }
     * }
     * Width, Height 為尚層物件 1 階
     * Border.Top, Border.Left 為巢狀物件 2 階 (由尚層巢狀至底層物件)
     */
    private fun columnsFilter(
        type: String,
        targetPropertyNamePathList: List<String>,
        comparePropertyNamePathList: List<String>
    ): ProcessingStepsBuilder {
        // Target and compare paths are encoded independently, and their lengths are not compared.
        val targetPropertyNamePathString = targetPropertyNamePathList.joinToString(",") {
            "\"$it\""
        }
        val comparePropertyNamePathString = comparePropertyNamePathList.joinToString(",") {
            "\"$it\""
        }
        // For example, equalColumnsFilter(listOf("Border", "Top"), listOf("Height")) gives
        // {"TargetPropertyNamePath":["Border","Top"],"ComparePropertyNamePath":["Height"]}.
        steps.add(
            ProcessingStep(
                type = type,
                parameter = "{" + "\"$PARAMETER_TARGET_PROPERTY_NAME_PATH\":[$targetPropertyNamePathString]," +
                        "\"$PARAMETER_COMPARE_PROPERTY_NAME_PATH\":[$comparePropertyNamePathString]" +
                        "}"
            )
        )
        return this
    }

    /**
     * toList() copies the steps, so the returned list does not change when more steps are added
     * later. The builder itself keeps accumulating, so a second build() call also contains every
     * earlier step.
     */
    fun build() = steps.toList()
}
