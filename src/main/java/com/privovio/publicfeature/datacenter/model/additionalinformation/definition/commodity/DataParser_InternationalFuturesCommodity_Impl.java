/*
 * Maps a ten-slot string list to an InternationalFuturesCommodity and back. parse reads fixed
 * indexes and parses the numeric slots with PrimitiveParser, keeping them as boxed values.
 * toOrigin casts the record and rebuilds the list in the same slot order. A change to one index
 * must be made in both methods, or a round trip through toOrigin and parse will move values into
 * the wrong fields.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition.commodity;

import com.privovio.data_additionalinformation.model.DataParser;
import com.privovio.data_additionalinformation.util.PrimitiveParser;
import com.privovio.domain_additionalinformation.data.AdditionalInformation;

import java.util.Arrays;
import java.util.List;

public final class DataParser_InternationalFuturesCommodity_Impl implements DataParser {

    /**
     * The constructor takes the values in a different order from the list. For example,
     * commodityId comes first although it is read from index 7, and tradeUnit comes eighth
     * although it is read from index 0. A list shorter than ten elements throws
     * IndexOutOfBoundsException.
     */
    @Override
    public AdditionalInformation parse(List<String> informationRaw) {
        // 單位
        Integer tradeUnit = PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(0));

        // 交易日
        Integer tradeDate = PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(1));

        // 參考價
        Double referencePrice = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(2));

        // 商品中文名稱
        String commodityName = informationRaw.get(3);

        Integer type = PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(4));

        // Index 5 is kept boxed, so a null result is stored as null, with no default.
        Integer marketType = PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(5));

        // 收盤時間（Unix time ms）
        Long closeTimeMillis = PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(6));

        // 商品代碼
        String commodityId = informationRaw.get(7);

        // 高階商品分類
        Integer advancedCategory = PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(8));

        // 開盤時間（Unix time ms）
        Long openTimeMillis = PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(9));

        // 轉回 AdditionalInformation
        return new InternationalFuturesCommodity(
            commodityId,
            commodityName,
            referencePrice,
            openTimeMillis,
            closeTimeMillis,
            type,
            marketType,
            tradeUnit,
            advancedCategory,
            tradeDate
        );
    }

    /**
     * The slot order must mirror parse: close time goes to index 6 and open time to index 9.
     * Swapping them would exchange the two times on the next parse. Boxed nulls come out as the
     * text "null".
     */
    @Override
    public List<String> toOrigin(AdditionalInformation data) {
        InternationalFuturesCommodity commodity = (InternationalFuturesCommodity) data;

        return Arrays.asList(new String[]{
            String.valueOf(commodity.getTradeUnit()),
            String.valueOf(commodity.getTradeDate()),
            String.valueOf(commodity.getReferencePrice()),
            commodity.getCommodityName(),
            String.valueOf(commodity.getType()),
            String.valueOf(commodity.getMarketType()),
            String.valueOf(commodity.getCloseTimeMillis()),
            commodity.getCommodityId(),
            String.valueOf(commodity.getAdvancedCategory()),
            String.valueOf(commodity.getOpenTimeMillis())
        });
    }
}
