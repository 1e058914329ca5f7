/*
 * Converts between an EmergingStockCalculation and a positional list of 30 strings. parse reads
 * indexes 0 to 29 in order, turning most of them into Long, Double, Byte or Integer values with
 * PrimitiveParser, and passes them to the constructor in a different order. toOrigin writes the
 * getters back in index order. The two methods share only this index layout. A field added to one
 * must go in at the same position in the other, or every later index shifts.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation;

import com.privovio.data_additionalinformation.model.DataParser;
import com.privovio.data_additionalinformation.util.PrimitiveParser;
import com.privovio.domain_additionalinformation.data.AdditionalInformation;

import java.util.Arrays;
import java.util.List;

/**
 * Data parser of EmergingStockCalculation.
 */
public final class DataParser_EmergingStockCalculation_Impl implements DataParser {

    /**
     * The list needs at least 30 entries, because List.get throws IndexOutOfBoundsException on a
     * shorter list. Entries past index 29 are ignored. Only indexes 4 and 20 get primitive
     * fallbacks; every other parsed field keeps whatever the nullable parse call returns.
     */
    @Override
    public AdditionalInformation parse(List<String> informationRaw) {
        String node000 = informationRaw.get(0);
        Long dto000 = PrimitiveParser.INSTANCE.parseLongOrNull(node000);
        String node001 = informationRaw.get(1);
        Long dto001 = PrimitiveParser.INSTANCE.parseLongOrNull(node001);
        String node002 = informationRaw.get(2);
        Long dto002 = PrimitiveParser.INSTANCE.parseLongOrNull(node002);
        String node003 = informationRaw.get(3);
        Long dto003 = PrimitiveParser.INSTANCE.parseLongOrNull(node003);
        String node004 = informationRaw.get(4);
        Long dto004 = PrimitiveParser.INSTANCE.parseLongOrNull(node004);
        // A null result for index 4 becomes Long.MIN_VALUE, so the constructor receives the
        // primitive -9223372036854775808 rather than null. toOrigin reads this slot back from
        // getSerialNumber.
        long aLong004 = dto004 == null ? Long.MIN_VALUE : dto004;
        String node005 = informationRaw.get(5);
        // Index 5 is the only slot parsed as a Byte. It is kept boxed, and toOrigin reads it back
        // from getTransactionType.
        Byte aByte005 = PrimitiveParser.INSTANCE.parseByteOrNull(node005);
        String node006 = informationRaw.get(6);
        Long dto006 = PrimitiveParser.INSTANCE.parseLongOrNull(node006);
        String node007 = informationRaw.get(7);
        Double double007 = PrimitiveParser.INSTANCE.parseDoubleOrNull(node007);
        String node008 = informationRaw.get(8);
        Long dto008 = PrimitiveParser.INSTANCE.parseLongOrNull(node008);
        String node009 = informationRaw.get(9);
        Double dto009 = PrimitiveParser.INSTANCE.parseDoubleOrNull(node009);
        String node010 = informationRaw.get(10);
        Long dto010 = PrimitiveParser.INSTANCE.parseLongOrNull(node010);
        String node011 = informationRaw.get(11);
        Double dto011 = PrimitiveParser.INSTANCE.parseDoubleOrNull(node011);
        String node012 = informationRaw.get(12);
        Double dto012 = PrimitiveParser.INSTANCE.parseDoubleOrNull(node012);
        String node013 = informationRaw.get(13);
        Double dto013 = PrimitiveParser.INSTANCE.parseDoubleOrNull(node013);
        String node014 = informationRaw.get(14);
        Double dto014 = PrimitiveParser.INSTANCE.parseDoubleOrNull(node014);
        String node015 = informationRaw.get(15);
        Double dto015 = PrimitiveParser.INSTANCE.parseDoubleOrNull(node015);
        String node016 = informationRaw.get(16);
        Double dto016 = PrimitiveParser.INSTANCE.parseDoubleOrNull(node016);
        String node017 = informationRaw.get(17);
        // Index 17 is passed through as raw text, null included. toOrigin puts getCommodityId back
        // at 17 directly, without String.valueOf.
        String stringOrNull017 = node017;
        String node018 = informationRaw.get(18);
        Double dto018 = PrimitiveParser.INSTANCE.parseDoubleOrNull(node018);
        String node019 = informationRaw.get(19);
        Double dto019 = PrimitiveParser.INSTANCE.parseDoubleOrNull(node019);
        String node020 = informationRaw.get(20);
        Integer mInteger020 = PrimitiveParser.INSTANCE.parseIntOrNull(node020);
        // Index 20 uses the same fallback with Integer.MIN_VALUE, -2147483648, and toOrigin reads
        // it back from getIndex.
        int value020 = mInteger020 == null ? Integer.MIN_VALUE : mInteger020;
        String node021 = informationRaw.get(21);
        Double double021 = PrimitiveParser.INSTANCE.parseDoubleOrNull(node021);
        String node022 = informationRaw.get(22);
        Long dto022 = PrimitiveParser.INSTANCE.parseLongOrNull(node022);
        String node023 = informationRaw.get(23);
        Long dto023 = PrimitiveParser.INSTANCE.parseLongOrNull(node023);
        String node024 = informationRaw.get(24);
        Long dto024 = PrimitiveParser.INSTANCE.parseLongOrNull(node024);
        String node025 = informationRaw.get(25);
        Long dto025 = PrimitiveParser.INSTANCE.parseLongOrNull(node025);
        String node026 = informationRaw.get(26);
        Long dto026 = PrimitiveParser.INSTANCE.parseLongOrNull(node026);
        String node027 = informationRaw.get(27);
        Long dto027 = PrimitiveParser.INSTANCE.parseLongOrNull(node027);
        String node028 = informationRaw.get(28);
        Long dto028 = PrimitiveParser.INSTANCE.parseLongOrNull(node028);
        String node029 = informationRaw.get(29);
        // Index 29 is the last slot read, and toOrigin fills it from getOpeningPrice.
        Double double029 = PrimitiveParser.INSTANCE.parseDoubleOrNull(node029);

        // The arguments follow the constructor's parameter order, not list order. Tracing a few:
        // index 17 is first, 20 second, 8 third, 0 is twenty-ninth and 14 is last. Moving any
        // argument silently assigns a value to the wrong field when the types match, since many
        // neighbours share Long or Double.
        AdditionalInformation obj = new EmergingStockCalculation(
            stringOrNull017,
            value020,
            dto008,
            dto022,
            double021,
            dto013,
            double007,
            dto019,
            dto018,
            dto001,
            aByte005,
            dto011,
            dto012,
            aLong004,
            dto016,
            dto015,
            double029,
            dto009,
            dto024,
            dto002,
            dto023,
            dto025,
            dto003,
            dto026,
            dto028,
            dto027,
            dto006,
            dto010,
            dto000,
            dto014
        );
        return obj;
    }

    /**
     * Reverses parse. The cast throws ClassCastException for any other type. The getter at
     * position n supplies the text that parse reads from index n; for example, getNeutralVolume
     * goes to 0, the value parse passes to the constructor as dto000.
     */
    @Override
    public List<String> toOrigin(AdditionalInformation value_) {
        EmergingStockCalculation value = (EmergingStockCalculation)value_;
        // Each non-string getter goes through String.valueOf. Arrays.asList returns a fixed-size
        // list backed by its array, so entries can be replaced but not added or removed.
        return Arrays.asList(
            String.valueOf(value.getNeutralVolume()),
            String.valueOf(value.getTimeInMillis()),
            String.valueOf(value.getMajorTotalVolume()),
            String.valueOf(value.getRetailTotalVolume()),
            String.valueOf(value.getSerialNumber()),
            String.valueOf(value.getTransactionType()),
            String.valueOf(value.getBidVolume()),
            String.valueOf(value.getClosePrice()),
            String.valueOf(value.getDealAmount()),
            String.valueOf(value.getAveragePrice()),
            String.valueOf(value.getAskVolume()),
            String.valueOf(value.getBidPrice()),
            String.valueOf(value.getAskPrice()),
            String.valueOf(value.getTotalPrice()),
            String.valueOf(value.getAmplitude()),
            String.valueOf(value.getLowestPrice()),
            String.valueOf(value.getHighestPrice()),
            value.getCommodityId(),
            String.valueOf(value.getPriceChanged()),
            String.valueOf(value.getPriceQuoteChanged()),
            String.valueOf(value.getIndex()),
            String.valueOf(value.getAccumulationTotalPrice()),
            String.valueOf(value.getTotalVolume()),
            String.valueOf(value.getMajorBuyVolume()),
            String.valueOf(value.getMajorVolume()),
            String.valueOf(value.getMajorSellVolume()),
            String.valueOf(value.getRetailBuyVolume()),
            String.valueOf(value.getRetailVolume()),
            String.valueOf(value.getRetailSellVolume()),
            String.valueOf(value.getOpeningPrice())
        );
    }
}
