/*
 * Converts between a flat list of 23 strings and a WarrantCalculation record. parse reads each
 * position by a fixed index and turns numeric text into long, byte or double values through
 * PrimitiveParser, then builds the record. toOrigin reads the getters back into the same
 * positions. Both methods share one index table, so a field moved in one must be moved in the
 * other, or values end up in the wrong slots. Nothing is stored between calls.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition;

import com.privovio.data_additionalinformation.model.DataParser;
import com.privovio.data_additionalinformation.util.PrimitiveParser;
import com.privovio.domain_additionalinformation.data.AdditionalInformation;

import java.util.Arrays;
import java.util.List;

/**
 * Has no fields, so one instance can serve any number of calls, including concurrent ones.
 */
public final class DataParser_WarrantCalculation_Impl implements DataParser {
    /**
     * The list needs at least 23 entries, because List.get throws IndexOutOfBoundsException on a
     * shorter one; entries after index 22 are ignored. Text the helper can't turn into a number
     * (it returns null) becomes that type's MIN_VALUE, so one bad field doesn't reject the whole
     * record.
     */
    @Override public AdditionalInformation parse(List<String> informationRaw) {

        // Example: "123456" at index 0 gives dealTimeInMillis 123456. When the helper returns
        // null, the field becomes Long.MIN_VALUE, -9223372036854775808, rather than null.
        Long dealTimeInMillisParsed = PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(0));
        long dealTimeInMillis = dealTimeInMillisParsed == null ? Long.MIN_VALUE : dealTimeInMillisParsed;
        Long majorTotalVolumeParsed = PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(1));
        long majorTotalVolume = majorTotalVolumeParsed == null ? Long.MIN_VALUE : majorTotalVolumeParsed;
        Long retailTotalVolumeParsed = PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(2));
        long retailTotalVolume = retailTotalVolumeParsed == null ? Long.MIN_VALUE : retailTotalVolumeParsed;
        Long serialNumberParsed = PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(3));
        long serialNumber = serialNumberParsed == null ? Long.MIN_VALUE : serialNumberParsed;
        // Index 4 is read as a byte, so only values from -128 to 127 fit. When the helper returns
        // null, the fallback is Byte.MIN_VALUE, -128.
        Byte transactionTypeParsed = PrimitiveParser.INSTANCE.parseByteOrNull(informationRaw.get(4));
        byte transactionType = transactionTypeParsed == null ? Byte.MIN_VALUE : transactionTypeParsed;
        Double closePriceParsed = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(5));
        // Double.MIN_VALUE is the smallest positive double, about 4.9E-324, not a negative number.
        // An unparsed price therefore lands just above zero.
        double closePrice = closePriceParsed == null ? Double.MIN_VALUE : closePriceParsed;
        Long dealAmountParsed = PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(6));
        long dealAmount = dealAmountParsed == null ? Long.MIN_VALUE : dealAmountParsed;
        Double averagePriceParsed = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(7));
        double averagePrice = averagePriceParsed == null ? Double.MIN_VALUE : averagePriceParsed;
        Double bidPriceParsed = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(8));
        double bidPrice = bidPriceParsed == null ? Double.MIN_VALUE : bidPriceParsed;
        Double askPriceParsed = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(9));
        double askPrice = askPriceParsed == null ? Double.MIN_VALUE : askPriceParsed;
        Double lowestPriceParsed = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(10));
        double lowestPrice = lowestPriceParsed == null ? Double.MIN_VALUE : lowestPriceParsed;
        Double highestPriceParsed = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(11));
        double highestPrice = highestPriceParsed == null ? Double.MIN_VALUE : highestPriceParsed;
        // The key at index 12 is copied as text with no parsing, so it keeps whatever the list
        // holds, including null.
        String commKey = informationRaw.get(12);
        Double priceChangedParsed = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(13));
        double priceChanged = priceChangedParsed == null ? Double.MIN_VALUE : priceChangedParsed;
        Double priceChangedPercentageParsed = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(14));
        double priceChangedPercentage = priceChangedPercentageParsed == null ? Double.MIN_VALUE : priceChangedPercentageParsed;
        Long totalVolumeParsed = PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(15));
        long totalVolume = totalVolumeParsed == null ? Long.MIN_VALUE : totalVolumeParsed;
        Long majorBuyVolumeParsed = PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(16));
        long majorBuyVolume = majorBuyVolumeParsed == null ? Long.MIN_VALUE : majorBuyVolumeParsed;
        Long majorVolumeParsed = PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(17));
        long majorVolume = majorVolumeParsed == null ? Long.MIN_VALUE : majorVolumeParsed;
        Long majorSellVolumeParsed = PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(18));
        long majorSellVolume = majorSellVolumeParsed == null ? Long.MIN_VALUE : majorSellVolumeParsed;
        Long retailBuyVolumeParsed = PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(19));
        long retailBuyVolume = retailBuyVolumeParsed == null ? Long.MIN_VALUE : retailBuyVolumeParsed;
        Long retailVolumeParsed = PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(20));
        long retailVolume = retailVolumeParsed == null ? Long.MIN_VALUE : retailVolumeParsed;
        Long retailSellVolumeParsed = PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(21));
        long retailSellVolume = retailSellVolumeParsed == null ? Long.MIN_VALUE : retailSellVolumeParsed;
        Double openPriceParsed = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(22));
        double openPrice = openPriceParsed == null ? Double.MIN_VALUE : openPriceParsed;
        // The constructor takes its arguments in the record's own order, not the list order. Each
        // value is matched by its variable name, so a new field must line up here by name and in
        // parse by index.
        return new WarrantCalculation(
                commKey,
                serialNumber,
                closePrice,
                dealAmount,
                totalVolume,
                priceChangedPercentage,
                priceChanged,
                dealTimeInMillis,
                transactionType,
                bidPrice,
                askPrice,
                lowestPrice,
                highestPrice,
                openPrice,
                averagePrice,
                majorVolume,
                majorTotalVolume,
                majorBuyVolume,
                majorSellVolume,
                retailTotalVolume,
                retailBuyVolume,
                retailSellVolume,
                retailVolume
        );
    }

    /**
     * Writes each getter at the index parse reads it from, so positions 0 through 22 mirror parse
     * exactly.
     */
    @Override public List<String> toOrigin(AdditionalInformation information) {
        // Only a WarrantCalculation is accepted; any other AdditionalInformation throws
        // ClassCastException here.
        WarrantCalculation warrantCalculation = (WarrantCalculation) information;
        // String.valueOf writes 12.5 as "12.5" and a stored Long.MIN_VALUE as
        // "-9223372036854775808", so fallback values come out as ordinary numeric text.
        // Arrays.asList returns a fixed-size list: callers can replace entries but can't add or
        // remove them.
        return Arrays.asList(
                /*0*/String.valueOf(warrantCalculation.getDealTimeInMillis()),
                /*1*/String.valueOf(warrantCalculation.getMajorTotalVolume()),
                /*2*/String.valueOf(warrantCalculation.getRetailTotalVolume()),
                /*3*/String.valueOf(warrantCalculation.getSerialNumber()),
                /*4*/String.valueOf(warrantCalculation.getTransactionType()),
                /*5*/String.valueOf(warrantCalculation.getClosePrice()),
                /*6*/String.valueOf(warrantCalculation.getDealAmount()),
                /*7*/String.valueOf(warrantCalculation.getAveragePrice()),
                /*8*/String.valueOf(warrantCalculation.getBidPrice()),
                /*9*/String.valueOf(warrantCalculation.getAskPrice()),
                /*10*/String.valueOf(warrantCalculation.getLowestPrice()),
                /*11*/String.valueOf(warrantCalculation.getHighestPrice()),
                /*12*/warrantCalculation.getCommKey(),
                /*13*/String.valueOf(warrantCalculation.getPriceChanged()),
                /*14*/String.valueOf(warrantCalculation.getPriceChangedPercentage()),
                /*15*/String.valueOf(warrantCalculation.getTotalVolume()),
                /*16*/String.valueOf(warrantCalculation.getMajorBuyVolume()),
                /*17*/String.valueOf(warrantCalculation.getMajorVolume()),
                /*18*/String.valueOf(warrantCalculation.getMajorSellVolume()),
                /*19*/String.valueOf(warrantCalculation.getRetailBuyVolume()),
                /*20*/String.valueOf(warrantCalculation.getRetailVolume()),
                /*21*/String.valueOf(warrantCalculation.getRetailSellVolume()),
                /*22*/String.valueOf(warrantCalculation.getOpenPrice())
        );
    }
}
