/*
 * Converts an eleven-slot string list into a StrategyStyleIndexCommodity and back. The layout
 * matches the ten-field commodity parsers, except that index 8 holds a strategy-style string. This
 * moves the category to 9 and the open time to 10. parse keeps numbers boxed. toOrigin writes the
 * eleven slots in the same order, and both methods must change together.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition.commodity;

import com.privovio.data_additionalinformation.model.DataParser;
import com.privovio.data_additionalinformation.util.PrimitiveParser;
import com.privovio.domain_additionalinformation.data.AdditionalInformation;

import java.util.Arrays;
import java.util.List;

public final class DataParser_StrategyStyleIndexCommodity_Impl implements DataParser {

    /**
     * Needs at least eleven elements, or List.get throws IndexOutOfBoundsException at index 10.
     * The constructor order differs sharply from the list order: strategyStyle comes first and
     * marketType fifth.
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

        // Index 4 is passed as the constructor's eighth argument.
        Integer type = PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(4));

        // Index 5 is passed fifth, between referencePrice and openTimeMillis.
        Integer marketType = PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(5));

        // 收盤時間（Unix time ms）
        Long closeTimeMillis = PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(6));

        // 商品代碼
        String commodityId = informationRaw.get(7);

        // 策略風格
        String strategyStyle = informationRaw.get(8);

        // 高階商品分類
        Integer advancedCategory = PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(9));

        // 開盤時間（Unix time ms）
        Long openTimeMillis = PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(10));


        // 轉回 AdditionalInformation
        return new StrategyStyleIndexCommodity(
            strategyStyle,
            commodityId,
            commodityName,
            referencePrice,
            marketType,
            openTimeMillis,
            closeTimeMillis,
            type,
            tradeDate,
            tradeUnit,
            advancedCategory
        );
    }

    /**
     * Strategy style is written straight into slot 8 with no String.valueOf. A null getter result
     * therefore stays a null element, while null numbers become the text "null".
     */
    @Override
    public List<String> toOrigin(AdditionalInformation data) {
        StrategyStyleIndexCommodity commodity = (StrategyStyleIndexCommodity) data;

        return Arrays.asList(new String[]{
            String.valueOf(commodity.getTradeUnit()),
            String.valueOf(commodity.getTradeDate()),
            String.valueOf(commodity.getReferencePrice()),
            commodity.getCommodityName(),
            String.valueOf(commodity.getType()),
            String.valueOf(commodity.getMarketType()),
            String.valueOf(commodity.getCloseTimeMillis()),
            commodity.getCommodityId(),
            commodity.getStrategyStyle(),
            String.valueOf(commodity.getAdvancedCategory()),
            String.valueOf(commodity.getOpenTimeMillis())
        });
    }
}
