/*
 * Builds the JSON text that identifies a sheet by putting the id and name into string templates.
 * One overload gives the flat object, and the other nests it under Param and adds the given keys
 * under Key. In Key each key is quoted, so ["a","b"] becomes "a","b", and an empty list still
 * yields one empty string.
 */
package com.privovio.data_additionalinformation.datasource.googlesheet

data class GoogleSheetRequestPojo(
    val sheetId:String, // spreadsheet id
    val sheetName:String, //example:sheet1
){
    /**
     * Both overloads use these key names, so renaming one changes both JSON shapes.
     */
    companion object {
        private const val SPREADSHEET_ID_KEY = "SpreadsheetId"
        private const val SPREADSHEET_NAME_KEY = "SheetName"
    }

    /**
     * @return use Json String, example {"SpreadsheetId":<sheetId>,"SheetName":<sheetName>}
     */
    fun toJsonValue(): String = "{\"$SPREADSHEET_ID_KEY\":\"${sheetId}\",\"$SPREADSHEET_NAME_KEY\":\"${sheetName}\"}"

    /**
     * @return use Json String, example {"Param":{"SpreadsheetId":<sheetId>,"SheetName":<sheetName>},"Key":["<key>"]}
     */
    fun toJsonValue(key:List<String>): String = """
            {
                "Param":{
                    "$SPREADSHEET_ID_KEY":"${sheetId}",
                    "$SPREADSHEET_NAME_KEY":"${sheetName}"            
                },
                "Key":[${key.joinToString(
                    separator = "\",\"",
                    prefix = "\"",
                    postfix = "\""
                )}]
            }
            """
}
