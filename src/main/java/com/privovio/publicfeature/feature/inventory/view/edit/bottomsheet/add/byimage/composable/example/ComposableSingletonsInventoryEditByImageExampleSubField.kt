package com.privovio.publicfeature.feature.inventory.view.edit.bottomsheet.add.byimage.composable.example

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.feature.inventory.view.edit.bottomsheet.add.byimage.data.InventoryEditByImageUploadImageExample
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme

@Suppress("PropertyName", "ClassName")
object ComposableSingletonsInventoryEditByImageExampleSubField {
  val `lambda-1`: @Composable () -> Unit = @Composable {
    // trimMargin drops the blank first and last lines and everything up to each "|", leaving every
    // subContents entry as one line. The inner quotes need no escaping in a raw string.
    InventoryEditByImageExampleSubField(
        subFieldData = InventoryEditByImageUploadImageExample.SubFieldData.TextDescription(
            subTitle = "【樹精靈注意事項】", subContents = listOf(
            AnnotatedString("""
      |請將股票列表展開後再截圖，如有多檔庫存請上傳多張截圖
    """.trimMargin()),
            AnnotatedString("""
      |若未展開的股票，後續需"手動輸入"成交均價，方能完善庫存資料
    """.trimMargin())
        )
        ),
        modifier = Modifier
            .fillMaxWidth()
            .background(LocalExtensionColorScheme.current.surfacePrimary)
            .padding(horizontal = 16.dp)
    )
  }
  /**
   * BulletPoints, unlike TextDescription, takes plain strings plus a separate subContent. This
   * one has four bullet points.
   */
  val `lambda-2`: @Composable () -> Unit = @Composable {
    InventoryEditByImageExampleSubField(
        subFieldData = InventoryEditByImageUploadImageExample.SubFieldData.BulletPoints(
            subTitle = "截圖請包含以下資訊",
            bulletPointList = listOf("股票類型", "股票名稱", "持有股數", "持有成本"),
            subContent = "*若成本資訊不全，請於分析結果中手動修改"
        ),
        modifier = Modifier
            .fillMaxWidth()
            .background(LocalExtensionColorScheme.current.surfacePrimary)
            .padding(horizontal = 16.dp)
    )
  }
}
