/*
 * Converts between a flat list of ten string fields and an InternationalExchangeRateCommodity, in
 * both directions. parse reads each slot by a fixed index, turns the numeric slots into boxed
 * numbers through PrimitiveParser, and hands them to the commodity constructor. toOrigin writes
 * the same slots back in the same order. Both methods must keep one shared index layout so that a
 * list built by toOrigin can be fed back into parse.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition.commodity;

import com.privovio.data_additionalinformation.model.DataParser;
import com.privovio.data_additionalinformation.util.PrimitiveParser;
import com.privovio.domain_additionalinformation.data.AdditionalInformation;

import java.util.Arrays;
import java.util.List;

public final class DataParser_InternationalExchangeRateCommodity_Impl implements DataParser {

    /**
     * Needs at least ten elements, because List.get throws IndexOutOfBoundsException on a shorter
     * list; elements past index 9 are ignored. Numbers stay boxed, so any null from
     * PrimitiveParser reaches the constructor unchanged.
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

        // Index 4 is parsed as an Integer and passed on without any check of its range.
        Integer type = PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(4));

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
        return new InternationalExchangeRateCommodity(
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
     * The cast throws ClassCastException for any other AdditionalInformation type. String.valueOf
     * writes the text "null" for a null object, so if getTradeUnit returns null, slot 0 holds
     * "null" rather than an empty string.
     */
    @Override
    public List<String> toOrigin(AdditionalInformation data) {
        InternationalExchangeRateCommodity commodity = (InternationalExchangeRateCommodity) data;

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
