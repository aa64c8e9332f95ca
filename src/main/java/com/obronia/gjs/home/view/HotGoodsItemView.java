/*
 * Shows one row of the hot goods list: the exchange and product name, last price, price change and
 * change rate, over a highlight layer that flashes when the shown price changes. init inflates the
 * layout and binds the views once. loadData recolors and refills them from a GjsMarketItem, and
 * compares the price text on screen with the new one to decide whether to flash.
 */
package com.obronia.gjs.home.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obronia.gjs.R;
import com.obronia.gjs.entity.GjsMarketItem;
import com.obronia.gjs.utils.MiscUtil;

/**
 * 热门商品列表item
 */
public class HotGoodsItemView extends RelativeLayout{

    private TextView goodsName;
    private TextView goodsPrice;
    private TextView fluctuatePrice;
    private TextView fluctuatePercent;
    /**
     * Background layer behind the row; its color follows the sign of the change rate and its alpha
     * drives the flash.
     */
    private RelativeLayout goodsMainLayout2;

    public HotGoodsItemView(Context context) {
        super(context);
        init(context, null);
    }

    public HotGoodsItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public HotGoodsItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs){

        LayoutInflater.from(context).inflate(R.layout.view_hotgoods_item, this, true);

        goodsName = (TextView) findViewById(R.id.goods_name);
        goodsPrice = (TextView) findViewById(R.id.goods_price);
        fluctuatePrice = (TextView) findViewById(R.id.fluctuate_price);
        fluctuatePercent = (TextView) findViewById(R.id.fluctuate_percent);

        goodsMainLayout2 = (RelativeLayout) findViewById(R.id.goods_main2);
    }

    /**
     * 热门商品
     * @param marketItem
     * @param hasError
     */
    public void loadData(final GjsMarketItem marketItem, boolean hasError){

        String exchangeName = MiscUtil.getExchangeName(getContext(), marketItem.getExchange());
        // A missing product name leaves the earlier name in place.
        if(!TextUtils.isEmpty(marketItem.getProdName())) {
            goodsName.setText(exchangeName + marketItem.getProdName());
        }

        /**
         * 闪动时的判断条件
         */
        String cachedPrice = goodsPrice.getText().toString();

        int textColor;
        // Only a negative change rate picks the first text and background colors; zero uses the
        // second pair.
        if(marketItem.getPxChangeRate() < 0){
            textColor = getResources().getColor(R.color.color_56c156);
            goodsMainLayout2.setBackgroundColor(getResources().getColor(R.color.color_f5fbf5));

        }else {
            textColor = getResources().getColor(R.color.color_ff5949);
            goodsMainLayout2.setBackgroundColor(getResources().getColor(R.color.color_fef5f6));
        }

        goodsPrice.setTextColor(textColor);

        fluctuatePrice.setTextColor(textColor);
        fluctuatePercent.setTextColor(textColor);

        // On error the three values show "--" and the layer's alpha is left as it was, with no
        // flash.
        if(hasError){
            goodsPrice.setText("--");
            fluctuatePrice.setText("--");
            fluctuatePercent.setText("--");
        }else {
            goodsPrice.setText(MiscUtil.roundFormat(marketItem.getLastPx(), 2));
            fluctuatePrice.setText(MiscUtil.roundFormat(marketItem.getPxChange(), 2));
            fluctuatePercent.setText(MiscUtil.getPercentFormat(marketItem.getPxChangeRate()));

            /**
             * 观察行情变化
             * 透明与不透明切换
             */
            if(!cachedPrice.equals(MiscUtil.roundFormat(marketItem.getLastPx(), 2))){
                // Reached when the old text, read before it was overwritten above, differs from
                // the new price, for example "3880.00" becoming "3881.50"; the layer fades in over
                // 500 ms and, with one reversed repeat, fades back out over another 500 ms.
                ObjectAnimator animator = ObjectAnimator.ofFloat(goodsMainLayout2, "alpha", 0f, 1f);
                animator.setDuration(500l);
                animator.setRepeatCount(1);
                animator.setRepeatMode(ValueAnimator.REVERSE);
                animator.start();
            }else {
                // An unchanged price keeps the layer fully transparent, so it is visible only
                // during a flash.
                goodsMainLayout2.setAlpha(0);
            }
        }
    }
}
