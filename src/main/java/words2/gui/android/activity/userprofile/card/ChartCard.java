package words2.gui.android.activity.userprofile.card;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.SwitchCompat;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.DefaultValueFormatter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javase.common.util.Callback;
import words2.gui.android.R;
import words2.gui.android.activity.userprofile.chart.ChartSeries;

/**
 * A card with a title, an optional label (the series' current value) and a bar chart of a series.
 */
public class ChartCard<T> {
	private final View card;
	private final LinearLayout header;
	private final TextView titleView, labelView;
	private final BarChart chart;
	private final int color;

	public ChartCard(LinearLayout parent, @StringRes int title, @ColorInt int color) {
		card = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_chart, parent, false);
		parent.addView(card);
		header = card.findViewById(R.id.chart_header);
		titleView = card.findViewById(R.id.chart_title);
		labelView = card.findViewById(R.id.chart_label);
		chart = card.findViewById(R.id.chart);
		this.color = color;
		titleView.setText(title);
		// Only the left axis is drawn; addDataWithoutLabel sets its range and format.
		chart.getAxis(YAxis.AxisDependency.RIGHT).setEnabled(false);
		chart.getLegend().setEnabled(false);
		chart.getDescription().setEnabled(false);
		// The chart is static, so it cannot be panned, zoomed or highlighted.
		chart.setTouchEnabled(false);
	}

	public void setTitle(@StringRes int title) {
		titleView.setText(title);
	}

	public void setCardVisible(boolean visible) {
		card.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public SwitchCompat addSwitch(@StringRes int text, Callback<Boolean> listener) {
		SwitchCompat toggle = new SwitchCompat(card.getContext());
		toggle.setText(text);
		// The listener gets only the new checked state.
		toggle.setOnCheckedChangeListener((button, checked) -> listener.invoke(checked));
		header.addView(toggle);
		return toggle;
	}

	/** The series, with its current value and the unit as the card's label. */
	public void addData(ChartSeries<?> series, int decimals, int minRange, String unit, Date since) {
		addDataWithoutLabel(series, decimals, minRange, since);
		// With a null current value the label stays blank, as addDataWithoutLabel cleared it.
		if (series.getCurrent() != null)
			labelView.setText(new DefaultValueFormatter(decimals).getFormattedValue(series.getCurrent().floatValue()) + unit);
	}

	/**
	 * Decimals 0 and minRange 0 give a whole-number axis starting at zero, with no label.
	 */
	public void addDataAt(ChartSeries<?> series, Date since) {
		addDataWithoutLabel(series, 0, 0, since);
	}

	/**
	 * One bar per value from the day of since on (a null value leaves a gap), axis values with the
	 * given decimals. With minRange 0 the value axis starts at zero; otherwise it spans the values,
	 * widened to at least minRange (so a steady rating is not drawn as a jagged one).
	 */
	public void addDataWithoutLabel(ChartSeries<?> series, int decimals, int minRange, Date since) {
		// Cleared first so a label from earlier data never outlives a redraw.
		labelView.setText("");
		List<? extends Number> values = series.getValues();
		int first = series.countBefore(since);
		List<BarEntry> entries = new ArrayList<>();
		// The extremes make the first value set both bounds. They stay unset only when every value
		// is null, which the empty check below handles.
		float low = Float.MAX_VALUE, high = -Float.MAX_VALUE;
		for (int i = first; i < values.size(); i++) {
			if (values.get(i) == null)
				continue;
			// x counts from the first shown day, so bar 0 is the day of since. A skipped null
			// keeps its slot as a gap.
			entries.add(new BarEntry(i - first, values.get(i).floatValue()));
			low = Math.min(low, values.get(i).floatValue());
			high = Math.max(high, values.get(i).floatValue());
		}
		if (minRange == 0 || entries.isEmpty()) {
			low = 0;
			// At least 1, so an all-zero or empty series still gets an axis of nonzero height.
			high = Math.max(high, 1);
		} else {
			// Example: values 1480 to 1500 with minRange 100 give widen 40 and an axis from 1440
			// to 1540. A spread already at minRange or more is not widened.
			float widen = Math.max(0, minRange - (high - low)) / 2;
			low -= widen;
			high += widen;
		}
		YAxis axis = chart.getAxis(YAxis.AxisDependency.LEFT);
		axis.setAxisMinimum(low);
		axis.setAxisMaximum(high);
		axis.setValueFormatter(new DefaultValueFormatter(decimals));
		// Half a slot on each side keeps the end bars uncut. The axis spans every slot, trailing
		// nulls included: 30 values from first 0 give -0.5 to 29.5.
		chart.getXAxis().setAxisMinimum(-0.5f);
		chart.getXAxis().setAxisMaximum(values.size() - first - 0.5f);
		BarDataSet dataSet = new BarDataSet(entries, "");
		dataSet.setColor(color);
		BarData data = new BarData(dataSet);
		data.setDrawValues(false);
		chart.setData(data);
	}
}
