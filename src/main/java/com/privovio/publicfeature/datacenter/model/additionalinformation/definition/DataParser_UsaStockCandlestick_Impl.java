/*
 * Maps a six-field record to a UsaStockCandlestick and back, with the layout written by toOrigin:
 * serial number, amount, close price, time in millis, key, index.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition;

import com.privovio.data_additionalinformation.model.DataParser;
import com.privovio.data_additionalinformation.util.PrimitiveParser;
import com.privovio.domain_additionalinformation.data.AdditionalInformation;

import java.util.Arrays;
import java.util.List;

public final class DataParser_UsaStockCandlestick_Impl implements DataParser {

    @Override
    public AdditionalInformation parse(final List<String> informationRaw) {
        // Serial number and index get MIN_VALUE sentinels when the parser returns null. The other
        // numbers, read in constructor order 2, 1, 3, stay nullable.
        Long serialNumber = PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(0));
        Integer index = PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(5));
        return new UsaStockCandlestick(serialNumber == null ? Long.MIN_VALUE : serialNumber.longValue(),
                index == null ? Integer.MIN_VALUE : index.intValue(), informationRaw.get(4),
                PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(2)), PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(1)),
                PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(3)));
    }

    @Override
    public List<String> toOrigin(final AdditionalInformation information) {
        UsaStockCandlestick i = (UsaStockCandlestick) information;
        // Arrays.asList returns a fixed-size list, so callers cannot add or remove elements. The
        // amount is written at position 1, which matches parse reading that position with
        // parseLongOrNull.
        return Arrays.asList(String.valueOf(i.getSerialNumber()), String.valueOf(i.getAmount()),
                String.valueOf(i.getClosePrice()), String.valueOf(i.getTimeInMillis()), i.getCommKey(), String.valueOf(i.getIndex()));
    }
}
