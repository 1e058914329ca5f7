/*
 * Maps a nine-field record to a UsaStockEntrust and back. toOrigin fixes the layout as serial
 * number, country code, international key, entrust time, buy price, buy volume, sell price, sell
 * volume, target id.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition;

import com.privovio.data_additionalinformation.model.DataParser;
import com.privovio.data_additionalinformation.util.PrimitiveParser;
import com.privovio.domain_additionalinformation.data.AdditionalInformation;

import java.util.Arrays;
import java.util.List;

public final class DataParser_UsaStockEntrust_Impl implements DataParser {

    @Override
    public AdditionalInformation parse(final List<String> informationRaw) {
        // Only the serial number gets a Long.MIN_VALUE fallback. The remaining fields are read in
        // constructor order 8, 6, 7, 4, 5, 3, 2, 1: prices as doubles, volumes and time as longs,
        // country code as an int, with null left wherever the parser returns null.
        Long serialNumber = PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(0));
        return new UsaStockEntrust(serialNumber == null ? Long.MIN_VALUE : serialNumber.longValue(), informationRaw.get(8),
                PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(6)), PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(7)), PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(4)),
                PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(5)), PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(3)), informationRaw.get(2),
                PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(1)));
    }

    @Override
    public List<String> toOrigin(final AdditionalInformation information) {
        UsaStockEntrust i = (UsaStockEntrust) information;
        return Arrays.asList(String.valueOf(i.getSerialNumber()), String.valueOf(i.getCountryCode()), i.getInternationalKey(),
                String.valueOf(i.getEntrustTime()), String.valueOf(i.getEntrustBuyPrice()), String.valueOf(i.getEntrustBuyVolume()),
                String.valueOf(i.getEntrustSellPrice()), String.valueOf(i.getEntrustSellVolume()), i.getTargetId());
    }
}
