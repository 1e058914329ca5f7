/*
 * Reads a fixed spreadsheet tab through GoogleSheetBaseRepository on the compute dispatcher,
 * asking for the three CharacteristicColumn columns with ID as the primary column. It turns each
 * returned row map into a Characteristic keyed by its ID. A failure from the sheet call passes
 * through unchanged as Result.failure.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.googlesheet.characteristic

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.additionalinformation.googlesheet.GoogleSheetBaseRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.googlesheet.data.GoogleSheetColumn
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.googlesheet.characteristic.data.Characteristic
import kotlinx.coroutines.withContext

class CharacteristicRepositoryImpl(
    private val googleSheetBaseRepository: GoogleSheetBaseRepository,
    private val defaultDispatcher: DispatcherProvider = DefaultDispatcherProvider
) : CharacteristicRepository {

    override suspend fun getData(): Result<Map<String, Characteristic>> {
        return withContext(defaultDispatcher.compute()) {
            // Missing cells become empty strings, so rows lacking an ID all share the empty key.
            // Where two rows have equal keys, associate keeps the later one.
            googleSheetBaseRepository.getGoogleSheetData(
                sheetId = "YOUR_GOOGLE_SHEET_ID",
                sheetName = "台股ETF簡介",
                primaryColumn = CharacteristicColumn.ID,
                columns = CharacteristicColumn.entries
            ).fold(
                onSuccess = { list->
                    list.associate { map->
                        (map[CharacteristicColumn.ID] ?: "") to Characteristic(
                            id = map[CharacteristicColumn.ID] ?: "",
                            name = map[CharacteristicColumn.NAME] ?: "",
                            introduction = map[CharacteristicColumn.INTRODUCTION] ?: ""
                        )
                    }.let {
                        Result.success(it)
                    }
                },
                onFailure = { throwable-> Result.failure(throwable) }
            )
        }
    }

    /**
     * 對應Google Sheet需要解析的資料
     *
     * @property columnName String 對應的欄位名稱
     */
    private enum class CharacteristicColumn(override val columnName: String) : GoogleSheetColumn {
        /**
         * Each entry's columnName is the sheet header label it exposes through GoogleSheetColumn.
         */
        ID("A.股票代號"),
        NAME("B.股票名稱"),
        INTRODUCTION("C.基金簡介")
    }
}
