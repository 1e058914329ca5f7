/*
 * Converts between a FuturesNightCandlestickChartTick and a list of 17 strings indexed by field.
 * parse reads indexes 0 to 16 in order, parses numbers with PrimitiveParser and maps null at
 * primitive positions to MIN_VALUE. It then calls the constructor with the values reordered to its
 * parameter list. toOrigin writes the getters back in index order. The methods share no fields,
 * and the list layout is their only contract.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition.candlestickcharttick;

import com.privovio.data_additionalinformation.model.DataParser;
import com.privovio.data_additionalinformation.util.PrimitiveParser;
import com.privovio.domain_additionalinformation.data.AdditionalInformation;

import java.util.Arrays;
import java.util.List;

public final class DataParser_FuturesNightCandlestickChartTick_Impl implements DataParser {
	public DataParser_FuturesNightCandlestickChartTick_Impl() {
	}

	/**
	 * The input must hold at least 17 strings, or List.get throws IndexOutOfBoundsException; extra
	 * entries are never read.
	 */
	@Override
	public AdditionalInformation parse(List<String> information) {
		// Index 0 is a primitive long, so a failed parse becomes -9223372036854775808
		// (Long.MIN_VALUE) instead of null.
		Long _element_orNull = PrimitiveParser.INSTANCE.parseLongOrNull(information.get(0));
		long _element = _element_orNull == null ? Long.MIN_VALUE : _element_orNull;
		Long _element_2 = PrimitiveParser.INSTANCE.parseLongOrNull(information.get(1));
		Double _element_3 = PrimitiveParser.INSTANCE.parseDoubleOrNull(information.get(2));
		Long _element_4 = PrimitiveParser.INSTANCE.parseLongOrNull(information.get(3));
		Double _element_5 = PrimitiveParser.INSTANCE.parseDoubleOrNull(information.get(4));
		Double _element_6 = PrimitiveParser.INSTANCE.parseDoubleOrNull(information.get(5));
		Long _element_7 = PrimitiveParser.INSTANCE.parseLongOrNull(information.get(6));
		Long _element_8 = PrimitiveParser.INSTANCE.parseLongOrNull(information.get(7));
		// The int fields at indexes 8 and 13 fall back to Integer.MIN_VALUE whenever
		// parseIntOrNull returns null.
		Integer _element_orNull_2 = PrimitiveParser.INSTANCE.parseIntOrNull(information.get(8));
		int _element_9 = _element_orNull_2 == null ? Integer.MIN_VALUE : _element_orNull_2;
		Double _element_10 = PrimitiveParser.INSTANCE.parseDoubleOrNull(information.get(9));
		Double _element_11 = PrimitiveParser.INSTANCE.parseDoubleOrNull(information.get(10));
		// Index 11 skips parsing and is stored as the given string, even when it is null or empty.
		String _element_12 = information.get(11);
		Double _element_13 = PrimitiveParser.INSTANCE.parseDoubleOrNull(information.get(12));
		Integer _element_orNull_3 = PrimitiveParser.INSTANCE.parseIntOrNull(information.get(13));
		int _element_14 = _element_orNull_3 == null ? Integer.MIN_VALUE : _element_orNull_3;
		Long _element_15 = PrimitiveParser.INSTANCE.parseLongOrNull(information.get(14));
		Double _element_16 = PrimitiveParser.INSTANCE.parseDoubleOrNull(information.get(15));
		Double _element_17 = PrimitiveParser.INSTANCE.parseDoubleOrNull(information.get(16));
		// The parameter order comes from the constructor. Changing it without matching the
		// constructor swaps values of the same type without any error.
		return new FuturesNightCandlestickChartTick(_element_14, _element_12, _element, _element_9, _element_7, _element_4, _element_8, _element_17, _element_11, _element_10, _element_6, _element_13, _element_2, _element_15, _element_3, _element_16, _element_5);
	}

	@Override
	public List<String> toOrigin(AdditionalInformation data) {
		// Passing a different tick type throws ClassCastException at this cast.
		FuturesNightCandlestickChartTick tempData = (FuturesNightCandlestickChartTick) data;
		// Each getter's index here matches the index parse reads from. String.valueOf writes a
		// null boxed value as the text "null".
		return (Arrays.asList(String.valueOf(tempData.getSerialNumber()), String.valueOf(tempData.getIntervalTotalVolume()), String.valueOf(tempData.getIntervalTotalPrice()), String.valueOf(tempData.getIntervalLatestTickTimeInMillis()), String.valueOf(tempData.getAveragePrice()), String.valueOf(tempData.getClosePrice()), String.valueOf(tempData.getTimeInMillis()), String.valueOf(tempData.getTimeMarkInMillis()), String.valueOf(tempData.getMinuteInterval()), String.valueOf(tempData.getLowestPrice()), String.valueOf(tempData.getHighestPrice()), tempData.getCommodityId(), String.valueOf(tempData.getPriceQuoteChanged()), String.valueOf(tempData.getIndex()), String.valueOf(tempData.getAccumulationTotalVolume()), String.valueOf(tempData.getAccumulationTotalPrice()), String.valueOf(tempData.getOpenPrice())));
	}
}
