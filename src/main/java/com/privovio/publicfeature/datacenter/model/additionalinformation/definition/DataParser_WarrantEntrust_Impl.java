/*
 * Converts between a 24-string list and a WarrantEntrust record that holds five bid levels and
 * five ask levels, each with a price and a volume. parse reads fixed indices, parses numbers
 * through PrimitiveParser, uses each type's MIN_VALUE when the helper returns null, and passes the
 * levels to the constructor in numeric order. toOrigin writes the getters back to exactly the
 * positions parse reads. The list does not store the levels in numeric order, so both methods must
 * follow the same index table.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition;

import com.privovio.data_additionalinformation.model.DataParser;
import com.privovio.data_additionalinformation.util.PrimitiveParser;
import com.privovio.domain_additionalinformation.data.AdditionalInformation;

import java.util.Arrays;
import java.util.List;

public final class DataParser_WarrantEntrust_Impl implements DataParser {
    /**
     * Needs at least 24 entries, or List.get throws IndexOutOfBoundsException; any extra entries
     * are ignored.
     */
    @Override public AdditionalInformation parse(List<String> informationRaw) {

        // The id at index 0 and the target at index 3 are kept as raw text. Every other entry is
        // numeric.
        String id = informationRaw.get(0);
        Long serialNumberParsed = PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(1));
        long serialNumber = serialNumberParsed == null ? Long.MIN_VALUE : serialNumberParsed;
        Long timeInMillisParsed = PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(2));
        long timeInMillis = timeInMillisParsed == null ? Long.MIN_VALUE : timeInMillisParsed;
        String target = informationRaw.get(3);
        // Each level takes four slots in the order bid price, bid volume, ask price, ask volume.
        // Example: "10.5", "200", "10.6", "150" at indices 4 to 7 give bid1Price 10.5, bid1Volume
        // 200, ask1Price 10.6 and ask1Volume 150.
        Double bid1PriceParsed = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(4));
        double bid1Price = bid1PriceParsed == null ? Double.MIN_VALUE : bid1PriceParsed;
        Long bid1VolumeParsed = PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(5));
        long bid1Volume = bid1VolumeParsed == null ? Long.MIN_VALUE : bid1VolumeParsed;
        Double ask1PriceParsed = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(6));
        double ask1Price = ask1PriceParsed == null ? Double.MIN_VALUE : ask1PriceParsed;
        Long ask1VolumeParsed = PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(7));
        long ask1Volume = ask1VolumeParsed == null ? Long.MIN_VALUE : ask1VolumeParsed;
        // Level 3 sits at indices 8 to 11, before level 2 at indices 12 to 15. Reading them in
        // numeric order would swap the two levels.
        Double bid3PriceParsed = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(8));
        double bid3Price = bid3PriceParsed == null ? Double.MIN_VALUE : bid3PriceParsed;
        Long bid3VolumeParsed = PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(9));
        long bid3Volume = bid3VolumeParsed == null ? Long.MIN_VALUE : bid3VolumeParsed;
        Double ask3PriceParsed = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(10));
        double ask3Price = ask3PriceParsed == null ? Double.MIN_VALUE : ask3PriceParsed;
        Long ask3VolumeParsed = PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(11));
        long ask3Volume = ask3VolumeParsed == null ? Long.MIN_VALUE : ask3VolumeParsed;
        Double bid2PriceParsed = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(12));
        double bid2Price = bid2PriceParsed == null ? Double.MIN_VALUE : bid2PriceParsed;
        Long bid2VolumeParsed = PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(13));
        long bid2Volume = bid2VolumeParsed == null ? Long.MIN_VALUE : bid2VolumeParsed;
        Double ask2PriceParsed = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(14));
        double ask2Price = ask2PriceParsed == null ? Double.MIN_VALUE : ask2PriceParsed;
        Long ask2VolumeParsed = PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(15));
        long ask2Volume = ask2VolumeParsed == null ? Long.MIN_VALUE : ask2VolumeParsed;
        // Likewise, level 5 sits at indices 16 to 19, ahead of level 4 at indices 20 to 23.
        Double bid5PriceParsed = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(16));
        double bid5Price = bid5PriceParsed == null ? Double.MIN_VALUE : bid5PriceParsed;
        Long bid5VolumeParsed = PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(17));
        long bid5Volume = bid5VolumeParsed == null ? Long.MIN_VALUE : bid5VolumeParsed;
        Double ask5PriceParsed = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(18));
        double ask5Price = ask5PriceParsed == null ? Double.MIN_VALUE : ask5PriceParsed;
        Long ask5VolumeParsed = PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(19));
        long ask5Volume = ask5VolumeParsed == null ? Long.MIN_VALUE : ask5VolumeParsed;
        Double bid4PriceParsed = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(20));
        double bid4Price = bid4PriceParsed == null ? Double.MIN_VALUE : bid4PriceParsed;
        Long bid4VolumeParsed = PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(21));
        long bid4Volume = bid4VolumeParsed == null ? Long.MIN_VALUE : bid4VolumeParsed;
        Double ask4PriceParsed = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(22));
        double ask4Price = ask4PriceParsed == null ? Double.MIN_VALUE : ask4PriceParsed;
        Long ask4VolumeParsed = PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(23));
        long ask4Volume = ask4VolumeParsed == null ? Long.MIN_VALUE : ask4VolumeParsed;
        // Here all five bids come first and then all five asks, in level order 1 to 5, followed by
        // time and serial number. This differs from the list layout, so values are matched by
        // name.
        return new WarrantEntrust(
                id,
                target,
                bid1Price,
                bid1Volume,
                bid2Price,
                bid2Volume,
                bid3Price,
                bid3Volume,
                bid4Price,
                bid4Volume,
                bid5Price,
                bid5Volume,
                ask1Price,
                ask1Volume,
                ask2Price,
                ask2Volume,
                ask3Price,
                ask3Volume,
                ask4Price,
                ask4Volume,
                ask5Price,
                ask5Volume,
                timeInMillis,
                serialNumber
        );
    }

    /**
     * Mirrors parse position by position, including the 1, 3, 2, 5, 4 level order. A list produced
     * here therefore lines up index for index with what parse expects.
     */
    @Override public List<String> toOrigin(AdditionalInformation information) {
        // Only a WarrantEntrust is accepted; any other type throws ClassCastException.
        WarrantEntrust warrantEntrust = (WarrantEntrust) information;
        return Arrays.asList(
                /*0*/warrantEntrust.getId(),
                /*1*/String.valueOf(warrantEntrust.getSerialNumber()),
                /*2*/String.valueOf(warrantEntrust.getTimeInMillis()),
                /*3*/warrantEntrust.getTarget(),
                /*4*/String.valueOf(warrantEntrust.getBid1Price()),
                /*5*/String.valueOf(warrantEntrust.getBid1Volume()),
                /*6*/String.valueOf(warrantEntrust.getAsk1Price()),
                /*7*/String.valueOf(warrantEntrust.getAsk1Volume()),
                /*8*/String.valueOf(warrantEntrust.getBid3Price()),
                /*9*/String.valueOf(warrantEntrust.getBid3Volume()),
                /*10*/String.valueOf(warrantEntrust.getAsk3Price()),
                /*11*/String.valueOf(warrantEntrust.getAsk3Volume()),
                /*12*/String.valueOf(warrantEntrust.getBid2Price()),
                /*13*/String.valueOf(warrantEntrust.getBid2Volume()),
                /*14*/String.valueOf(warrantEntrust.getAsk2Price()),
                /*15*/String.valueOf(warrantEntrust.getAsk2Volume()),
                /*16*/String.valueOf(warrantEntrust.getBid5Price()),
                /*17*/String.valueOf(warrantEntrust.getBid5Volume()),
                /*18*/String.valueOf(warrantEntrust.getAsk5Price()),
                /*19*/String.valueOf(warrantEntrust.getAsk5Volume()),
                /*20*/String.valueOf(warrantEntrust.getBid4Price()),
                /*21*/String.valueOf(warrantEntrust.getBid4Volume()),
                /*22*/String.valueOf(warrantEntrust.getAsk4Price()),
                /*23*/String.valueOf(warrantEntrust.getAsk4Volume())
        );
    }
}
