/*
 * Feeds an intraday price line into an AChartEngine view and keeps the vertical scale centred on
 * the previous close. setTimeData loads a full history and setSingleTimeData merges pushed points.
 * Both call reCalculate, which rebuilds the series, the axis range and the labels, then redraws.
 * The shared state is timeList, the previous close and lastPointTime, the timestamp of the newest
 * point whose date value divides by 3600. That timestamp anchors the X-axis labels.
 * setSingleTimeData ignores pushes until timeList holds at least one point.
 */
package com.obronia.gjs.view;

import android.content.Context;
import android.graphics.Paint;

import com.obronia.common.kline.entity.OHLCEntity;
import com.obronia.common.kline.entity.TimeData;
import com.obronia.common.utils.MiscUtil;
import com.obronia.common.utils.PixelUtil;
import com.obronia.gjs.R;
import com.obronia.gjs.utils.CommonFunc;

import java.util.ArrayList;
import java.util.List;

import org.achartengine.GraphicalView;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

/**
 * k线图分时图
 * 
 */
public class LiveChartDelegate {
   
	/**
	 * Points currently drawn; tempTimeList is only a staging copy used by setTimeData before
	 * trimming.
	 */
	private List<OHLCEntity> timeList = new ArrayList<OHLCEntity>();
	private List<OHLCEntity> tempTimeList = new ArrayList<OHLCEntity>();
	private double timeClose = 0;
	private double middleCount = 0;
	List<String> XLabel = new ArrayList<String>();
	List<String> YLabel = new ArrayList<String>();
	
	/**
	 * Session hour labels, read backwards from the entry that matches the hour of lastPointTime.
	 */
	private String[] sjsTimes = {"20:00","21:00","22:00","23:00","00:00","01:00","02:30/9:00","10:00","11:00","14:00","15:00"};
	
	private long lastPointTime = 0;
	/**
	 * Index of the newest point whose date is a multiple of 3600; it stays unchanged when no such
	 * point is found.
	 */
	private int lastPoint = 0;
	private XYMultipleSeriesDataset dataSet = new XYMultipleSeriesDataset();
	private XYSeries seriesData = new XYSeries("");
	private XYMultipleSeriesRenderer renderer;
	private XYSeriesRenderer seriesRenderer;
	private SimpleTimesChart chart;
	private GraphicalView chartView;

	public LiveChartDelegate(Context context) {
		dataSet.addSeries(seriesData);

		renderer = new XYMultipleSeriesRenderer();
		seriesRenderer = new XYSeriesRenderer();
		renderer.addSeriesRenderer(seriesRenderer);

		int length = renderer.getSeriesRendererCount();
		for (int i = 0; i < length; i++) {
			XYSeriesRenderer seriesRenderer = (XYSeriesRenderer) renderer
					.getSeriesRendererAt(i);
			seriesRenderer.setFillPoints(true);
		}

		renderer.setXAxisMin(0);
		renderer.setXAxisMax(360);
		renderer.setYAxisMin(0);
		renderer.setYAxisMax(10);

		renderer.setAxesColor(context.getResources().getColor(R.color.color_46506c));
		renderer.setLabelsColor(context.getResources().getColor(R.color.color_7785aa));
		renderer.setApplyBackgroundColor(true);
		renderer.setBackgroundColor(context.getResources().getColor(R.color.color_374258));
		renderer.setMarginsColor(context.getResources().getColor(R.color.color_374258));
		renderer.setXLabels(0);
		// YLabel is still empty at this point, so no Y labels are added here; reCalculate adds
		// them later.
		for (int i = 0; i < YLabel.size(); i++) {
			renderer.addYTextLabel(Double.valueOf(YLabel.get(i)), YLabel.get(i));
		}
		renderer.setYLabels(0);
		renderer.setShowCustomTextGridY(true);
		renderer.setShowGrid(true);
		renderer.setGridColor(context.getResources().getColor(R.color.color_46506c));
		// 不显示图例
		renderer.setShowLegend(false);

		renderer.setXLabelsAlign(Paint.Align.LEFT);
		renderer.setYAxisColor(context.getResources().getColor(R.color.color_374258));
		renderer.setYLabelsAlign(Paint.Align.LEFT);
		renderer.setYLabelsColor(0, context.getResources().getColor(R.color.color_7785aa));
		renderer.setXLabelsColor(context.getResources().getColor(R.color.color_7785aa));
		renderer.setPanEnabled(false);
		renderer.setZoomEnabled(false, false);
		renderer.setZoomButtonsVisible(false);
		renderer.setExternalZoomEnabled(false);

		renderer.setLabelsTextSize(PixelUtil.sp2px(context, 8));
		renderer.setPointSize(0);
		renderer.setMargins(new int[] { PixelUtil.dp2px(context, 0),
				PixelUtil.dp2px(context, 0), PixelUtil.dp2px(context, 0),
				PixelUtil.dp2px(context, 0) });

		seriesRenderer.setColor(context.getResources().getColor(R.color.color_009cee));
		seriesRenderer.setLineWidth(PixelUtil.dp2px(context, 1.5f));
		seriesRenderer.setDisplayChartValues(true);

		seriesRenderer
				.addFillOutsideLine(new XYSeriesRenderer.FillOutsideLine(
						XYSeriesRenderer.FillOutsideLine.Type.BELOW));

		chart = new SimpleTimesChart(dataSet, renderer, context);

		chart.setLastPointFill(true);
		// 画虚线、填充所用
		chart.setLastPriceRect(true);
		chartView = new GraphicalView(context, chart);
	}
	/**
	 * 返回界面view
	 * 
	 * @return
	 */
	public GraphicalView getChartView() {
		return chartView;
	}
	
	/**
	 * 设置分时图数据
	 * @param timeData
	 */
	public void setTimeData(TimeData timeData){
		timeList.clear();
		tempTimeList.clear();
		tempTimeList.addAll(timeData.getDataList());
		calculateLastPoint(tempTimeList);
		// Long histories keep from 301 points before the last on-the-hour point to the end. For
		// example, with lastPoint 400 the list is kept from index 99; if lastPoint is below 301,
		// the whole list is kept.
		if(tempTimeList.size()>=360){
			timeList.addAll(tempTimeList.subList((lastPoint-301)<0?0:lastPoint-301, tempTimeList.size()));
		}else{
			timeList.addAll(tempTimeList);
		}
		
		timeClose = timeData.getLastClosePrice();
		reCalculate();
	}
	
	private void calculateLastPoint(List<OHLCEntity> tempList){
		for (int i = tempList.size()-1; i >= 0; i--) {
			// The date string is parsed as a long, so a non-numeric date throws
			// NumberFormatException.
			if ((Long.parseLong(tempList.get(i).getShowKlineDate())%3600)==0) {
				lastPointTime = Long.parseLong(tempList.get(i).getShowKlineDate());
				lastPoint = i;
				break;
			}
		}
	}
	
	private void calculateLastPoint(OHLCEntity tempList,int index){
			if ((Long.parseLong(tempList.getShowKlineDate())%3600)==0) {
				lastPointTime = Long.parseLong(tempList.getShowKlineDate());
				lastPoint = index;
		}
	}

	/**
	 * 处理实时推送数据
	 * 
	 * @param data
	 */
	public void setSingleTimeData(List<OHLCEntity> data) {
		if (data != null && data.size() > 0 && !timeList.isEmpty()) {
			//如果是下一秒的推送数据
			if(!data.get(0).getShowKlineDate().equals(timeList.get(timeList.size()-1).getShowKlineDate())){
				timeList.add(data.get(0));
				calculateLastPoint(data.get(0), timeList.size()-1);
			}else{
				timeList.set(timeList.size()-1, data.get(0));
			}
			if(timeList.size()>360){
				// lastPoint is searched over the full list before the trim, so only lastPointTime
				// stays meaningful afterwards.
				calculateLastPoint(timeList);
				// Once more than 360 points exist, only the newest 301 are kept, which leaves room
				// before the next trim.
				timeList = new ArrayList<OHLCEntity>(timeList.subList(timeList.size()-301, timeList.size()));
			}
			reCalculate();
		}
	}
	
	
	private void reCalculate() {
		//设置Y轴坐标
		middleCount = calculateMax();
		// The floor keeps the Y range from collapsing when every close equals the previous close.
		if (middleCount<0.01) {
			middleCount = 0.01f;
		}
		// The range is symmetric. For example, a previous close of 300 with closes from 298 to 303
		// gives a spread of 3, so the axis runs from 297 to 303.
		renderer.setYAxisMin((float) (timeClose - middleCount));
		renderer.setYAxisMax((float) (timeClose + middleCount));
		seriesData.clear();
		renderer.clearXTextLabels();
		renderer.clearYTextLabels();
		
		if (CommonFunc.isAppGJS()) {
			int j = 0;
			//国际盛 显示时间
			for (int i = timeList.size() - 1; i >= 0; i--) {
				seriesData.add(i + 1, (timeList.get(i).getClose()));
				// A label goes on every index that divides by 60, walking downward. The highest
				// such index shows lastPointTime, and each earlier one shows a time 3600 seconds
				// before the previous label.
				if (0 == i%60) {
					renderer.addXTextLabel(i, MiscUtil.getSimpleTimeFormat(lastPointTime-j*3600, "HH:mm"));
					j++;
				}
			}
		} else {
			//上金所显示显示时间
			int index = 0;
			// Hour "13" is pinned to index 8. An hour that matches no entry leaves index at 0.
			if(!MiscUtil.getSimpleTimeFormat(lastPointTime, "HH").equals("13")){
				for (int i = 0; i < sjsTimes.length; i++) {
					if(sjsTimes[i].startsWith(MiscUtil.getSimpleTimeFormat(lastPointTime, "HH"))){
						index = i;
						break;
					}
				}
			}else{
				index = 8;
			}
			int j = 0;
			for (int i = timeList.size() - 1; i >= 0; i--) {
				seriesData.add(i + 1, (timeList.get(i).getClose()));
				if (0 == i%60) {
					// For example, hour "22" gives index 2, so labels read "22:00", "21:00",
					// "20:00", and then repeat "20:00" because the index is clamped at 0.
					renderer.addXTextLabel(i, sjsTimes[(index-j)<0?0:(index-j)]);
					j++;
				}
			}
		}
		renderer.setShowCustomTextGridX(true);
		renderer.setXRoundedLabels(true);

		renderer.setShowCustomTextGridY(false);
		YLabel.clear();
		YLabel.add("  " + MiscUtil.roundFormat((float) (timeClose - middleCount), 2));
		YLabel.add("  " + MiscUtil.roundFormat((float) (timeClose + middleCount), 2));
		MiscUtil.roundFormat((float) (timeClose + middleCount*0.85), 2);
		// 最低价标签放在略高于底部的位置
		String minY = MiscUtil.roundFormat((float) (timeClose - middleCount*0.95), 2);
		renderer.addYTextLabel(Double.valueOf(minY), YLabel.get(0));
		// The last price is set only when timeList has points.
		if (!timeList.isEmpty()) {
			chart.setLastPrice(timeList.get(timeList.size()-1).getClose());
		}
		// The upper bound string, including its leading spaces, is passed to the chart as the high
		// price.
		chart.setHighPrice(YLabel.get(1));
		chartView.invalidate();
	}

	/**
	 * 计算分时Y轴最大值
	 */
	private double calculateMax() {
		// With an empty list, max and min stay 0, so the method returns the absolute value of
		// timeClose.
		double max = 0, min = 0;
		for (int i = 0; i < timeList.size(); i++) {
			if (i == 0) {
				max = timeList.get(i).getClose();
			} else {
				if (max < timeList.get(i).getClose()) {
					max = timeList.get(i).getClose();
				}
			}
		}
		for (int i = 0; i < timeList.size(); i++) {
			if (i == 0) {
				min = timeList.get(i).getClose();
			} else {
				if (min > timeList.get(i).getClose()) {
					min = timeList.get(i).getClose();
				}
			}
		}

		// Returns the larger distance of the highest or lowest close from the previous close. For
		// example, with a previous close of 300 and closes from 298 to 303, the distances are 3
		// and 2, so it returns 3.
		return Math.abs(max - timeClose) > Math.abs(min - timeClose) ? Math
				.abs(max - timeClose) : Math.abs(min - timeClose);
	}
}
