/*
 * Unit tests for the crawler's mapping from broker labels to trade types and for its HTML helpers,
 * run on plain Jsoup documents.
 */
package com.privovio.inventorywebcrawler

import com.privovio.inventorywebcrawler.data.datasource.data.kgi.KgiTradeType
import com.privovio.inventorywebcrawler.data.extension.getFirstChildParentByTagName
import com.privovio.inventorywebcrawler.data.extension.getFirstParentByTagName
import com.privovio.inventorywebcrawler.data.extension.removeThousandSign
import com.privovio.inventorywebcrawler.domain.data.Module
import com.privovio.inventorywebcrawler.domain.data.TradeType
import org.jsoup.Jsoup
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class InventoryWebCrawlerRulesTest {

    @Test
    fun brokerLabelsMapToTradeTypesOnlyOnExactWords() {
        // A label maps only when it matches a known name exactly.
        assertEquals(TradeType.CURRENT_SHARES, KgiTradeType.fromTypeName("現股買進")?.asTradeType())
        assertEquals(TradeType.MARGIN_PURCHASE, KgiTradeType.fromTypeName("融資")?.asTradeType())
        // A leading space is enough to match nothing.
        assertNull(KgiTradeType.fromTypeName(" 融資"))
        assertNull(KgiTradeType.fromTypeName("期貨"))
    }

    @Test
    fun pageHelpersFindTablesAndCleanNumbers() {
        val doc = Jsoup.parse("<div><table><tbody><tr><td id='c'>1,234,567</td></tr></tbody></table></div>")
        val cell = doc.getElementById("c")
        // Walks up from the cell to the nearest ancestor with the tag, and gives null when there
        // is none.
        assertEquals("table", cell.getFirstParentByTagName("table")?.tagName())
        assertNull(cell.getFirstParentByTagName("section"))
        // Starting from body, finds the parent of the first tr below it, here tbody.
        assertEquals("tbody", doc.body().getFirstChildParentByTagName("tr")?.tagName())
        // Commas are dropped: 1,234,567 becomes 1234567.
        assertEquals("1234567", cell!!.text().removeThousandSign())
        assertEquals("5.3.0", Module.versionName)
    }
}
