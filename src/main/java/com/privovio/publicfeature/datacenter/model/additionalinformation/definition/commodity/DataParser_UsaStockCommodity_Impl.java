/*
 * Converts a ten-slot string list into a UsaStockCommodity and back, using the same slot layout as
 * the international commodity parsers. parse reads each index, keeps the numbers boxed, and calls
 * the constructor. toOrigin casts the record and writes the slots in the same order that parse
 * reads them.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition.commodity;

import com.privovio.data_additionalinformation.model.DataParser;
import com.privovio.data_additionalinformation.util.PrimitiveParser;
import com.privovio.domain_additionalinformation.data.AdditionalInformation;

import java.util.Arrays;
import java.util.List;

public final class DataParser_UsaStockCommodity_Impl implements DataParser {

    /**
     * The constructor takes referencePrice second and commodityName third, the reverse of the
     * international parsers. Copying an argument list from one of them would misplace these two
     * values. A list under ten elements throws IndexOutOfBoundsException.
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

        // Index 4 is parsed and passed on as is; a null result stays null.
        Integer type = PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(4));

        // Index 5 is handled the same way and becomes the constructor's seventh argument.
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
        return new UsaStockCommodity(
            commodityId,
            referencePrice,
            commodityName,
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
     * Slot order must mirror parse, for example open time at index 9 and category at index 8.
     * Non-UsaStockCommodity input throws ClassCastException on the cast.
     */
    @Override
    public List<String> toOrigin(AdditionalInformation data) {
        UsaStockCommodity commodity = (UsaStockCommodity) data;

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
