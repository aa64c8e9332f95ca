/*
 * Draws a filled single-line chart of net holdings with AChartEngine. The constructor adds one
 * XYSeries to the dataset and styles the renderer: colours, grid, no legend, no pan or zoom, zero
 * margins and custom axis labels. It then wraps the chart in the GraphicalView that callers get
 * from getChartView. setETFData stores the list in reverse order. reCalculate then rescales the
 * axes, rebuilds the points and X labels, and invalidates the view so it redraws.
 */
package com.obronia.gjs.view;

import android.content.Context;
import android.graphics.Paint;

import com.obronia.common.utils.PixelUtil;
import com.obronia.gjs.R;
import com.obronia.gjs.live.bean.EtfData;

import java.util.ArrayList;
import java.util.List;

import org.achartengine.GraphicalView;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

/**
 * ETF净持仓走势图
 */
public class ETFNewDelegate {

    /**
     * Holds the latest data in the reverse of the order given to setETFData.
     */
    private List<EtfData> timeList = new ArrayList<EtfData>();

    private double timeClose = 0.0;
    private double middleCount = 0.0;//中间数

    List<String> XLabel = new ArrayList<String>();//X轴标签
    List<String> YLabel = new ArrayList<String>();//Y轴标签

    private ETFChart chart;
    // 数据集容器即XYMultipleSeriesDataset，存储渲染器使用的各种序列（XY轴的点集合）
    private XYMultipleSeriesDataset dataSet = new XYMultipleSeriesDataset();
    // 渲染器，管理XYSeriesRenderer
    private XYMultipleSeriesRenderer renderer;
    // 单条线的数据，每条线生成一个XYSeries对象(各种点的集合)。
    private XYSeries seriesData = new XYSeries("");
    // 单个渲染器（决定单个线条的展示样式），渲染(决定曲线显示的颜色，粗细等)
    private XYSeriesRenderer seriesRenderer;

    private GraphicalView chartView;


    /**
     * Axis ranges set here apply until the first non-empty setETFData call replaces them.
     */
    public ETFNewDelegate(Context context) {
        // 往dataSet里装线条的点集合，为了得到该系列的线条，还得指定线条的渲染样式
        dataSet.addSeries(seriesData);
        renderer = new XYMultipleSeriesRenderer();
        seriesRenderer = new XYSeriesRenderer();
        renderer.addSeriesRenderer(seriesRenderer);

        // Only one series renderer has been added, so this loop turns on filled points for that
        // one line.
        int length = renderer.getSeriesRendererCount();
        for (int i = 0; i < length; i++) {
            XYSeriesRenderer r = (XYSeriesRenderer) renderer // 得到每条线的渲染器
                    .getSeriesRendererAt(i);
            r.setFillPoints(true);
        }

        renderer.setXAxisMin(0);
        renderer.setXAxisMax(32);
        renderer.setYAxisMin(0);
        renderer.setYAxisMax(10);
        renderer.setAxesColor(context.getResources().getColor(R.color.color_E5E5E5));// 设置坐标轴颜色
        renderer.setLabelsColor(context.getResources().getColor(R.color.color_E5E5E5));// 设置坐标轴标签颜色
        renderer.setApplyBackgroundColor(true);

        renderer.setBackgroundColor(context.getResources().getColor(R.color.color_ffffff));// 表格背景
        renderer.setMarginsColor(context.getResources().getColor(R.color.color_ffffff));// 背景

        renderer.setXLabels(0);// 不自动生成x轴标签

        for (int i = 0; i < YLabel.size(); i++) {
            renderer.addYTextLabel(Double.valueOf(YLabel.get(i)), YLabel.get(i));
        }
        // Zero automatic Y labels, so only text labels added through addYTextLabel appear.
        renderer.setYLabels(0);

        renderer.setShowCustomTextGridY(true);// 表格Y显示自定义文本
        renderer.setShowCustomTextGridX(true);// 表格X显示自定义文本
        // 控制网格是否显示
        renderer.setShowGrid(true);
        renderer.setGridColor(context.getResources().getColor(R.color.color_E5E5E5));// 网格颜色

        renderer.setShowLegend(false);// 隐藏图例
        // 设置X轴标签对齐
        renderer.setXLabelsAlign(Paint.Align.LEFT);
        // 设置Y轴颜色
        renderer.setYAxisColor(context.getResources().getColor(R.color.color_E5E5E5));
        // 设置Y轴标签对齐
        renderer.setYLabelsAlign(Paint.Align.RIGHT);
        // 第一参数：Y轴索引，第二参数：Y轴标签颜色
        renderer.setYLabelsColor(0, context.getResources().getColor(R.color.color_d5d5d5));
        // X轴文字色
        renderer.setXLabelsColor(context.getResources().getColor(R.color.color_d5d5d5));
        renderer.setPanEnabled(false); // 禁用拖动
        renderer.setZoomEnabled(false, false);// 禁用x或y缩放

        renderer.setZoomButtonsVisible(false);
        renderer.setExternalZoomEnabled(false);// 禁用外部缩放
        renderer.setLabelsTextSize(PixelUtil.sp2px(context, 8));// 设置坐标轴标签字号
        renderer.setPointSize(0f);// 把点大小设为0来去掉显示点 0f不显示曲线上的点

        // 图形的四边框距离屏幕边缘距离
        // 第一个参数为上边框到上部距离，第二个参数为左边框离左边屏幕距离，第三个参数为下边框到到下部距离，第四个参数为右边框离右边屏幕距离
        renderer.setMargins(new int[]{PixelUtil.dp2px(context, 0.0F), // 上
                PixelUtil.dp2px(context, 0.0F), // 左
                PixelUtil.dp2px(context, 0.0F), // 下
                PixelUtil.dp2px(context, 0.0F) // 右
        });

        //XYSeriesRenderer设置粗细和颜色
        seriesRenderer.setColor(context.getResources().getColor(R.color.color_009cee));
        seriesRenderer.setLineWidth(PixelUtil.dp2px(context, 1));
        // 显示点上的值
        seriesRenderer.setDisplayChartValues(true);


        // 填充曲线下方区域
        XYSeriesRenderer.FillOutsideLine fill = new XYSeriesRenderer.FillOutsideLine(
                XYSeriesRenderer.FillOutsideLine.Type.BELOW);
        seriesRenderer.addFillOutsideLine(fill);


        // The chart keeps dataSet and renderer, so changes made later in reCalculate show once
        // chartView is invalidated.
        chart = new ETFChart(dataSet, renderer, context);
        chartView = new GraphicalView(context, chart);
    }


    public GraphicalView getChartView() {
        return chartView;
    }


    /**
     * Null or empty input is ignored and the previous chart stays. Otherwise the list is copied in
     * reverse, so [a, b, c] becomes [c, b, a], before recalculating.
     */
    public void setETFData(List<EtfData> list) {
        if (list != null && list.size() > 0) {

            timeList.clear();
            for (int i = list.size() - 1; i >= 0; i--) {
                timeList.add(list.get(i));
            }

            reCalculate();
        }


    }

    private void reCalculate() {

        // X spans 1 to the item count, matching the point x values of i + 1. Y gets half a percent
        // of margin on each side: min 800 and max 900 give a range of 796 to 904.5.
        renderer.setXAxisMin(1);
        renderer.setXAxisMax(timeList.size());
        renderer.setYAxisMin((float) (calculateMin() * 0.995f));
        renderer.setYAxisMax((float) (calculateMax() * 1.005f));


        seriesData.clear();
        renderer.clearXTextLabels();
        renderer.clearYTextLabels();
        int j = 0;
        // Points are added from the last index down; each sits at x = i + 1, with its net holding
        // converted by Double.valueOf.
        for (int i = timeList.size() - 1; i >= 0; i--) {
            seriesData.add(i + 1, Double.valueOf(timeList.get(i).getNetHoldTon()));

            // Every eighth index except 0 gets a date label at x = i; with 30 items, labels land
            // at 8, 16 and 24.
            if (i % 8 == 0 && i != 0) {

                renderer.addXTextLabel(i, formatTime(timeList.get(i).getDate()));
                j++;
            }


        }

        chartView.invalidate();
    }


    /**
     * A linear scan seeded with the first value; it returns 0.0 for an empty list, which
     * reCalculate never sees because setETFData ignores empty input.
     */
    private double calculateMax() {
        double max = 0.0;

        for (int i = 0; i < timeList.size(); i++) {
            if (i == 0) {
                max = Double.valueOf(timeList.get(i).getNetHoldTon());
            } else {
                if (max < Double.valueOf(timeList.get(i).getNetHoldTon())) {
                    max = Double.valueOf(timeList.get(i).getNetHoldTon());
                }
            }
        }

        return max;
    }

    /**
     * Same scan as calculateMax, but keeps the smallest value.
     */
    public double calculateMin() {
        double min = 0.0;

        for (int i = 0; i < timeList.size(); i++) {
            if (i == 0) {
                min = Double.valueOf(timeList.get(i).getNetHoldTon());
            } else {
                if (min > Double.valueOf(timeList.get(i).getNetHoldTon())) {
                    min = Double.valueOf(timeList.get(i).getNetHoldTon());
                }
            }
        }

        return min;
    }


    /**
     * Splits the text into 4 characters, 2 characters and the rest, so "12345678" becomes
     * "1234-56-78". Null, or text shorter than 6 characters, makes substring throw, and the input
     * is returned unchanged.
     */
    private String formatTime(String time) {
        try {
            String year = time.substring(0, 4);
            String month = time.substring(4, 6);
            String day = time.substring(6, time.length());

            return year + "-" + month + "-" + day;
        } catch (Exception e) {
        }

        return time;

    }


}
