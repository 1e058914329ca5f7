/*
 * Converts a thirteen-slot string list into a SporadicStockCommodity and back. The first eight
 * slots follow the same layout as the ten-field commodity parsers. Indexes 8 to 10 add the
 * limit-up price, industry code and limit-down price. That pushes the category to 11 and the open
 * time to 12. parse keeps every number boxed, and toOrigin writes all thirteen slots back in the
 * order parse reads them.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition.commodity;

import com.privovio.data_additionalinformation.model.DataParser;
import com.privovio.data_additionalinformation.util.PrimitiveParser;
import com.privovio.domain_additionalinformation.data.AdditionalInformation;

import java.util.Arrays;
import java.util.List;

public final class DataParser_SporadicStockCommodity_Impl implements DataParser {

    /**
     * Needs thirteen elements. A ten-element list, as used by the simpler commodity parsers, fails
     * with IndexOutOfBoundsException at index 10.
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

        // Index 4 is kept as a boxed Integer. The constructor receives it as its twelfth argument.
        Integer type = PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(4));

        // Index 5 is passed to the constructor fourth, right after tradeUnit.
        Integer marketType = PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(5));

        // 收盤時間（Unix time ms）
        Long closeTimeMillis = PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(6));

        // 商品代碼
        String commodityId = informationRaw.get(7);

        // 漲停板價格
        Double limitUp = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(8));

        // 産業代碼
        Integer industryType = PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(9));

        // 跌停板價格
        Double limitDown = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(10));

        // 高階商品分類
        Integer advancedCategory = PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(11));

        // 開盤時間（Unix time ms）
        Long openTimeMillis = PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(12));

        // 轉回 AdditionalInformation
        return new SporadicStockCommodity(
            commodityId,
            commodityName,
            tradeUnit,
            marketType,
            industryType,
            advancedCategory,
            referencePrice,
            limitUp,
            limitDown,
            openTimeMillis,
            closeTimeMillis,
            type,
            tradeDate
        );
    }

    /**
     * The order here must stay index-for-index with parse. For example, the limit-up price goes to
     * slot 8 and the limit-down price to slot 10, with the industry code between them. Any null
     * getter result becomes the text "null".
     */
    @Override
    public List<String> toOrigin(AdditionalInformation data) {
        SporadicStockCommodity commodity = (SporadicStockCommodity) data;

        return Arrays.asList(new String[]{
            String.valueOf(commodity.getTradeUnit()),
            String.valueOf(commodity.getTradeDate()),
            String.valueOf(commodity.getReferencePrice()),
            commodity.getCommodityName(),
            String.valueOf(commodity.getType()),
            String.valueOf(commodity.getMarketType()),
            String.valueOf(commodity.getCloseTimeMillis()),
            commodity.getCommodityId(),
            String.valueOf(commodity.getLimitUp()),
            String.valueOf(commodity.getIndustryType()),
            String.valueOf(commodity.getLimitDown()),
            String.valueOf(commodity.getAdvancedCategory()),
            String.valueOf(commodity.getOpenTimeMillis())
        });
    }
}
