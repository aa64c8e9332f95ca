/*
 * Feeds a ListView from one mixed list in which NewsItemData entries become clickable
 * analyst-comment rows and String entries become group-header rows. getCount guards against a null
 * list, so the other methods are reached only once a list is set through the constructor or
 * setmList. Each getView call inflates a new row for the entry's type and fills it from that
 * entry. The passed-in convertView is not reused.
 */
package com.obronia.gjs.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obronia.baselib.images.CImageLoader;
import com.obronia.gjs.R;
import com.obronia.gjs.home.bean.NewsItemData;

import java.util.List;

public class IndexAdapter extends BaseAdapter {
	
	/**
	 * Holds mixed entries. For any type other than NewsItemData or String, no new view is built,
	 * so getView returns whatever convertView it was given.
	 */
	private List<Object> mList;
	private Context mContext;

	public IndexAdapter(Context context, List<Object> list) {
		super();
		this.mContext = context;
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

		// Only comment rows respond to taps. Header strings are disabled so they cannot be
		// selected.
		Object obj = mList.get(position);
		if (obj instanceof NewsItemData) {
			return true;
		}

		return false;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		Object obj = mList.get(position);
		try {
			if (obj instanceof NewsItemData) {
				NewsItemData entitiy = (NewsItemData) obj;
				convertView = LayoutInflater.from(mContext).inflate(R.layout.item_index_analyst, null);
				
				ImageView newsUserImage = (ImageView) convertView.findViewById(R.id.index_analyst_avator);
				ImageView view = (ImageView) convertView.findViewById(R.id.index_analyst_class);
				TextView newsUserName = (TextView) convertView.findViewById(R.id.index_analyst_name);
				TextView commentTime = (TextView) convertView.findViewById(R.id.index_comment_time);
				TextView newsTitle = (TextView) convertView.findViewById(R.id.index_comment_title);
				TextView content = (TextView) convertView.findViewById(R.id.index_comment_content);
				
				// The user field packs name and avatar as comma-separated parts. For example,
				// "Ann,a.png" gives the name "Ann" and loads the avatar from "a.png", falling back
				// to R.drawable.gf. With a single part only the name is set, and an empty field
				// sets neither.
				String[] userArray = null;
				String user = entitiy.getUser();
				if (!TextUtils.isEmpty(user)) {
                    userArray = user.split(",");
                }
				
				//设置头像
				if (userArray != null && userArray.length >= 2) {
	                CImageLoader.getInstance().load(newsUserImage, userArray[1], R.drawable.gf);
	                
				}
				
				//设置评论时间
				String time = "";
				if (entitiy.getStatus() > 0) {
                    time = entitiy.getCreated().substring(5, entitiy.getCreated().length() - 3);
                } else {
                    if (entitiy.getLabel().equals("今天")) {
                        time = entitiy.getBefore();
                    } else {
                        time = entitiy.getPub();
                    }
                }
				if (userArray != null && userArray.length >= 1) {
					newsUserName.setText(userArray[0]);
				}
				// The shown time comes from getFormatShowTime. Title and content are parsed as
				// HTML and left untouched when null.
				commentTime.setText(entitiy.getFormatShowTime());
				if (entitiy.getTitle() != null) {
					newsTitle.setText(Html.fromHtml(entitiy.getTitle()));
				}
				if (entitiy.getContent() != null) {
					content.setText(Html.fromHtml(entitiy.getContent()));
				}
				
			} else if (obj instanceof String) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.index_news_group, null);
				// Header rows are inflated with visibility GONE. The header at position 0 also
				// gets its top layout set to full width and wrapped height.
				convertView.setVisibility(View.GONE);
				RelativeLayout top_layout = (RelativeLayout) convertView.findViewById(R.id.top_layout);
				if (position == 0) {
					RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
					top_layout.setLayoutParams(layoutParams);
				}
				TextView groupName = (TextView) convertView.findViewById(R.id.news_groupName);
				groupName.setText((String)obj);
			}
		} catch (Exception e) {
			// Any exception while filling the row is printed, and the partly filled or incoming
			// view is still returned.
			e.printStackTrace();
		}
		
		return convertView;
	}
	
	private class ViewHolder {

        private ImageView newsUserImage;
        private TextView newsTitle;
        private TextView newsUserName;
        private TextView newsCategroy;
        private TextView newsImage;
        private TextView newsTop;
    }
	
	public List<Object> getmList() {
		return mList;
	}

	/**
	 * Swapping the list does not notify the ListView, so callers must call notifyDataSetChanged
	 * afterwards.
	 */
	public void setmList(List<Object> mList) {
		this.mList = mList;
	}
}
