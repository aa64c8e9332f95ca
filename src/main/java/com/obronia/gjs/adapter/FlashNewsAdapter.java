/*
 * Shows flash news items in a list whose rows are never enabled for selection or clicks. Each
 * getView call inflates a new row and renders the HTML content as the title. It then fills an
 * optional line of former, expected and actual values, a category-driven title colour and icon, a
 * star rating and the time. Binding runs inside a try block, so a failure partway is printed and
 * the partly filled row is still returned.
 */
package com.obronia.gjs.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.obronia.gjs.R;
import com.obronia.gjs.news.bean.FlashNews;

import java.util.List;

/**
 * 快讯列表Adapter
 * 
 */
public class FlashNewsAdapter extends BaseAdapter {
	private Context context;
	/**
	 * getCount treats null as empty, but getView indexes the list, so it must hold an entry for
	 * each position the ListView asks for.
	 */
	private List<FlashNews> mList;
	
	public FlashNewsAdapter(Context context, List<FlashNews> list) {
		this.context = context;
		this.mList = list;
	}

	@Override
	public int getCount() {
		return mList != null ? mList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public boolean isEnabled(int position) {
		return false;
	}
	
	

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		convertView = LayoutInflater.from(context).inflate(R.layout.news_item, null);
		FlashNews news = mList.get(position);
		ImageView titleNews = (ImageView)convertView.findViewById(R.id.news_type);
		TextView titleNewsText = (TextView)convertView.findViewById(R.id.news_title);
		// Html.fromHtml turns markup in the content into styled text for the title.
		titleNewsText.setText(Html.fromHtml(news.getContent() ));
		
		LinearLayout news_mid_linear = (LinearLayout)convertView.findViewById(R.id.news_mid_linear);
		TextView newsTime = (TextView)convertView.findViewById(R.id.news_time);
		TextView newsBeforeText = (TextView)convertView.findViewById(R.id.news_beforeValue);
		TextView newsExpectText = (TextView)convertView.findViewById(R.id.news_expect);
		TextView newsResultText = (TextView)convertView.findViewById(R.id.news_result);
		RatingBar newsStartBar = (RatingBar)convertView.findViewById(R.id.news_start);
		try{
			// The value line is hidden only when the former and expected values are null or empty
			// and the actual value is null; otherwise each missing part shows an empty string,
			// e.g. only an expected value of 2.1 shows "预期:2.1".
			if(TextUtils.isEmpty(news.getBeforeValue()) && TextUtils.isEmpty(news.getExpect()) && news.getInfact() == null){
				news_mid_linear.setVisibility(View.GONE);
			}else{
				news_mid_linear.setVisibility(View.VISIBLE);
				newsBeforeText.setText(TextUtils.isEmpty(news.getBeforeValue()) ? "" : "前值:" + news.getBeforeValue());
				newsExpectText.setText(TextUtils.isEmpty(news.getExpect()) ? "" : "预期:" + news.getExpect());
				newsResultText.setText(news.getInfact() == null ? "" : "实际:" + news.getInfact());
			}

			// Category 2 only turns the title red; categories 3 and 4 pick an icon from result
			// codes 1 to 5, and 4 also turns the title red; other categories keep the layout's
			// look.
			if (news.getCategory() == 2) {
				titleNewsText.setTextColor(context.getResources().getColor(R.color.color_red));
			}else if(news.getCategory() == 3 || news.getCategory() == 4){
				Drawable drawable = null;
				if(news.getResult() == 1){
					drawable = context.getResources().getDrawable(R.drawable.news_1);
				}else if(news.getResult() == 2){
					drawable = context.getResources().getDrawable(R.drawable.news_2);
				}else if(news.getResult() == 3){
					drawable = context.getResources().getDrawable(R.drawable.news_3);
				}else if(news.getResult() == 4){
					drawable = context.getResources().getDrawable(R.drawable.news_4);
				}else if(news.getResult() == 5){
					drawable = context.getResources().getDrawable(R.drawable.news_5);
				}
				if(news.getCategory() == 4){
					titleNewsText.setTextColor(context.getResources().getColor(R.color.color_red));
				}
				// A result outside 1 to 5 leaves drawable null, so the icon keeps the layout's
				// default.
				if(drawable != null){
					titleNews.setBackgroundDrawable(drawable);
				}
			}

			if(news.getStar() != null){
				newsStartBar.setVisibility(View.VISIBLE);
				// intValue drops any fraction, so a star value of 2.7 gives a rating of 2.
				newsStartBar.setRating(news.getStar() != null ? news.getStar().intValue() : 0F);
			}else{
				newsStartBar.setVisibility(View.GONE);
			}

			newsTime.setText(TextUtils.isEmpty(news.getTime()) && news.getTime().length() > 6 ? news.getTime() : news.getTime().substring(0, 5));
		}catch(Exception e){
			e.printStackTrace();
		}
		return convertView;
	}

	public List<FlashNews> getmList() {
		return mList;
	}

	/**
	 * Only replaces the reference; the rows change after notifyDataSetChanged is called.
	 */
	public void setmList(List<FlashNews> mList) {
		this.mList = mList;
	}
	

}
