/*
 * Converts an IndustrialChainIndexCommodity to and from a ten-string list. parse reads each slot
 * at a fixed index and builds the numeric fields with PrimitiveParser. toOrigin writes them back
 * at those same indices, so its output lines up with what parse expects.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition.commodity;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.privovio.data_additionalinformation.model.DataParser;
import com.privovio.data_additionalinformation.util.PrimitiveParser;
import com.privovio.domain_additionalinformation.data.AdditionalInformation;

import java.util.Arrays;
import java.util.List;

@Keep
public final class DataParser_IndustrialChainIndexCommodity_Impl implements DataParser {
    @Override
    public AdditionalInformation parse(@NonNull List<String> informationRaw) {
        // Ten slots, 0 to 9: tradeUnit, tradeDate, reference price, name, type, marketType, close
        // time, ID, advancedCategory, open time. A shorter list makes get throw
        // IndexOutOfBoundsException.
        Integer tradeUnit = PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(0));
        Integer tradeDate = PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(1));
        Double referencePrice = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(2));
        String commodityName = informationRaw.get(3);
        Integer type = PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(4));
        Integer marketType = PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(5));
        Long closeTimeMillis = PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(6));
        String commodityId = informationRaw.get(7);
        Integer advancedCategory = PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(8));
        Long openTimeMillis = PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(9));

        // Here tradeDate comes before advancedCategory in the constructor call, the reverse of the
        // concept-stock and futures parsers; both are Integers, so keep each in its own place when
        // editing.
        return new IndustrialChainIndexCommodity(commodityId, commodityName, referencePrice, openTimeMillis, closeTimeMillis, type, marketType, tradeUnit, tradeDate, advancedCategory);
    }

    @NonNull
    @Override
    public List<String> toOrigin(@NonNull AdditionalInformation information) {
        // Passing any other AdditionalInformation type makes this cast throw ClassCastException.
        IndustrialChainIndexCommodity industrialChainIndexCommodity = (IndustrialChainIndexCommodity) information;
        // The returned list comes from Arrays.asList, so it cannot grow or shrink.
        return Arrays.asList(
                String.valueOf(industrialChainIndexCommodity.getTradeUnit()), String.valueOf(industrialChainIndexCommodity.getTradeDate()), String.valueOf(industrialChainIndexCommodity.getReferencePrice()),
                industrialChainIndexCommodity.getCommodityName(), String.valueOf(industrialChainIndexCommodity.getType()), String.valueOf(industrialChainIndexCommodity.getMarketType()), String.valueOf(industrialChainIndexCommodity.getCloseTimeMillis()),
                industrialChainIndexCommodity.getCommodityId(), String.valueOf(industrialChainIndexCommodity.getAdvancedCategory()), String.valueOf(industrialChainIndexCommodity.getOpenTimeMillis())
        );
    }
}
