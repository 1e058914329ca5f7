/*
 * Converts between an IndustrialChainIndexCalculation and a positional list of 20 strings. The
 * index layout, types and fallbacks match DataParser_IndexCalculation_Impl index for index. parse
 * reads indexes 0 to 19 in order, converts most of them with PrimitiveParser, and passes them to
 * the constructor in a different order, and toOrigin writes the getters back in index order. The
 * two methods share only this layout, so a change to one must be mirrored in the other at the same
 * position.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation;

import com.privovio.data_additionalinformation.model.DataParser;
import com.privovio.data_additionalinformation.util.PrimitiveParser;
import com.privovio.domain_additionalinformation.data.AdditionalInformation;

import java.util.Arrays;
import java.util.List;

/**
 * Data parser of IndustrialChainIndexCalculation.
 */
public final class DataParser_IndustrialChainIndexCalculation_Impl implements DataParser {

    /**
     * The list needs at least 20 entries, because List.get throws IndexOutOfBoundsException on a
     * shorter list. Entries past 19 are ignored. Only indexes 3 and 14 get primitive fallbacks;
     * the other numeric fields stay as the nullable parse results.
     */
    @Override
    public AdditionalInformation parse(List<String> informationRaw) {
        String node000 = informationRaw.get(0);
        // Indexes 0, 1, 11 and 16 are read as Integer with no fallback, so whatever the parse call
        // returns, null included, goes to the constructor. toOrigin fills these slots from
        // getUpQuantity, getDownQuantity, getCeilQuantity and getFloorQuantity.
        Integer mInteger000 = PrimitiveParser.INSTANCE.parseIntOrNull(node000);
        String node001 = informationRaw.get(1);
        Integer mInteger001 = PrimitiveParser.INSTANCE.parseIntOrNull(node001);
        String node002 = informationRaw.get(2);
        Long node002n = PrimitiveParser.INSTANCE.parseLongOrNull(node002);
        String node003 = informationRaw.get(3);
        Long mLong003 = PrimitiveParser.INSTANCE.parseLongOrNull(node003);
        // A null result for index 3 becomes Long.MIN_VALUE, so the constructor gets
        // -9223372036854775808 rather than null. toOrigin reads it back from getSerialNumber.
        long aLong003 = mLong003 == null ? Long.MIN_VALUE : mLong003;
        String node004 = informationRaw.get(4);
        Double double004 = PrimitiveParser.INSTANCE.parseDoubleOrNull(node004);
        String node005 = informationRaw.get(5);
        Double double005 = PrimitiveParser.INSTANCE.parseDoubleOrNull(node005);
        String node006 = informationRaw.get(6);
        Double double006 = PrimitiveParser.INSTANCE.parseDoubleOrNull(node006);
        String node007 = informationRaw.get(7);
        Double double007 = PrimitiveParser.INSTANCE.parseDoubleOrNull(node007);
        String node008 = informationRaw.get(8);
        Double double008 = PrimitiveParser.INSTANCE.parseDoubleOrNull(node008);
        String node009 = informationRaw.get(9);
        Double double009 = PrimitiveParser.INSTANCE.parseDoubleOrNull(node009);
        String node010 = informationRaw.get(10);
        // Index 10 is passed through as raw text, null included, and toOrigin returns
        // getCommodityId at 10 without String.valueOf.
        String stringOrNull010 = node010;
        String node011 = informationRaw.get(11);
        Integer mInteger011 = PrimitiveParser.INSTANCE.parseIntOrNull(node011);
        String node012 = informationRaw.get(12);
        Double double012 = PrimitiveParser.INSTANCE.parseDoubleOrNull(node012);
        String node013 = informationRaw.get(13);
        Double double013 = PrimitiveParser.INSTANCE.parseDoubleOrNull(node013);
        String node014 = informationRaw.get(14);
        Integer mInteger014 = PrimitiveParser.INSTANCE.parseIntOrNull(node014);
        // Index 14 falls back to Integer.MIN_VALUE, -2147483648, on a null result, and toOrigin
        // reads it back from getIndex.
        int value014 = mInteger014 == null ? Integer.MIN_VALUE : mInteger014;
        String node015 = informationRaw.get(15);
        Double double015 = PrimitiveParser.INSTANCE.parseDoubleOrNull(node015);
        String node016 = informationRaw.get(16);
        Integer mInteger016 = PrimitiveParser.INSTANCE.parseIntOrNull(node016);
        String node017 = informationRaw.get(17);
        Double double017 = PrimitiveParser.INSTANCE.parseDoubleOrNull(node017);
        String node018 = informationRaw.get(18);
        Double double018 = PrimitiveParser.INSTANCE.parseDoubleOrNull(node018);
        String node019 = informationRaw.get(19);
        Double double019 = PrimitiveParser.INSTANCE.parseDoubleOrNull(node019);

        // The arguments follow the constructor's parameter order, not list order. For example,
        // index 15 is first, 6 second, 2 third, 0 eighteenth, and 18 and 19 are last. Neighbouring
        // Integer and Double arguments mean a swap would still compile but fill the wrong fields.
        AdditionalInformation obj = new IndustrialChainIndexCalculation(
            double015,
            double006,
            node002n,
            double013,
            double012,
            double004,
            value014,
            aLong003,
            stringOrNull010,
            double005,
            double007,
            double008,
            double009,
            double017,
            mInteger016,
            mInteger011,
            mInteger001,
            mInteger000,
            double018,
            double019
        );
        return obj;
    }

    /**
     * Reverses parse. The cast throws ClassCastException for any other type. The getter at
     * position n supplies index n; for example, getEstimatedValue fills 19, the slot parse turns
     * into double019.
     */
    @Override
    public List<String> toOrigin(AdditionalInformation value_) {
        IndustrialChainIndexCalculation value = (IndustrialChainIndexCalculation)value_;
        // Arrays.asList returns a fixed-size list backed by its array, so entries can be replaced
        // but not added or removed.
        return Arrays.asList(
            String.valueOf(value.getUpQuantity()),
            String.valueOf(value.getDownQuantity()),
            String.valueOf(value.getTimeInMillis()),
            String.valueOf(value.getSerialNumber()),
            String.valueOf(value.getClosePrice()),
            String.valueOf(value.getAveragePrice()),
            String.valueOf(value.getTotalPrice()),
            String.valueOf(value.getAmplitude()),
            String.valueOf(value.getLowestPrice()),
            String.valueOf(value.getHighestPrice()),
            value.getCommodityId(),
            String.valueOf(value.getCeilQuantity()),
            String.valueOf(value.getPriceChanged()),
            String.valueOf(value.getPriceQuoteChanged()),
            String.valueOf(value.getIndex()),
            String.valueOf(value.getAccumulationTotalPrice()),
            String.valueOf(value.getFloorQuantity()),
            String.valueOf(value.getOpeningPrice()),
            String.valueOf(value.getEstimatedRatio()),
            String.valueOf(value.getEstimatedValue())
        );
    }
}
