package com.privovio.publicfeature.datacenter.model.additionalinformation.definition;

import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.commodity.UsaStockCommodity;
import androidx.annotation.NonNull;

import com.privovio.data_additionalinformation.model.DataParser;
import com.privovio.data_additionalinformation.util.PrimitiveParser;
import com.privovio.domain_additionalinformation.data.AdditionalInformation;

import java.util.Arrays;
import java.util.List;

/**
 * Ten-entry layout, the config's columns: trade unit, trade date, reference price, name, type,
 * market type, close time, commodity id, advanced category, open time.
 */
public final class DataParser_UsaStockCommodity_Impl implements DataParser {

    @Override
    @NonNull
    public AdditionalInformation parse(@NonNull List<String> input) {
        // The ten columns of the config, in its order: trade unit, trade date, reference price,
        // name, type, market type, close time, commodity id, advanced category, open time.
        // Unparsable numbers stay null.
        final Integer tradeUnit = PrimitiveParser.INSTANCE.parseIntOrNull(input.get(0));
        final Integer tradeDate = PrimitiveParser.INSTANCE.parseIntOrNull(input.get(1));
        final Double referencePrice = PrimitiveParser.INSTANCE.parseDoubleOrNull(input.get(2));
        final String commodityName = input.get(3);
        final Integer type = PrimitiveParser.INSTANCE.parseIntOrNull(input.get(4));
        final Integer marketType = PrimitiveParser.INSTANCE.parseIntOrNull(input.get(5));
        final Long closeTimeMillis = PrimitiveParser.INSTANCE.parseLongOrNull(input.get(6));
        final String commodityId = input.get(7);
        final Integer advancedCategory = PrimitiveParser.INSTANCE.parseIntOrNull(input.get(8));
        final Long openTimeMillis = PrimitiveParser.INSTANCE.parseLongOrNull(input.get(9));
        return new UsaStockCommodity(commodityId, referencePrice, commodityName, openTimeMillis, closeTimeMillis,
                type, marketType, tradeUnit, advancedCategory, tradeDate);
    }

    @NonNull
    @Override
    public List<String> toOrigin(@NonNull AdditionalInformation input) {
        final UsaStockCommodity data = (UsaStockCommodity) input;
        // Mirrors parse's order.
        return Arrays.asList(
                String.valueOf(data.getTradeUnit()),
                String.valueOf(data.getTradeDate()),
                String.valueOf(data.getReferencePrice()),
                data.getCommodityName(),
                String.valueOf(data.getType()),
                String.valueOf(data.getMarketType()),
                String.valueOf(data.getCloseTimeMillis()),
                data.getCommodityId(),
                String.valueOf(data.getAdvancedCategory()),
                String.valueOf(data.getOpenTimeMillis())
        );
    }
}
