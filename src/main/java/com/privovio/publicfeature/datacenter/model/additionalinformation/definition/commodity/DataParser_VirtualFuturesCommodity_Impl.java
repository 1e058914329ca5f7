/*
 * Converts a ten-slot string list into a VirtualFuturesCommodity and back, with the same layout as
 * the international commodity parsers. parse reads fixed indexes, parses the numbers through
 * PrimitiveParser and keeps them boxed. toOrigin restores the slots in the same order so the two
 * methods round-trip.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition.commodity;

import com.privovio.data_additionalinformation.model.DataParser;
import com.privovio.data_additionalinformation.util.PrimitiveParser;
import com.privovio.domain_additionalinformation.data.AdditionalInformation;

import java.util.Arrays;
import java.util.List;

public final class DataParser_VirtualFuturesCommodity_Impl implements DataParser {
    /**
     * Reads indexes 0 to 9, and a shorter list throws IndexOutOfBoundsException. The constructor
     * receives commodityId first, then name, price and the two times.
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

        // Index 4 is parsed as an Integer and passed on unchanged.
        Integer type = PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(4));

        // Index 5 is parsed as an Integer and passed on unchanged.
        Integer marketType = PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(5));

        // Index 6 holds the close time as epoch milliseconds, parsed as a Long.
        Long closeTimeMillis = PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(6));

        // 商品代碼
        String commodityId = informationRaw.get(7);

        // Index 8 holds the advanced category code.
        Integer advancedCategory = PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(8));

        // Index 9 holds the open time as epoch milliseconds, the last slot read.
        Long openTimeMillis = PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(9));

        // 轉回 AdditionalInformation
        return new VirtualFuturesCommodity(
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
     * The cast throws ClassCastException for other record types. Boxed nulls are written as the
     * text "null".
     */
    @Override
    public List<String> toOrigin(AdditionalInformation data) {
        VirtualFuturesCommodity commodity = (VirtualFuturesCommodity) data;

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
