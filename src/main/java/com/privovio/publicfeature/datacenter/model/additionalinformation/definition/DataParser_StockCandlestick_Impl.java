/*
 * Maps an eleven-string candlestick record to a StockCandlestick and back. parse reads serial
 * number, amount in range, close, time, time range, low, high, commKey, index, total amount and
 * open from positions 0 to 10, replacing each unparsable number with its type's MIN_VALUE. It then
 * passes them to the constructor with the prices in open-high-low-close order. toOrigin writes
 * them back in the read order, so the two stay inverse only while both orders are edited together.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition;

import com.privovio.data_additionalinformation.model.DataParser;
import com.privovio.data_additionalinformation.util.PrimitiveParser;
import com.privovio.domain_additionalinformation.data.AdditionalInformation;

import org.jetbrains.annotations.NotNull;

import java.util.Arrays;
import java.util.List;

public final class DataParser_StockCandlestick_Impl implements DataParser {
	@NotNull
	@Override
	public AdditionalInformation parse(@NotNull List<String> informationRaw) {
		Long serialNumberRaw = PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(0));
		long serialNumber = serialNumberRaw != null ? serialNumberRaw : Long.MIN_VALUE;
		Long amountInRangeRaw = PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(1));
		long amountInRange = amountInRangeRaw != null ? amountInRangeRaw : Long.MIN_VALUE;
		Double closeRaw = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(2));
		double close = closeRaw != null ? closeRaw : Double.MIN_VALUE;
		Long timeRaw = PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(3));
		long time = timeRaw != null ? timeRaw : Long.MIN_VALUE;
		// Time range and index are ints, so their fallback is Integer.MIN_VALUE rather than the
		// Long.MIN_VALUE used for the long fields.
		Integer timeRangeRaw = PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(4));
		int timeRange = timeRangeRaw != null ? timeRangeRaw : Integer.MIN_VALUE;
		Double lowRaw = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(5));
		double low = lowRaw != null ? lowRaw : Double.MIN_VALUE;
		Double highRaw = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(6));
		double high = highRaw != null ? highRaw : Double.MIN_VALUE;
		String commKey_Inner = informationRaw.get(7);
		Integer indexRaw = PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(8));
		int index = indexRaw != null ? indexRaw : Integer.MIN_VALUE;
		Long totalAmountRaw = PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(9));
		long totalAmount = totalAmountRaw != null ? totalAmountRaw : Long.MIN_VALUE;
		Double openRaw = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(10));
		// Open is read last, at position 10, although the constructor takes it first among the
		// prices.
		double open = openRaw != null ? openRaw : Double.MIN_VALUE;
		return new StockCandlestick(
			commKey_Inner,
			serialNumber,
			index,
			timeRange,
			open,
			high,
			low,
			close,
			amountInRange,
			totalAmount,
			time
			);
	}

	@NotNull
	@Override
	public List<String> toOrigin(@NotNull AdditionalInformation information) {
		StockCandlestick real_Inner = (StockCandlestick) information;
		// For example, a record whose close text fails to parse comes back from this list with
		// Double.MIN_VALUE written as "4.9E-324" at position 2.
		return Arrays.asList(String.valueOf(real_Inner.getSerialNumber()),
			String.valueOf(real_Inner.getAmountInRange()),
			String.valueOf(real_Inner.getClose()),
			String.valueOf(real_Inner.getTime()),
			String.valueOf(real_Inner.getTimeRange()),
			String.valueOf(real_Inner.getLow()),
			String.valueOf(real_Inner.getHigh()),
			real_Inner.getCommKey(),
			String.valueOf(real_Inner.getIndex()),
			String.valueOf(real_Inner.getTotalAmount()),
			String.valueOf(real_Inner.getOpen())
			);
	}
}
