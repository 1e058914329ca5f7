/*
 * Converts a 20-cell string row to a MarketTick and back. The row holds a timestamp, a sequence
 * number and six groups of three cells (average quality, quality, count) for total-market and
 * per-stock buy, sell and buy-sell-over figures. parse reads each group's quality and count
 * through parseLongOrNull and its average through parseDoubleOrNull, passing quality and count
 * before the average. toOrigin writes positions 0 to 19 in the order parse expects.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition;

import com.privovio.data_additionalinformation.model.DataParser;
import com.privovio.data_additionalinformation.util.PrimitiveParser;
import com.privovio.domain_additionalinformation.data.AdditionalInformation;

import java.util.Arrays;
import java.util.List;

public final class DataParser_MarketTick_Impl implements DataParser {

    @Override
    public AdditionalInformation parse(List<String> informationRaw) {
        // Needs at least 20 entries. Only cell 1, which toOrigin fills from getSeqNo, falls back
        // to Long.MIN_VALUE on a null parse and is parsed twice for that. The other 19 cells,
        // timestamp included, pass on whatever the parser returns, null included. Example group:
        // cells 6 and 7 (getTotalMarketBuyQuality, getTotalMarketBuyCount) go through
        // parseLongOrNull, and cell 5 (getTotalMarketBuyAverageQuality) goes through
        // parseDoubleOrNull.
        return new MarketTick(
            PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(1)) == null ? Long.MIN_VALUE : PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(1)),
            PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(0)),
            PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(6)),
            PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(7)),
            PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(5)),
            PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(9)),
            PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(10)),
            PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(8)),
            PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(3)),
            PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(4)),
            PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(2)),
            PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(15)),
            PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(16)),
            PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(14)),
            PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(18)),
            PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(19)),
            PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(17)),
            PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(12)),
            PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(13)),
            PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(11))
        );
    }

    /**
     * The cast throws ClassCastException unless information is a MarketTick.
     */
    @Override
    public List<String> toOrigin(AdditionalInformation information) {
        // Order here must match the get(i) indices in parse: moving a getter without changing the
        // matching index there would swap fields on the next parse. The list is fixed-size.
        return Arrays.asList(
            String.valueOf(((MarketTick)information).getTimestamp()),
            String.valueOf(((MarketTick)information).getSeqNo()),
            String.valueOf(((MarketTick)information).getTotalMarketBuySellOverAverageQuality()),
            String.valueOf(((MarketTick)information).getTotalMarketBuySellOverQuality()),
            String.valueOf(((MarketTick)information).getTotalMarketBuySellOverCount()),
            String.valueOf(((MarketTick)information).getTotalMarketBuyAverageQuality()),
            String.valueOf(((MarketTick)information).getTotalMarketBuyQuality()),
            String.valueOf(((MarketTick)information).getTotalMarketBuyCount()),
            String.valueOf(((MarketTick)information).getTotalMarketSellAverageQuality()),
            String.valueOf(((MarketTick)information).getTotalMarketSellQuality()),
            String.valueOf(((MarketTick)information).getTotalMarketSellCount()),
            String.valueOf(((MarketTick)information).getStockBuySellOverAverageQuality()),
            String.valueOf(((MarketTick)information).getStockBuySellOverQuality()),
            String.valueOf(((MarketTick)information).getStockBuySellOverCount()),
            String.valueOf(((MarketTick)information).getStockBuyAverageQuality()),
            String.valueOf(((MarketTick)information).getStockBuyQuality()),
            String.valueOf(((MarketTick)information).getStockBuyCount()),
            String.valueOf(((MarketTick)information).getStockSellAverageQuality()),
            String.valueOf(((MarketTick)information).getStockSellQuality()),
            String.valueOf(((MarketTick)information).getStockSellCount())
        );
    }
}
