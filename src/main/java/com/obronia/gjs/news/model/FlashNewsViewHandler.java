/*
 * Fills one flash-news row from a FlashNews item. The HTML content becomes the title, coloured by
 * category. The row of former, expected and actual values is hidden when all three are empty. A
 * result icon appears only for categories 3 and 4 with a result code from 1 to 5, the star bar
 * appears only when a star value exists, and long times are shortened. Every view is set on each
 * bind, so a recycled row keeps nothing from its last item.
 */
package com.obronia.gjs.news.model;

import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.obronia.baselib.adapter.IViewHandler;
import com.obronia.baselib.adapter.ViewHolder;
import com.obronia.gjs.R;
import com.obronia.gjs.news.bean.FlashNews;

public class FlashNewsViewHandler implements IViewHandler<FlashNews> {

	@Override
	public int getResId() {
		return R.layout.news_item;
	}

	@Override
	public int getUniqueItemTypeId() {
		return R.layout.news_item;
	}

	@Override
	public void handleView(ViewHolder holder, int positon, FlashNews data, ViewGroup parent) {
		ImageView titleNews = (ImageView) holder.get(R.id.news_type);
		TextView titleNewsText = (TextView) holder.get(R.id.news_title);
		LinearLayout news_mid_linear = (LinearLayout) holder.get(R.id.news_mid_linear);
		TextView newsTime = (TextView) holder.get(R.id.news_time);
		TextView newsBeforeText = (TextView) holder.get(R.id.news_beforeValue);
		TextView newsExpectText = (TextView) holder.get(R.id.news_expect);
		TextView newsResultText = (TextView) holder.get(R.id.news_result);
		RatingBar newsStartBar = (RatingBar) holder.get(R.id.news_start);
		// fromHtml keeps the styled text, so markup in the content shows as formatting rather than
		// raw tags.
		titleNewsText.setText(Html.fromHtml(data.getContent()));
		// The middle row is hidden only when all three values are empty; otherwise each empty
		// value shows as blank text beside the others.
		if(TextUtils.isEmpty(data.getBeforeValue()) &&
			TextUtils.isEmpty(data.getExpect()) &&
			TextUtils.isEmpty(data.getInfact())){
			news_mid_linear.setVisibility(View.GONE);
		}else{
			news_mid_linear.setVisibility(View.VISIBLE);
			newsBeforeText.setText(TextUtils.isEmpty(data.getBeforeValue()) ? "" : "前值:" + data.getBeforeValue());
			newsExpectText.setText(TextUtils.isEmpty(data.getExpect()) ? "" : "预期:" + data.getExpect());
			// The actual value is tested for null rather than emptiness, so an empty string still
			// shows the 实际: label with nothing after it.
			newsResultText.setText(data.getInfact() == null ? "" : "实际:" + data.getInfact());
		}
		
		// Category 4 is both red and eligible for a result icon below.
		if(data.getCategory() == 2 || data.getCategory() == 4){
			titleNewsText.setTextColor(titleNewsText.getResources().getColor(R.color.color_red));
		}else{
			titleNewsText.setTextColor(titleNewsText.getResources().getColor(R.color.color_black));
		}
		
		Drawable drawable = null;
		if(data.getCategory() == 3 || data.getCategory() == 4){
			// Result codes 1 to 5 pick news_1 to news_5; 0 and any other code leave drawable null,
			// which hides the icon below.
			switch (data.getResult()) {
				case 1:
					drawable = titleNews.getResources().getDrawable(R.drawable.news_1);
					break;
				case 2:
					drawable = titleNews.getResources().getDrawable(R.drawable.news_2);
					break;
				case 3:
					drawable = titleNews.getResources().getDrawable(R.drawable.news_3);
					break;
				case 4:
					drawable = titleNews.getResources().getDrawable(R.drawable.news_4);
					break;
				case 5:
					drawable = titleNews.getResources().getDrawable(R.drawable.news_5);
					break;
				case 0:
				default:
					break;
			}
		}
		if(drawable != null){
			titleNews.setVisibility(View.VISIBLE);
			titleNews.setImageDrawable(drawable);
		}else{
			titleNews.setVisibility(View.GONE);
		}
		if(data.getStar() != null){
			newsStartBar.setVisibility(View.VISIBLE);
			newsStartBar.setRating(data.getStar() == null ? 0 : data.getStar());
		}else{
			newsStartBar.setVisibility(View.GONE);
		}
		// Times longer than six characters keep their first five, e.g. 09:30:00 becomes 09:30;
		// shorter or empty times are shown as given.
		newsTime.setText(!TextUtils.isEmpty(data.getTime()) && data.getTime().length() > 6 ? data.getTime().substring(0,5) : data.getTime());
	}

}
