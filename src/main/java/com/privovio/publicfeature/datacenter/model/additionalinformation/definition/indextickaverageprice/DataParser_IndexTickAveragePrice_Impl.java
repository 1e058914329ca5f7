/*
 * Converts an index tick average price record to and from a list of five strings; parse reads each
 * field by position through PrimitiveParser, and toOrigin writes the fields back as text in those
 * same positions.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition.indextickaverageprice;

import com.privovio.data_additionalinformation.model.DataParser;
import com.privovio.data_additionalinformation.util.PrimitiveParser;
import com.privovio.domain_additionalinformation.data.AdditionalInformation;

import java.util.Arrays;
import java.util.List;

/**
 * raw data's order has to be same as origin both, order is (values: [timeInMillis, serialNumber, averagePrice, commodityId, index])
 */
public final class DataParser_IndexTickAveragePrice_Impl implements DataParser {
    @Override
    public AdditionalInformation parse(List<String> raw) {
        // The time stays boxed, so a null from the parser is kept as null in the record.
        Long timeInMillis_parsed = PrimitiveParser.INSTANCE.parseLongOrNull(raw.get(0));
        Long serialNumber_parsed_raw = PrimitiveParser.INSTANCE.parseLongOrNull(raw.get(1));
        // When parseLongOrNull gives null, the serial number falls back to Long.MIN_VALUE, because
        // a primitive long cannot hold null.
        long serialNumber_parsed_preFormat = serialNumber_parsed_raw != null ? serialNumber_parsed_raw : Long.MIN_VALUE;
        long serialNumber_parsed = serialNumber_parsed_preFormat;
        Double averagePrice_parsed = PrimitiveParser.INSTANCE.parseDoubleOrNull(raw.get(2));
        // The commodity id is taken as is, with no parsing.
        String commodityId_parsed = raw.get(3);
        Integer index_parsed_raw = PrimitiveParser.INSTANCE.parseIntOrNull(raw.get(4));
        // Same fallback for the index: a null result becomes Integer.MIN_VALUE.
        int index_parsed_preFormat = index_parsed_raw != null ? index_parsed_raw : Integer.MIN_VALUE;
        int index_parsed = index_parsed_preFormat;
        // The constructor order differs from the raw order: commodity id, index, serial number,
        // time, then price.
        return new IndexTickAveragePrice(commodityId_parsed, index_parsed, serialNumber_parsed, timeInMillis_parsed, averagePrice_parsed);
    }

    @Override
    public List<String> toOrigin(AdditionalInformation data) {
        IndexTickAveragePrice castedEntry = ((IndexTickAveragePrice) data);
        Long timeInMillis = castedEntry.getTimeInMillis();
        long serialNumber = castedEntry.getSerialNumber();
        Double averagePrice = castedEntry.getAveragePrice();
        String commodityId = castedEntry.getCommodityId();
        int index = castedEntry.getIndex();
        // String.valueOf writes a null time or price as the text "null", and the MIN_VALUE
        // fallbacks as their plain digits.
        return Arrays.asList(String.valueOf(timeInMillis), String.valueOf(serialNumber), String.valueOf(averagePrice), commodityId, String.valueOf(index));
    }
}
