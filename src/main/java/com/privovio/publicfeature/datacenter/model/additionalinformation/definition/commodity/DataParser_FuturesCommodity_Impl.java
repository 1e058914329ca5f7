/*
 * Reads a FuturesCommodity from a list of ten strings and turns one back into such a list. parse
 * pulls each value from a fixed index, with PrimitiveParser producing numbers that may be null.
 * toOrigin emits the fields in that same index order, so its output can be parsed again.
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
public final class DataParser_FuturesCommodity_Impl implements DataParser {
    @Override
    public AdditionalInformation parse(@NonNull List<String> informationRaw) {
        // Indices run from 0 to 9, with commodityId at 7 kept as a plain string; get throws
        // IndexOutOfBoundsException when the list is shorter.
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
        // The constructor wants the ID, name and reference price first, then the open and close
        // times, so its order is not the list order.
        return new FuturesCommodity(commodityId, commodityName, referencePrice, openTimeMillis, closeTimeMillis, type, marketType, tradeUnit, advancedCategory, tradeDate);
    }

    @NonNull
    @Override
    public List<String> toOrigin(@NonNull AdditionalInformation information) {
        FuturesCommodity futuresCommodity = (FuturesCommodity) information;
        // String.valueOf writes a whole reference price of 100 as 100.0, so these strings need not
        // equal the ones that were parsed.
        return Arrays.asList(
                String.valueOf(futuresCommodity.getTradeUnit()), String.valueOf(futuresCommodity.getTradeDate()), String.valueOf(futuresCommodity.getReferencePrice()),
                futuresCommodity.getCommodityName(),
                String.valueOf(futuresCommodity.getType()), String.valueOf(futuresCommodity.getMarketType()),
                String.valueOf(futuresCommodity.getCloseTimeMillis()), futuresCommodity.getCommodityId(), String.valueOf(futuresCommodity.getAdvancedCategory()), String.valueOf(futuresCommodity.getOpenTimeMillis())
        );
    }
}
