package com.privovio.publicfeature.datacenter.model.additionalinformation.definition;

import androidx.annotation.NonNull;

import com.privovio.data_additionalinformation.model.DataParser;
import com.privovio.data_additionalinformation.util.PrimitiveParser;
import com.privovio.domain_additionalinformation.data.AdditionalInformation;

import java.util.Arrays;
import java.util.List;

/**
 * Five-entry layout: refPrice, commName, closeTime, commKey, openTime. In the list, closeTime
 * comes before openTime.
 */
public final class DataParser_UsaStockCommodity_Impl implements DataParser {

    @Override
    @NonNull
    public AdditionalInformation parse(@NonNull List<String> input) {
        // Unparsable numbers fall back to MIN_VALUE. Note that Double.MIN_VALUE is positive.
        final Double refPriceParse = PrimitiveParser.INSTANCE.parseDoubleOrNull(input.get(0));
        final double refPrice = refPriceParse == null ? Double.MIN_VALUE : refPriceParse;
        final String commName = input.get(1);
        final Long closeTimeParse = PrimitiveParser.INSTANCE.parseLongOrNull(input.get(2));
        final long closeTime = closeTimeParse == null ? Long.MIN_VALUE : closeTimeParse;
        final String commKey = input.get(3);
        final Long openTimeParse = PrimitiveParser.INSTANCE.parseLongOrNull(input.get(4));
        final long openTime = openTimeParse == null ? Long.MIN_VALUE : openTimeParse;
        // The constructor takes openTime before closeTime, the reverse of the list.
        return new UsaStockCommodity(commKey, refPrice, commName, openTime, closeTime);
    }

    @NonNull
    @Override
    public List<String> toOrigin(@NonNull AdditionalInformation input) {
        final UsaStockCommodity data = (UsaStockCommodity) input;
        // Mirrors parse's order, with the two strings at 1 and 3.
        return Arrays.asList(
                String.valueOf(data.getRefPrice()),
                data.getCommName(),
                String.valueOf(data.getCloseTime()),
                data.getCommKey(),
                String.valueOf(data.getOpenTime())
        );
    }
}
