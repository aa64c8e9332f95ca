/*
 * Draws an intraday price line with AChartEngine: one series of closing prices filled below the
 * line, a y range centred on the previous close, and hourly x labels. The constructor configures
 * the renderer and a SimpleTimesChart. getChartView wraps the chart in a GraphicalView and must be
 * called before any data arrives, since reCalculate invalidates that view. setTimeData loads a
 * full history and setSingleTimeData applies pushed points; both trim timeList to a window and
 * call reCalculate, which rescales the y axis and rebuilds the labels.
 */
package com.obronia.gjs.trade.model;

import android.content.Context;
import android.graphics.Paint;

import com.obronia.common.kline.entity.OHLCEntity;
import com.obronia.common.kline.entity.TimeData;
import com.obronia.common.utils.MiscUtil;
import com.obronia.common.utils.PixelUtil;
import com.obronia.gjs.R;
import com.obronia.gjs.utils.CommonFunc;
import com.obronia.gjs.view.SimpleTimesChart;

import java.util.ArrayList;
import java.util.List;

import org.achartengine.GraphicalView;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

public class TradeTimesDelegate {

    /**
     * Points actually drawn; tempTimeList only stages a full history so it can be scanned before
     * trimming.
     */
    private List<OHLCEntity> timeList = new ArrayList<OHLCEntity>();
    private List<OHLCEntity> tempTimeList = new ArrayList<OHLCEntity>();
    /**
     * timeClose is the previous close the y range centres on; middleCount is the largest distance
     * of any close from it.
     */
    private double timeClose = 0.0;
    private double middleCount = 0.0;
    List<String> XLabel = new ArrayList<String>();
    List<String> YLabel = new ArrayList<String>();
    /**
     * Hour labels used outside the GJS app. reCalculate picks the slot matching lastPointTime's
     * hour and steps back one slot per label.
     */
    private String sjsTimes[] = { "20:00", "21:00", "22:00", "23:00", "00:00",
            "01:00", "02:30/9:00", "10:00", "11:00", "14:00", "15:00" };
    /**
     * Timestamp and list index of the latest point whose timestamp is a multiple of 3600. These
     * anchor the x labels, and both keep their old values when no such point is found.
     */
    private long lastPointTime = 0;
    private int lastPoint = 0;

    private XYMultipleSeriesDataset dataSet = new XYMultipleSeriesDataset();// 集
    private GraphicalView chartView;// 创建视图
    private XYSeries seriesData = new XYSeries("");// 设置数据信息
    private XYMultipleSeriesRenderer renderer;// 设置内部渲染器
    private XYSeriesRenderer seriesRenderer;// 设置内部单条曲线渲染器

    // 创建实例对象，实现xy轴的绘制
    private SimpleTimesChart chart;

    public TradeTimesDelegate(Context context) {

        dataSet.addSeries(seriesData);
        renderer = new XYMultipleSeriesRenderer();// 设置内部渲染器
        seriesRenderer = new XYSeriesRenderer();// 设置内部单条曲线渲染器
        renderer.addSeriesRenderer(seriesRenderer);

        int length = renderer.getSeriesRendererCount();
        for (int i = 0; i < length; i++) {
            ((XYSeriesRenderer) renderer.getSeriesRendererAt(i))
                    .setFillPoints(true);// 设置填充点信息
        }

        renderer.setXAxisMin(0);// 设置x轴最小值
        // A fixed width of 360 points, matching the size at which both setters trim timeList.
        renderer.setXAxisMax(360);// 设置x轴最大值
        renderer.setYAxisMin((float) 0.00D);// 设置y轴最小值
        renderer.setYAxisMax(10.0D);// 设置y轴最大值

        renderer.setAxesColor(context.getResources().getColor(
                R.color.color_dddddd));// 设置xy轴的颜色
        renderer.setLabelsColor(context.getResources().getColor(
                R.color.color_969696));// 设置标签颜色
        renderer.setApplyBackgroundColor(true);
        renderer.setBackgroundColor(context.getResources().getColor(
                R.color.color_f9f9f9));// 设置背景颜色
        renderer.setMarginsColor(context.getResources().getColor(
                R.color.color_f9f9f9));// 设置边距颜色

        // Numeric labels are turned off on both axes; reCalculate adds custom text labels instead.
        renderer.setXLabels(0);// 设置是否显示x轴的具体数值，为0时表示不显示，
        for (int i = 0; i < YLabel.size(); i++) {
            renderer.addYTextLabel(Double.valueOf(YLabel.get(i)),
                    YLabel.get(i));// *使用自定义数值填充y轴坐标
        }
        renderer.setYLabels(0);// 设置是否显示y轴的具体数值，为0时表示不显示

        renderer.setShowCustomTextGridY(true);// *使用自定义数值填充y轴
        renderer.setShowGrid(true);// 设置是否显示网格
        renderer.setGridColor(context.getResources().getColor(
                R.color.color_dddddd));// 设置中间网格的颜色
        renderer.setShowLegend(false);// 设置不显示曲线的描述信息
        renderer.setXLabelsAlign(Paint.Align.LEFT);// 设置x抽标签对齐的位置
        renderer.setYAxisColor(context.getResources().getColor(
                R.color.color_f9f9f9));// 设置y轴为同一背景色，即不显示y轴
        renderer.setYLabelsAlign(Paint.Align.LEFT);// 设置y标签对齐的位置
        renderer.setYLabelsColor(0, context.getResources().getColor(
                R.color.color_969696));// 设置标签颜色
        renderer.setXLabelsColor(context.getResources().getColor(
                R.color.color_969696));// 设置x轴标签的颜色

        renderer.setPanEnabled(false);// 设置不可用手指拖动屏幕
        renderer.setZoomEnabled(false, false);// 设置不可用手指放大缩小屏幕
        renderer.setZoomButtonsVisible(false);// 是否显示放大或者缩小的按钮
        renderer.setExternalZoomEnabled(false);// 设置外部不可放大缩小
        renderer.setLabelsTextSize(PixelUtil.sp2px(context, 8));// 设置标签文大小
        renderer.setPointSize(0.0F);

        renderer.setMargins(new int[] { PixelUtil.dp2px(context, 0.0F),
                PixelUtil.dp2px(context, 0.0F), PixelUtil.dp2px(context, 0.0F),
                PixelUtil.dp2px(context, 0.0F) });

        // 设置渲染器颜色
        seriesRenderer.setColor(context.getResources().getColor(
                R.color.color_009cee));// 设置曲线颜色
        seriesRenderer.setLineWidth(PixelUtil.dp2px(context, 1.5F));// 设置曲线宽度
        seriesRenderer.setDisplayChartValues(true);// 设置显示点

        seriesRenderer.addFillOutsideLine(new XYSeriesRenderer.FillOutsideLine(
                XYSeriesRenderer.FillOutsideLine.Type.BELOW));// 设置曲线下外部填充

        // Dataset and renderer are shared with the chart, so later changes to seriesData and
        // renderer show on the next redraw.
        chart = new SimpleTimesChart(dataSet, renderer, context);
        chart.setLastPointFill(true);
        chart.setLastPriceRect(true);

    }

    /**
     * 获取view内容
     */
    public GraphicalView getChartView(Context context) {
        // Each call makes a new view and keeps only that one for invalidation.
        chartView = new GraphicalView(context, chart);
        return chartView;
    }

    /**
     * 设置分时数据
     * 
     * @param timeData
     */
    public void setTimeData(TimeData timeData) {
        timeList.clear();
        tempTimeList.clear();
        // timeData must be non-null. Its list is copied, so trimming never touches the caller's
        // list.
        tempTimeList.addAll(timeData.getDataList());
        // 计算尾部整点
        calculateLastPoint(tempTimeList);

        // With 360 or more points, the kept range runs from 301 points before the latest
        // whole-hour point to the end, clamped at 0. For example, 400 points with the latest hour
        // at index 380 keep indices 79 to 399, which is 321 points. Fewer points are kept whole.
        if (tempTimeList.size() >= 360) {
            // 从最后一个整点前301个点开始保留
            timeList.addAll(tempTimeList.subList(
                    lastPoint - 301 < 0 ? 0 : lastPoint - 301,
                            tempTimeList.size()));
        } else {
            timeList.addAll(tempTimeList);
        }
        timeClose = timeData.getLastClosePrice();
        reCalculate();
    }

    /**
     * 计算尾部点位置
     * 
     * @param tempList
     */
    private void calculateLastPoint(List<OHLCEntity> tempList) {
        // Scans backwards so the first hit is the latest whole-hour point. Timestamps must parse
        // as longs, or parseLong throws.
        for (int i = tempList.size() - 1; i >= 0; i--) {
            // 计算整点的位置
            if (Long.parseLong(tempList.get(i).getShowKlineDate()) % 3600 == 0) {
                lastPointTime = Long.parseLong(tempList.get(i).getShowKlineDate());
                lastPoint = i;
                break;
            }
        }
    }

    /**
     * 单条数据计算尾部点位置
     */
    private void calculateLastPoint(OHLCEntity tempList,int index) {

        // 计算整点的位置
        if (Long.parseLong(tempList.getShowKlineDate()) % 3600 == 0) {
            // Updates the markers only when this point falls on a whole hour.
            lastPointTime = Long.parseLong(tempList.getShowKlineDate());
            lastPoint = index;
        }
    }
    
    /**
     * 推送下来的单条数据处理
     * 1.移动数据
     * 2.修正y轴
     * 3.修正标签
     */
    public void setSingleTimeData (List<OHLCEntity> data) {
        // Needs a loaded history, so pushes before setTimeData are dropped. Only the first element
        // of data is used.
        if ((data == null) || data.size() <= 0 || timeList.isEmpty()) {
            return;
        }
        
        // 更新数据
        if (data.get(0).getShowKlineDate().equals(timeList.get(timeList.size()-1).getShowKlineDate())){
            //当前时间点未更新 覆盖
            timeList.set(timeList.size()-1,data.get(0));
        }
        else {
            // A new timestamp appends. A timestamp equal to the last point's replaces that point,
            // so repeated pushes within one period update it in place.
            timeList.add(data.get(0));
            // 计算整点位置
            calculateLastPoint(data.get(0), timeList.size()-1);
        }
        
        // Past 360 points, the whole-hour marker is refreshed on the untrimmed list and then the
        // last 301 points are kept; 361 points, for example, keep indices 60 to 360.
        if (timeList.size() > 360) {
            // 计算整点位置
            calculateLastPoint(timeList);
            // The copy detaches timeList from the longer list that subList would otherwise stay a
            // view of.
            timeList = new ArrayList<OHLCEntity>(timeList.subList(timeList.size() - 301, timeList.size()));
        }
        
        // 修正曲线
        reCalculate();
    }

    /**
     * 重新计算图表
     */
    private void reCalculate() {
        // The minimum of 0.01 applied next keeps the y range from collapsing when the price has
        // not moved.
        middleCount = calculateMax();
        //一分钟一行情 会有价格不会动的情况，也就是最大值等于最小值
        if (middleCount < 0.01)
            middleCount = 0.01f;
        // 定义y轴范围
        renderer.setYAxisMin((float) (timeClose - middleCount));
        // The top gets 10% extra room: close 100 and deviation 2 give a y range of 98 to 102.2.
        renderer.setYAxisMax((float) (timeClose + middleCount * 1.1f));

        // Series and text labels are cleared so each rebuild starts from scratch.
        seriesData.clear();
        renderer.clearXTextLabels();// 清除标签
        renderer.clearYTextLabels();// 清除标签
        // 添加数据
        
        if (CommonFunc.isAppGJS()) {
            // Walking back from the last point, every index divisible by 60 gets a label one hour
            // earlier than the one before. With 301 points, index 300 shows lastPointTime, index
            // 240 an hour earlier, down to index 0 at five hours earlier. Points sit at x = i + 1
            // and labels at x = i.
            int j = 0;
            for (int i = timeList.size() - 1; i >= 0; i--) {
                seriesData.add(i + 1, timeList.get(i).getClose());

                // 每60个放置一个标签
                if (i % 60 == 0) {
                    renderer.addXTextLabel(
                            i,
                            MiscUtil.getSimpleTimeFormat(lastPointTime - j
                                    * 3600, "HH:mm"));
                    j++;
                }
            }
        }
        else {
            
            int index = 0;
            // Finds the sjsTimes slot whose hour matches lastPointTime. Hour 13 uses slot 8,
            // "11:00", and an hour with no match leaves slot 0.
            if (!MiscUtil.getSimpleTimeFormat(lastPointTime, "HH").equals("13")) {
                
                for (int i = 0; i < sjsTimes.length; i++) {
                    if(sjsTimes[i].startsWith(
                            MiscUtil.getSimpleTimeFormat(lastPointTime, "HH") + ":")){
                        index = i;
                        break;
                    }
                }
            }
            else {
                index = 8;
            }
            int j = 0;
            for (int i = timeList.size() - 1; i >= 0; i--) {
                seriesData.add(i + 1, timeList.get(i).getClose());
                
                // 每60个放置一个标签
                if (i % 60 == 0) {
                    renderer.addXTextLabel(i,
                            sjsTimes[index - j < 0 ? 0 : index - j]);
                    j++;
                }
            }
        }
        renderer.setShowCustomTextGridX(true);
        renderer.setXRoundedLabels(true);
        renderer.setShowCustomTextGridY(false);

        YLabel.clear();
        // The label texts read close minus and plus the deviation, rounded to two places, but they
        // are placed at close − 0.95·dev and close + 0.85·dev, within the axis range. With close
        // 100 and deviation 2, the texts read 98 and 102 at heights 98.1 and 101.7.
        YLabel.add("  " + MiscUtil.roundFormat((float) (timeClose - middleCount), 2));
        YLabel.add("  " + MiscUtil.roundFormat((float) (timeClose + middleCount), 2));

        String maxY = MiscUtil.roundFormat((float) (timeClose + middleCount * 0.85), 2);
        String minY = MiscUtil.roundFormat((float) (timeClose - middleCount * .95), 2);
        renderer.addYTextLabel(Double.valueOf(minY), YLabel.get(0));
        renderer.addYTextLabel(Double.valueOf(maxY), YLabel.get(1));
        
        // The last price is set only when timeList has points.
        if (!timeList.isEmpty()) {
            chart.setLastPrice(timeList.get(timeList.size()-1).getClose());
        }
        // chartView comes from getChartView, so that method must have run before this call.
        chartView.invalidate();// 更新图表
    }

    /**
     * 取最大最小值与昨收的最大偏差，作为y轴范围绘制依据
     * 
     * @return 最大偏差
     */
    private double calculateMax() {
        // Finds the highest and lowest close in timeList and returns whichever lies farther from
        // timeClose. For example, close 100 with closes from 99 to 102.5 gives 2.5. An empty list
        // leaves both at 0, giving the absolute value of timeClose.
        double max = 0.0f;
        int i;
        for (i = 0; i < timeList.size(); i++) {
            if (i == 0) {
                max = timeList.get(i).getClose();
            } else if (max < timeList.get(i).getClose()) {
                max = timeList.get(i).getClose();
            }
        }

        double min = 0.0f;
        for (i = 0; i < timeList.size(); i++) {
            if (i == 0) {
                min = timeList.get(i).getClose();
            } else if (min > timeList.get(i).getClose()) {
                min = timeList.get(i).getClose();
            }
        }
        return Math.abs(max - timeClose) > Math.abs(min - timeClose) ? Math.abs(max
                - timeClose) : Math.abs(min - timeClose);

    }

}
