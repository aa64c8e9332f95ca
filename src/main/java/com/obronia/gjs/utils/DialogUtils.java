/*
 * Builds full-screen popup dialogs over an Activity's decor view and keeps them in three static
 * PopupWindow slots. popupWindow holds the message, choice, edit and view dialogs. pd holds the
 * loading spinners, the transfer password pad, the calendar and the category list. sjsConfirmPopup
 * holds one confirmation dialog. Each show method does nothing while its slot is showing, so each
 * slot shows one popup at a time, and button handlers dismiss the popup before calling back
 * through BtnClick_callback. Loading timeouts run from Timer through MyTimeTask and mHandler to
 * hide_loading_dialog, and the shared CANCEL listener closes popupWindow and sjsConfirmPopup when
 * their background is tapped.
 */
package com.obronia.gjs.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obronia.baselib.adapter.CommonAdapter;
import com.obronia.gjs.R;
import com.obronia.gjs.activity.AppData;
import com.obronia.gjs.activity.OpenAccountOne;
import com.obronia.gjs.live.bean.CategoryEntity;
import com.obronia.gjs.live.model.OnAnalystSelectChangeListener;
import com.obronia.gjs.view.calendar.CalendarView;
import com.obronia.gjs.view.calendar.OnSelectedChangedListener;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class DialogUtils {
	private static final String TextView = null;
	/**
	 * Slot for the loading, transfer, calendar and category popups. Its users test "pd == null ||
	 * !pd.isShowing()", so a reference that was dismissed but not cleared is simply replaced by
	 * the next show call.
	 */
	public static PopupWindow pd = null;
	/**
	 * Slot for the message-style dialogs. Button handlers and CANCEL set it back to null after
	 * dismissing, so a callback may open a new dialog straight away.
	 */
	public static PopupWindow popupWindow = null;
	public static PopupWindow homeAD = null;
	/**
	 * Written only by showSJSconfirmDialog. Its close paths dismiss it without clearing the
	 * reference, and the isShowing() check in the guard still lets the dialog be rebuilt.
	 */
	public static PopupWindow sjsConfirmPopup = null;
	/**
	 * One shared instance wired to the background view of most popupWindow dialogs and of the SJS
	 * dialog. One tap closes whichever of those two slots is open.
	 */
	public static final DialogUtils.CancelOnClickListener CANCEL = new DialogUtils.CancelOnClickListener();
	/**
	 * Timeout timer for show_loading. hide_loading_dialog cancels it, so a task still pending
	 * cannot later close a newer loading popup.
	 */
	private static Timer timer;
	/**
	 * A no-argument Handler binds to the Looper of the thread that initializes this class.
	 * Messages sent from the Timer thread by MyTimeTask are therefore handled on that thread.
	 */
	private static Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// MyTimeTask sends only this value. Any other what value is ignored.
			case Integer.MAX_VALUE:
				hide_loading_dialog();
				break;
			default:
				break;
			}

		};
	};
	/**
	 * Set back to true each time show_CalendarDialog builds a new calendar.
	 */
	static boolean isFirstSetCalendar = true;

	/**
	 * Checks only the popupWindow slot. A loading popup in pd or the SJS dialog does not count.
	 */
	public static boolean popIsShowing() {
		return popupWindow != null && popupWindow.isShowing();
	}

	/**
	 * Closes both main slots. popupWindow is cleared, while pd keeps its dismissed reference. The
	 * show methods check isShowing(), so the next pd popup is still built fresh.
	 */
	public static void dismiss_dialog() {
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.setFocusable(false);
			popupWindow.dismiss();
			popupWindow = null;
		}
		if (pd != null && pd.isShowing()) {
			pd.setFocusable(false);
			pd.dismiss();
		}
	}

	/**
	 * Uses the R.string.wait text as the title and cannot be cancelled by the user.
	 */
	public static void show_loading_dialog(Context context) {
		show_loading_dialog(context, context.getString(R.string.wait), false);
	}

	/**
	 * Reuses the generic dialog layout with the content and buttons hidden and the loading image
	 * shown. The popup lives in popupWindow, not pd, so only dismiss_dialog, CANCEL or another
	 * popupWindow closer removes it. hide_loading_dialog does not.
	 */
	public static void show_loading_dialog(Context context, String title_text,
			boolean isCancelable) {

		if (popupWindow == null || !popupWindow.isShowing()) {
			View layout = LayoutInflater.from(context).inflate(
					R.layout.pop_dialog_layout, null);
			layout.findViewById(R.id.dialog_context_layout).setBackgroundResource(
					R.drawable.box);
			layout.findViewById(R.id.dialog_content_text).setVisibility(View.GONE);
			layout.findViewById(R.id.dialog_btn_layout).setVisibility(View.GONE);

			TextView title = (TextView) layout
					.findViewById(R.id.dialog_title_text);
			title.setText(title_text);

			ImageView img = (ImageView) layout
					.findViewById(R.id.dialog_loading_img);
			img.setVisibility(View.VISIBLE);

			// The width and height are MATCH_PARENT, so the popup covers the whole window. The
			// popup is focusable and takes key and touch input away from the Activity.
			popupWindow = new PopupWindow(layout, LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT, true);
			// When cancellable, the card is made clickable so it consumes taps itself, and only
			// taps on dialog_bg_view reach CANCEL. A background drawable is what lets a
			// PopupWindow respond to outside touches and the back key.
			if (isCancelable) {
				layout.findViewById(R.id.dialog_layout_view).setClickable(true);
				layout.findViewById(R.id.dialog_bg_view).setOnClickListener(
						CANCEL);
				popupWindow.setBackgroundDrawable(new BitmapDrawable());
			}

			// The Context is cast to Activity to reach its window. Passing an application or
			// service Context throws ClassCastException.
			popupWindow.showAtLocation(
					((Activity) context).getWindow().getDecorView(),
					Gravity.CENTER, 0, 0);
		}
	}

	/**
	 * The title comes from the layout and the content is a fixed literal. The left button calls
	 * onBtn1Click(""), the middle button calls onBtn2Click, and the right button only closes the
	 * dialog.
	 */
	public static void show_quit_dialog(Context context,
			final BtnClick_callback callBack) {

		if (popupWindow == null || !popupWindow.isShowing()) {
			View layout = LayoutInflater.from(context).inflate(
					R.layout.pop_dialog_layout, null);

			TextView content = (TextView) layout
					.findViewById(R.id.dialog_content_text);
			content.setText("退出");

			OnClickListener click = new OnClickListener() {

				@Override
				public void onClick(View v) {
					NBSEventTraceEngine.onClickEventEnter(v, this);
					// The dialog is dismissed and the slot cleared before the callback runs. A
					// callback can therefore show another popupWindow dialog without hitting the
					// guard.
					popupWindow.dismiss();
					popupWindow = null;

					switch (v.getId()) {
					case R.id.dialog_left_btn:
						// 仍然退出
						callBack.onBtn1Click("");
						break;

					case R.id.dialog_right_btn:
						// 稍候退出
						break;

					case R.id.dialog_middle_btn:
						callBack.onBtn2Click();
						break;

					default:
						break;
					}
					NBSEventTraceEngine.onClickEventExit();
				}
			};

			layout.findViewById(R.id.dialog_left_btn).setOnClickListener(click);
			layout.findViewById(R.id.dialog_middle_btn).setOnClickListener(
					click);
			layout.findViewById(R.id.dialog_right_btn).setOnClickListener(click);

			layout.findViewById(R.id.dialog_layout_view).setClickable(true);
			layout.findViewById(R.id.dialog_bg_view).setOnClickListener(CANCEL);
			popupWindow = new PopupWindow(layout, LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT, true);
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			popupWindow.showAtLocation(
					((Activity) context).getWindow().getDecorView(),
					Gravity.CENTER, 0, 0);
		}
	}

	/**
	 * Plain two-button dialog with the middle button hidden. Left maps to onBtn1Click(""), right
	 * maps to onBtn2Click, and a background tap closes it through CANCEL with no callback.
	 */
	public static void show_twoButton_dialog(Context context, String title,
			String content_text, String button1_text, String button2_text,
			final BtnClick_callback callBack) {

		if (popupWindow == null || !popupWindow.isShowing()) {
			View layout = LayoutInflater.from(context).inflate(
					R.layout.pop_dialog_layout, null);

			TextView titleTx = (TextView) layout
					.findViewById(R.id.dialog_title_text);
			titleTx.setText(title);

			// Testing for null first keeps equals from throwing. A null or empty title hides both
			// the title and its divider, so the content sits at the top of the card.
			if (title == null || title.equals("")) {
				layout.findViewById(R.id.dialog_title_divider).setVisibility(View.GONE);
				titleTx.setVisibility(View.GONE);
			}

			TextView content = (TextView) layout
					.findViewById(R.id.dialog_content_text);
			content.setText(content_text);

			layout.findViewById(R.id.dialog_middle_btn).setVisibility(
					View.GONE);

			OnClickListener click = new OnClickListener() {

				@Override
				public void onClick(View v) {
					NBSEventTraceEngine.onClickEventEnter(v, this);
					popupWindow.dismiss();
					popupWindow = null;

					switch (v.getId()) {
					case R.id.dialog_left_btn:
						callBack.onBtn1Click("");
						break;

					case R.id.dialog_right_btn:
						callBack.onBtn2Click();
						break;

					default:
						break;
					}
					NBSEventTraceEngine.onClickEventExit();
				}
			};

			Button button1 = (Button) layout.findViewById(R.id.dialog_left_btn);
			button1.setText(button1_text);
			button1.setOnClickListener(click);

			Button button2 = (Button) layout
					.findViewById(R.id.dialog_right_btn);
			button2.setText(button2_text);
			button2.setOnClickListener(click);

			layout.findViewById(R.id.dialog_layout_view).setClickable(true);
			layout.findViewById(R.id.dialog_bg_view).setOnClickListener(CANCEL);
			popupWindow = new PopupWindow(layout, LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT, true);
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			popupWindow.showAtLocation(
					((Activity) context).getWindow().getDecorView(),
					Gravity.CENTER, 0, 0);
		}
	}

	/**
	 * Same as the plain two-button dialog, but the content gravity is set by the caller and long
	 * text scrolls.
	 */
	public static void show_twoButton_dialog(Context context, String title,
			String content_text, int contentGravity, String button1_text,
			String button2_text, final BtnClick_callback callBack) {

		if (popupWindow == null || !popupWindow.isShowing()) {
			View layout = LayoutInflater.from(context).inflate(
					R.layout.pop_dialog_layout, null);

			TextView titleTx = (TextView) layout
					.findViewById(R.id.dialog_title_text);
			titleTx.setText(title);

			if (title == null || title.equals("")) {
				layout.findViewById(R.id.dialog_title_divider).setVisibility(View.GONE);
				titleTx.setVisibility(View.GONE);
			}

			TextView content = (TextView) layout
					.findViewById(R.id.dialog_content_text);
			// Limiting the content to 10 lines and adding ScrollingMovementMethod keeps the card a
			// fixed height. Longer text scrolls inside the box instead of pushing the buttons off
			// screen.
			content.setMaxLines(10);
			content.setGravity(contentGravity);
			content.setMovementMethod(ScrollingMovementMethod.getInstance());
			content.setText(content_text);

			layout.findViewById(R.id.dialog_middle_btn).setVisibility(
					View.GONE);

			OnClickListener click = new OnClickListener() {

				@Override
				public void onClick(View v) {
					NBSEventTraceEngine.onClickEventEnter(v, this);
					popupWindow.dismiss();
					popupWindow = null;

					switch (v.getId()) {
					case R.id.dialog_left_btn:
						callBack.onBtn1Click("");
						break;

					case R.id.dialog_right_btn:
						callBack.onBtn2Click();
						break;

					default:
						break;
					}
					NBSEventTraceEngine.onClickEventExit();
				}
			};

			Button button1 = (Button) layout.findViewById(R.id.dialog_left_btn);
			button1.setText(button1_text);
			button1.setOnClickListener(click);

			Button button2 = (Button) layout
					.findViewById(R.id.dialog_right_btn);
			button2.setText(button2_text);
			button2.setOnClickListener(click);

			layout.findViewById(R.id.dialog_layout_view).setClickable(true);
			layout.findViewById(R.id.dialog_bg_view).setOnClickListener(CANCEL);
			popupWindow = new PopupWindow(layout, LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT, true);
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			popupWindow.showAtLocation(
					((Activity) context).getWindow().getDecorView(),
					Gravity.CENTER, 0, 0);
		}
	}

	/**
	 * Colour variant. A titleColor of -1 keeps the layout colour, which means opaque white
	 * (0xFFFFFFFF) cannot be requested for the title. The two button colours are always applied.
	 */
	public static void show_twoButton_dialog(Context context, String title,
			String content_text, int contentGravity, String button1_text,
			String button2_text, int titleColor, int btn1Color, int btn2Color,
			final BtnClick_callback callBack) {

		if (popupWindow == null || !popupWindow.isShowing()) {
			View layout = LayoutInflater.from(context).inflate(
					R.layout.pop_dialog_layout, null);

			TextView titleTx = (TextView) layout
					.findViewById(R.id.dialog_title_text);
			titleTx.setText(title);
			if (titleColor != -1) {
				titleTx.setTextColor(titleColor);
			}

			if (title == null || title.equals("")) {
				layout.findViewById(R.id.dialog_title_divider).setVisibility(View.GONE);
				titleTx.setVisibility(View.GONE);
			}

			TextView content = (TextView) layout
					.findViewById(R.id.dialog_content_text);
			content.setMaxLines(10);
			content.setGravity(contentGravity);
			content.setMovementMethod(ScrollingMovementMethod.getInstance());
			// The content is rendered as HTML. Raw newlines would collapse into spaces, so each
			// one becomes <br />. Any '<' or '&' in the text is read as markup.
			content_text = content_text.replaceAll("\n", "<br />");
			// Both replaceAll arguments are regular expressions, so any regex or '$' characters in
			// this resource string take their pattern meaning. Each match is wrapped as small red
			// text, for example "X" becomes <font color='red'><small>X</small></font>.
			String hintStr = context.getResources().getString(R.string.string_hint_marketprice);
			if (content_text.contains(hintStr)) {
				content_text = content_text.replaceAll(
						hintStr,
						"<font color='red'><small>"+hintStr+"</small></font>");
			}
			content.setText(Html.fromHtml(content_text));

			layout.findViewById(R.id.dialog_middle_btn).setVisibility(
					View.GONE);

			OnClickListener click = new OnClickListener() {

				@Override
				public void onClick(View v) {
					NBSEventTraceEngine.onClickEventEnter(v, this);
					popupWindow.dismiss();
					popupWindow = null;

					switch (v.getId()) {
					case R.id.dialog_left_btn:
						callBack.onBtn1Click("");
						break;

					case R.id.dialog_right_btn:
						callBack.onBtn2Click();
						break;

					default:
						break;
					}
					NBSEventTraceEngine.onClickEventExit();
				}
			};

			Button button1 = (Button) layout.findViewById(R.id.dialog_left_btn);
			button1.setText(button1_text);
			button1.setOnClickListener(click);

			Button button2 = (Button) layout
					.findViewById(R.id.dialog_right_btn);
			button2.setText(button2_text);
			button2.setOnClickListener(click);

			button1.setTextColor(btn1Color);
			button2.setTextColor(btn2Color);

			layout.findViewById(R.id.dialog_layout_view).setClickable(true);
			layout.findViewById(R.id.dialog_bg_view).setOnClickListener(CANCEL);
			popupWindow = new PopupWindow(layout, LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT, true);
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			popupWindow.showAtLocation(
					((Activity) context).getWindow().getDecorView(),
					Gravity.CENTER, 0, 0);
		}
	}

	/**
	 * Trade-screen variant of the colour dialog. It uses a 22 sp title, 20 sp buttons and grey
	 * content, and adds the '@'/'#' black-span markers on top of the HTML and market-price hint
	 * handling.
	 */
	public static void show_twoButton_Trade_dialog(Context context,
			String title, String content_text, int contentGravity,
			String button1_text, String button2_text, int titleColor,
			int btn1Color, int btn2Color, final BtnClick_callback callBack) {

		if (popupWindow == null || !popupWindow.isShowing()) {
			View layout = LayoutInflater.from(context).inflate(
					R.layout.pop_dialog_layout, null);

			TextView titleTx = (TextView) layout
					.findViewById(R.id.dialog_title_text);
			titleTx.setText(title);
			// TextView.setTextSize(float) takes scaled pixels, so this value scales with the
			// user's font setting.
			titleTx.setTextSize(22);
			if (titleColor != -1) {
				titleTx.setTextColor(titleColor);
			}

			if (title == null || title.equals("")) {
				layout.findViewById(R.id.dialog_title_divider).setVisibility(View.GONE);
				titleTx.setVisibility(View.GONE);
			}

			TextView content = (TextView) layout
					.findViewById(R.id.dialog_content_text);
			content.setTextColor(context.getResources().getColor(
					R.color.color_grey));
			content.setMaxLines(10);
			content.setGravity(contentGravity);
			content.setMovementMethod(ScrollingMovementMethod.getInstance());
			content_text = content_text.replaceAll("\n", "<br />");
			String hintStr = context.getResources().getString(R.string.string_hint_marketprice);
			if (content_text.contains(hintStr)) {
				content_text = content_text.replaceAll(
						hintStr,
						"<font color='red'><small>"+hintStr+"</small></font>");
			}
			// '@' opens and '#' closes a black-coloured span
			if (content_text.contains("@")) {
				// Worked example: "Fee @12.50# total" becomes "Fee <font
				// color='black'>12.50</font> total" before Html.fromHtml. The hint markup added
				// just above contains neither marker, so these replacements leave it intact.
				content_text = content_text.replaceAll("@",
						"<font color='black'>");
			}
			if (content_text.contains("#")) {
				content_text = content_text.replaceAll("#", "</font>");
			}
			content.setText(Html.fromHtml(content_text));

			layout.findViewById(R.id.dialog_middle_btn).setVisibility(
					View.GONE);

			OnClickListener click = new OnClickListener() {

				@Override
				public void onClick(View v) {
					NBSEventTraceEngine.onClickEventEnter(v, this);

					popupWindow.dismiss();
					popupWindow = null;

					switch (v.getId()) {
					case R.id.dialog_left_btn:
						callBack.onBtn1Click("");
						break;

					case R.id.dialog_right_btn:
						callBack.onBtn2Click();
						break;

					default:
						break;
					}
					NBSEventTraceEngine.onClickEventExit();
				}
			};

			Button button1 = (Button) layout.findViewById(R.id.dialog_left_btn);
			button1.setText(button1_text);
			button1.setOnClickListener(click);

			Button button2 = (Button) layout
					.findViewById(R.id.dialog_right_btn);
			button2.setText(button2_text);
			button2.setOnClickListener(click);

			button1.setTextColor(btn1Color);
			button2.setTextColor(btn2Color);

			button1.setTextSize(20);
			button2.setTextSize(20);

			layout.findViewById(R.id.dialog_layout_view).setClickable(true);
			layout.findViewById(R.id.dialog_bg_view).setOnClickListener(CANCEL);
			popupWindow = new PopupWindow(layout, LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT, true);
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			popupWindow.showAtLocation(
					((Activity) context).getWindow().getDecorView(),
					Gravity.CENTER, 0, 0);
		}
	}

	/**
	 * The buttons report clicks but never dismiss, and there is no background drawable or CANCEL
	 * wiring. The popup stays until dismiss_dialog is called, and until then every other
	 * popupWindow show call does nothing.
	 */
	public static void show_twoButton_noDismiss_dialog(Context context,
			String title, String content_text, int contentGravity,
			String button1_text, String button2_text,
			final BtnClick_callback callBack) {

		if (popupWindow == null || !popupWindow.isShowing()) {
			View layout = LayoutInflater.from(context).inflate(
					R.layout.pop_dialog_layout, null);

			TextView titleTx = (TextView) layout
					.findViewById(R.id.dialog_title_text);
			titleTx.setText(title);

			if (title == null || title.equals("")) {
				layout.findViewById(R.id.dialog_title_divider).setVisibility(View.GONE);
				titleTx.setVisibility(View.GONE);
			}

			TextView content = (TextView) layout
					.findViewById(R.id.dialog_content_text);
			content.setMaxLines(10);
			content.setGravity(contentGravity);
			content.setMovementMethod(ScrollingMovementMethod.getInstance());
			content.setText(content_text);

			layout.findViewById(R.id.dialog_middle_btn).setVisibility(
					View.GONE);

			OnClickListener click = new OnClickListener() {

				@Override
				public void onClick(View v) {
					NBSEventTraceEngine.onClickEventEnter(v, this);
					switch (v.getId()) {
					case R.id.dialog_left_btn:
						callBack.onBtn1Click("");
						break;

					case R.id.dialog_right_btn:
						callBack.onBtn2Click();
						break;

					default:
						break;
					}
					NBSEventTraceEngine.onClickEventExit();
				}
			};

			Button button1 = (Button) layout.findViewById(R.id.dialog_left_btn);
			button1.setText(button1_text);
			button1.setOnClickListener(click);

			Button button2 = (Button) layout
					.findViewById(R.id.dialog_right_btn);
			button2.setText(button2_text);
			button2.setOnClickListener(click);

			layout.findViewById(R.id.dialog_layout_view).setClickable(true);
			popupWindow = new PopupWindow(layout, LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT, true);
			popupWindow.showAtLocation(
					((Activity) context).getWindow().getDecorView(),
					Gravity.CENTER, 0, 0);
		}
	}

	/**
	 * Shows the edit-text area in place of the content text. The left button returns what was
	 * typed and the right button calls onBtn2Click.
	 */
	public static void show_edit_dialog(Context context, String title,
			String button1_text, String button2_text,
			final BtnClick_callback callBack) {

		if (popupWindow == null || !popupWindow.isShowing()) {
			View layout = LayoutInflater.from(context).inflate(
					R.layout.pop_dialog_layout, null);

			TextView titleTx = (TextView) layout
					.findViewById(R.id.dialog_title_text);
			titleTx.setText(title);

			if (title == null || title.equals("")) {
				layout.findViewById(R.id.dialog_title_divider).setVisibility(View.GONE);
				titleTx.setVisibility(View.GONE);
			}

			layout.findViewById(R.id.dialog_editText_layout).setVisibility(
					View.VISIBLE);
			layout.findViewById(R.id.dialog_content_text)
					.setVisibility(View.GONE);

			layout.findViewById(R.id.dialog_middle_btn).setVisibility(
					View.GONE);

			final EditText edit = (EditText) layout
					.findViewById(R.id.dialog_editText);

			OnClickListener click = new OnClickListener() {

				@Override
				public void onClick(View v) {
					NBSEventTraceEngine.onClickEventEnter(v, this);
					popupWindow.dismiss();
					popupWindow = null;

					switch (v.getId()) {
					case R.id.dialog_left_btn:
						// The text is read after dismiss. The EditText object still holds its
						// content, so the typed value is passed to the callback, which may be an
						// empty string.
						callBack.onBtn1Click(edit.getText().toString());
						break;

					case R.id.dialog_right_btn:
						callBack.onBtn2Click();
						break;

					default:
						break;
					}
					NBSEventTraceEngine.onClickEventExit();
				}
			};

			Button button1 = (Button) layout.findViewById(R.id.dialog_left_btn);
			button1.setText(button1_text);
			button1.setOnClickListener(click);

			Button button2 = (Button) layout
					.findViewById(R.id.dialog_right_btn);
			button2.setText(button2_text);
			button2.setOnClickListener(click);

			layout.findViewById(R.id.dialog_layout_view).setClickable(true);
			layout.findViewById(R.id.dialog_bg_view).setOnClickListener(CANCEL);
			popupWindow = new PopupWindow(layout, LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT, true);
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			popupWindow.showAtLocation(
					((Activity) context).getWindow().getDecorView(),
					Gravity.CENTER, 0, 0);
		}
	}

	/**
	 * Single-button dialog using the middle button with its own background. A contentSize of zero
	 * or less keeps the layout's text size, and a positive value is in sp. The callBack is invoked
	 * without a null check, so it must be non-null.
	 */
	public static void show_oneButton_dialog(Context context, String title,
			String content_text, float contentSize, String button_text,
			final BtnClick_callback callBack) {

		if (popupWindow == null || !popupWindow.isShowing()) {
			View layout = LayoutInflater.from(context).inflate(
					R.layout.pop_dialog_layout, null);

			TextView titleTx = (TextView) layout
					.findViewById(R.id.dialog_title_text);
			titleTx.setText(title);

			if (title == null || title.equals("")) {
				layout.findViewById(R.id.dialog_title_divider).setVisibility(View.GONE);
				titleTx.setVisibility(View.GONE);
			}

			TextView contextTx = (TextView) layout
					.findViewById(R.id.dialog_content_text);

			contextTx.setText(content_text);
			if (contentSize > 0) {
				contextTx.setTextSize(contentSize);
			}

			layout.findViewById(R.id.dialog_left_btn).setVisibility(View.GONE);

			layout.findViewById(R.id.dialog_right_btn).setVisibility(
					View.GONE);

			Button button1 = (Button) layout
					.findViewById(R.id.dialog_middle_btn);
			button1.setBackgroundResource(R.drawable.dialog_onebutton_bg);
			button1.setText(button_text);
			button1.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					NBSEventTraceEngine.onClickEventEnter(v, this);
					popupWindow.dismiss();
					popupWindow = null;

					callBack.onBtn1Click("");
					NBSEventTraceEngine.onClickEventExit();
				}
			});

			layout.findViewById(R.id.dialog_layout_view).setClickable(true);
			layout.findViewById(R.id.dialog_bg_view).setOnClickListener(CANCEL);
			popupWindow = new PopupWindow(layout, LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT, true);
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			popupWindow.showAtLocation(
					((Activity) context).getWindow().getDecorView(),
					Gravity.CENTER, 0, 0);
		}
	}

	/**
	 * Single-button dialog with a button text colour. Unlike the other single-button methods, it
	 * accepts a null callBack and then just closes.
	 */
	public static void show_oneButton_dialog(Context context, String title,
			String content_text, String button_text, int btnColor,
			final BtnClick_callback callBack) {

		if (popupWindow == null || !popupWindow.isShowing()) {
			View layout = LayoutInflater.from(context).inflate(
					R.layout.pop_dialog_layout, null);

			TextView titleTx = (TextView) layout
					.findViewById(R.id.dialog_title_text);
			titleTx.setText(title);

			if (title == null || title.equals("")) {
				layout.findViewById(R.id.dialog_title_divider).setVisibility(View.GONE);
				titleTx.setVisibility(View.GONE);
			}

			TextView contentTx = (TextView) layout
					.findViewById(R.id.dialog_content_text);
			contentTx.setText(content_text);

			layout.findViewById(R.id.dialog_left_btn).setVisibility(View.GONE);

			layout.findViewById(R.id.dialog_right_btn).setVisibility(
					View.GONE);

			Button button1 = (Button) layout
					.findViewById(R.id.dialog_middle_btn);
			button1.setBackgroundResource(R.drawable.dialog_onebutton_bg);
			button1.setText(button_text);
			button1.setTextColor(btnColor);
			button1.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					NBSEventTraceEngine.onClickEventEnter(v, this);
					popupWindow.dismiss();
					popupWindow = null;

					if (callBack != null) {
						callBack.onBtn1Click("");
					}

					NBSEventTraceEngine.onClickEventExit();
				}
			});

			layout.findViewById(R.id.dialog_layout_view).setClickable(true);
			layout.findViewById(R.id.dialog_bg_view).setOnClickListener(CANCEL);
			popupWindow = new PopupWindow(layout, LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT, true);
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			popupWindow.showAtLocation(
					((Activity) context).getWindow().getDecorView(),
					Gravity.CENTER, 0, 0);
		}
	}

	/**
	 * The button still closes this dialog. What is left out is any way to close it from outside:
	 * the background has no CANCEL listener and the popup gets no background drawable, so taps
	 * around the card and the back key do not dismiss it.
	 */
	public static void show_oneButton_nodismiss_dialog(Context context,
			String title, String content_text, String button_text,
			final BtnClick_callback callBack) {

		if (popupWindow == null || !popupWindow.isShowing()) {
			View layout = LayoutInflater.from(context).inflate(
					R.layout.pop_dialog_layout, null);

			TextView titleTx = (TextView) layout
					.findViewById(R.id.dialog_title_text);
			titleTx.setText(title);

			if (title == null || title.equals("")) {
				View divider = layout.findViewById(R.id.dialog_title_divider);
				divider.setVisibility(View.GONE);
				titleTx.setVisibility(View.GONE);
			}

			TextView contentTx = (TextView) layout
					.findViewById(R.id.dialog_content_text);
			contentTx.setText(content_text);

			layout.findViewById(R.id.dialog_left_btn).setVisibility(View.GONE);

			layout.findViewById(R.id.dialog_right_btn).setVisibility(
					View.GONE);

			Button button1 = (Button) layout
					.findViewById(R.id.dialog_middle_btn);
			button1.setBackgroundResource(R.drawable.dialog_onebutton_bg);
			button1.setText(button_text);
			button1.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					NBSEventTraceEngine.onClickEventEnter(v, this);
					popupWindow.dismiss();
					popupWindow = null;

					callBack.onBtn1Click("");
					NBSEventTraceEngine.onClickEventExit();
				}
			});

			layout.findViewById(R.id.dialog_layout_view).setClickable(true);
			popupWindow = new PopupWindow(layout, LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT, true);
			popupWindow.showAtLocation(
					((Activity) context).getWindow().getDecorView(),
					Gravity.CENTER, 0, 0);
		}
	}

	/**
	 * Same as the previous single-button dialog, with caller-set gravity and content scrolling
	 * capped at 10 lines. callBack must be non-null.
	 */
	public static void show_oneButton_nodismiss_dialog(Context context,
			String title, String content_text, int contentGravity,
			String button_text, final BtnClick_callback callBack) {

		if (popupWindow == null || !popupWindow.isShowing()) {
			View layout = LayoutInflater.from(context).inflate(
					R.layout.pop_dialog_layout, null);

			TextView titleTx = (TextView) layout
					.findViewById(R.id.dialog_title_text);
			titleTx.setText(title);

			if (title == null || title.equals("")) {
				layout.findViewById(R.id.dialog_title_divider).setVisibility(View.GONE);
				titleTx.setVisibility(View.GONE);
			}

			TextView contentTx = (TextView) layout
					.findViewById(R.id.dialog_content_text);
			contentTx.setMaxLines(10);
			contentTx.setGravity(contentGravity);
			contentTx.setMovementMethod(ScrollingMovementMethod.getInstance());
			contentTx.setText(content_text);

			layout.findViewById(R.id.dialog_left_btn).setVisibility(View.GONE);

			layout.findViewById(R.id.dialog_right_btn).setVisibility(
					View.GONE);

			Button button1 = (Button) layout
					.findViewById(R.id.dialog_middle_btn);
			button1.setBackgroundResource(R.drawable.dialog_onebutton_bg);
			button1.setText(button_text);
			button1.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					NBSEventTraceEngine.onClickEventEnter(v, this);
					popupWindow.dismiss();
					popupWindow = null;

					callBack.onBtn1Click("");
					NBSEventTraceEngine.onClickEventExit();
				}
			});

			layout.findViewById(R.id.dialog_layout_view).setClickable(true);
			popupWindow = new PopupWindow(layout, LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT, true);
			popupWindow.showAtLocation(
					((Activity) context).getWindow().getDecorView(),
					Gravity.CENTER, 0, 0);
		}
	}

	/**
	 * A button-less message that closes itself. time is in seconds and is multiplied by 1000, so
	 * time = 3 posts the dismiss 3000 ms later.
	 */
	public static void show_autoDismiss_dialog(Context context, String title,
			String text, final int time) {

		if (popupWindow == null || !popupWindow.isShowing()) {
			View layout = LayoutInflater.from(context).inflate(
					R.layout.pop_dialog_layout, null);
			layout.findViewById(R.id.dialog_context_layout).setBackgroundResource(
					R.drawable.box);
			layout.findViewById(R.id.dialog_btn_layout).setVisibility(View.GONE);

			TextView titleTx = (TextView) layout
					.findViewById(R.id.dialog_title_text);
			titleTx.setText(title);

			if (title == null || title.equals("")) {
				View divider = layout.findViewById(R.id.dialog_title_divider);
				divider.setVisibility(View.GONE);
				titleTx.setVisibility(View.GONE);
			}

			TextView content = (TextView) layout
					.findViewById(R.id.dialog_content_text);
			content.setText(text);

			popupWindow = new PopupWindow(layout, LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT, true);
			popupWindow.showAtLocation(
					((Activity) context).getWindow().getDecorView(),
					Gravity.CENTER, 0, 0);

			// new Handler() needs a Looper on the calling thread, so this method must run on a
			// thread that has one. The Runnable reads the popupWindow slot when it fires, not when
			// it is posted.
			new Handler().postDelayed(new Runnable() {
				public void run() {

					popupWindow.dismiss();
					popupWindow = null;
				}
			}, time * 1000);
		}
	}

	/**
	 * Shows a caller-built view in popupWindow. isCancelable only sets the background drawable; no
	 * CANCEL listener is attached, so any close buttons inside the view must be wired by the
	 * caller.
	 */
	public static void show_view_dialog(Context context, View layout,
			boolean isCancelable) {

		if (popupWindow == null || !popupWindow.isShowing()) {
			popupWindow = new PopupWindow(layout, LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT, true);
			if (isCancelable) {
				popupWindow.setBackgroundDrawable(new BitmapDrawable());
			}
			popupWindow.showAtLocation(
					((Activity) context).getWindow().getDecorView(),
					Gravity.CENTER, 0, 0);
		}
	}

	/**
	 * Result interface for the popupWindow dialogs. onBtn1Click receives the typed text from
	 * show_edit_dialog and "" from every other method. onBtn2Click fires for the right button, or
	 * for the middle button of the quit dialog.
	 */
	public static interface BtnClick_callback {
		public void onBtn1Click(String text);

		public void onBtn2Click();
	}

	/**
	 * Result interface for show_Transfer_Comfirm. inputComplete receives exactly the first six
	 * characters typed.
	 */
	public static interface TransferConfirmDialog {
		public void inputComplete(String passwd);

		public void closeDialog();
	}

	/**
	 * Cancels the timeout timer, then closes whatever pd currently holds, which may be a loading,
	 * transfer, calendar or category popup. Exceptions are printed and swallowed.
	 */
	public static void hide_loading_dialog() {
		try {
			if (timer != null) {
				timer.cancel();
				timer = null;
			}
			if (pd != null && pd.isShowing()) {
				pd.dismiss();
				pd = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Loading spinner in pd. needBG adds a translucent dark backdrop, cancel enables back/outside
	 * dismissal, and parent, if given, anchors the popup instead of the decor view.
	 */
	public static void show_loading(Context context, View parent, int timeout,
			boolean needBG, boolean cancel) {
		try {
			if (pd == null || !pd.isShowing()) {
				LayoutInflater inflater = LayoutInflater.from(context);
				View layout = inflater.inflate(
						R.layout.pop_loading_layout, null);
				if (needBG) {
					layout.setBackgroundColor(context.getResources().getColor(R.color.transparent_black));
				}
				pd = new PopupWindow(layout, LayoutParams.MATCH_PARENT,
						LayoutParams.MATCH_PARENT, true);
				if (cancel) {
					pd.setBackgroundDrawable(new BitmapDrawable());
				}
				if (parent != null) {
					pd.showAtLocation(parent, Gravity.CENTER, 0, 0);
				} else {
					pd.showAtLocation(
							((Activity) context).getWindow().getDecorView(),
							Gravity.CENTER, 0, 0);
				}
				timer = new Timer();
				// timeout is in milliseconds here, because it goes straight to Timer.schedule. For
				// example 5000 closes the spinner after 5 s, and 0 or any negative value falls
				// back to 15000 ms.
				if (timeout > 0) {
					timer.schedule(new MyTimeTask(), timeout);
				} else {
					timer.schedule(new MyTimeTask(), 1000 * 15);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Spinner in pd that closes itself after time seconds. time = 4 gives 4000 ms, and 0 or less
	 * gives 15000 ms. Unlike show_loading, the close is posted to the calling thread's Looper
	 * rather than run through MyTimeTask.
	 */
	public static void show_loading_autodismiss(final Context context,
			View parent, int time, boolean needBG, boolean cancel) {
		try {
			if (pd == null || !pd.isShowing()) {
				LayoutInflater inflater = LayoutInflater.from(context);
				View layout = inflater.inflate(
						R.layout.pop_loading_layout, null);
				if (needBG) {
					layout.setBackgroundColor(context.getResources().getColor(R.color.transparent_black));
				}
				pd = new PopupWindow(layout, LayoutParams.MATCH_PARENT,
						LayoutParams.MATCH_PARENT, true);
				if (cancel) {
					pd.setBackgroundDrawable(new BitmapDrawable());
				}
				if (parent != null) {
					pd.showAtLocation(parent, Gravity.CENTER, 0, 0);
				} else {
					pd.showAtLocation(
							((Activity) context).getWindow().getDecorView(),
							Gravity.CENTER, 0, 0);
				}
				timer = new Timer();
				int timeout = time > 0 ? time * 1000 : 1000 * 15;
				new Handler().postDelayed(new Runnable() {
					public void run() {
						// The check runs when the delay ends and closes whatever popup pd then
						// holds, or does nothing if pd is already hidden.
						if (pd != null && pd.isShowing()) {
							pd.dismiss();
							pd = null;
						}
					}
				}, timeout);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The left button sets AppData.readSJSaccount, closes the dialog, starts OpenAccountOne and
	 * records the "SJSOpenAccountBtn" statistic. The close icon and background taps only close it.
	 */
	public static void showSJSconfirmDialog(final Context context) {

		if (sjsConfirmPopup == null || !sjsConfirmPopup.isShowing()) {
			View layout = LayoutInflater.from(context).inflate(
					R.layout.sjs_confirm_dialog, null);

			Button button1 = (Button) layout.findViewById(R.id.dialog_left_btn);
			button1.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					NBSEventTraceEngine.onClickEventEnter(v, this);

					AppData.readSJSaccount = true;

					sjsConfirmPopup.dismiss();
					Intent intent = new Intent(context, OpenAccountOne.class);
					context.startActivity(intent);

					StatisticsUtils.statisticAction(context, "SJSOpenAccountBtn");
					NBSEventTraceEngine.onClickEventExit();
				}
			});

			ImageView button2 = (ImageView) layout.findViewById(R.id.sjs_confirm_close);
			button2.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					NBSEventTraceEngine.onClickEventEnter(v, this);
					sjsConfirmPopup.dismiss();
					NBSEventTraceEngine.onClickEventExit();
				}
			});

			layout.findViewById(R.id.dialog_layout_view).setClickable(true);
			layout.findViewById(R.id.dialog_bg_view).setOnClickListener(CANCEL);
			sjsConfirmPopup = new PopupWindow(layout, LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT, true);
			sjsConfirmPopup.setBackgroundDrawable(new BitmapDrawable());
			sjsConfirmPopup.showAtLocation(
					((Activity) context).getWindow().getDecorView(),
					Gravity.CENTER, 0, 0);
		}

	}

	/**
	 * Spinner in pd with an optional hint. A null or empty hintText keeps the layout's text. No
	 * timer is set, so it stays until hide_loading_dialog or dismiss_dialog closes it.
	 */
	public static void show_submit_loading(Context context, View parent, String hintText,
	                                       boolean cancel) {
		try {
			if (pd == null || !pd.isShowing()) {
				LayoutInflater inflater = LayoutInflater.from(context);
				View layout = inflater.inflate(
						R.layout.pop_submit_loading_layout, null);

				TextView hintTx = (TextView)layout.findViewById(R.id.loading_hint_text);
				if (hintText!=null && !hintText.equals("")) {
					hintTx.setText(hintText);
				}

				pd = new PopupWindow(layout, LayoutParams.MATCH_PARENT,
						LayoutParams.MATCH_PARENT, true);
				if (cancel) {
					pd.setBackgroundDrawable(new BitmapDrawable());
				}
				if (parent != null) {
					pd.showAtLocation(parent, Gravity.CENTER, 0, 0);
				} else {
					pd.showAtLocation(
							((Activity) context).getWindow().getDecorView(),
							Gravity.CENTER, 0, 0);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Six-digit password pad in pd. isNJS picks the title string, and transferType 0 shows the
	 * transfer-in label while any other value shows the transfer-out label. money is shown after a
	 * yuan sign. Typing six characters closes the pad and reports them.
	 */
	public static void show_Transfer_Comfirm(final Context context, View parent,
			boolean isNJS, int transferType,
			String money, boolean cancel, final TransferConfirmDialog callback) {

		try {
			if (pd == null || !pd.isShowing()) {
				LayoutInflater inflater = LayoutInflater.from(context);
				View layout = inflater.inflate(
						R.layout.pop_dialog_transfer_layout, null);
				
				LinearLayout closeBtn = (LinearLayout)layout.findViewById(R.id.dialog_btn_close);
				TextView titleTx = (TextView) layout.findViewById(R.id.dialog_title_text);
				TextView transferTypeTx = (TextView) layout.findViewById(R.id.dialog_transfer_type);
				TextView transferMoneyTx = (TextView) layout.findViewById(R.id.dialog_transfer_amount);
				
				final EditText transferInput = (EditText)layout.findViewById(R.id.dialog_passwd_et);
				// Making the card clickable lets it consume its own taps, so only the surrounding
				// background view triggers the close listener below.
				layout.findViewById(R.id.dialog_layout_view).setClickable(true);
				// This close listener is written here rather than taken from CANCEL, because
				// CANCEL does not touch pd. It also hides the keyboard that was opened for the
				// password field.
				layout.findViewById(R.id.dialog_bg_view).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						NBSEventTraceEngine.onClickEventEnter(v, this);
						pd.dismiss();
						pd = null;
						CommonFunc.closeKeyBoard(context,transferInput);
						NBSEventTraceEngine.onClickEventExit();
					}
				});


				final ImageView point1 = (ImageView) layout.findViewById(R.id.dialog_image_1);
				final ImageView point2 = (ImageView) layout.findViewById(R.id.dialog_image_2);
				final ImageView point3 = (ImageView) layout.findViewById(R.id.dialog_image_3);
				final ImageView point4 = (ImageView) layout.findViewById(R.id.dialog_image_4);
				final ImageView point5 = (ImageView) layout.findViewById(R.id.dialog_image_5);
				final ImageView point6 = (ImageView) layout.findViewById(R.id.dialog_image_6);
				
				// The six dots in display order. Index i is shown once at least i + 1 characters
				// have been typed.
				final ImageView[] imgs = {point1,point2,point3,point4,point5,point6};
				
				closeBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						NBSEventTraceEngine.onClickEventEnter(v, this);
						pd.dismiss();
						pd = null;
						CommonFunc.closeKeyBoard(context,transferInput);
						NBSEventTraceEngine.onClickEventExit();
					}
				});

				if (isNJS) {
					titleTx.setText(context.getString(R.string.string_transfer_input_njs_funds_passwd));
				} else {
					titleTx.setText(context.getString(R.string.string_transfer_input_sjs_funds_passwd));
				}
				if (transferType == 0) {
					transferTypeTx.setText(context.getString(R.string.string_transfer_in_amount));
				} else {
					transferTypeTx.setText(context.getString(R.string.string_transfer_out_amount));
				}
				transferMoneyTx.setText("￥"+money);
				
				//输入改变时，密码显示的个数
				transferInput.addTextChangedListener(new TextWatcher() {
					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {
						// Worked example: with 3 characters typed, indices 0 to 2 are VISIBLE and
						// 3 to 5 are INVISIBLE. INVISIBLE keeps each dot's space, so the row does
						// not shift as dots appear.
						int inputLength = s.length();
						for (int i = 0; i < imgs.length; i++) {
							if (i<=inputLength-1) {
								imgs[i].setVisibility(View.VISIBLE);
							}else {
								imgs[i].setVisibility(View.INVISIBLE);
							}
						}
						// The field is disabled before the callback runs. An input of 8 characters
						// at once, for example from a paste, still passes only the first 6 to
						// inputComplete.
						if (inputLength>=6) {
							transferInput.setEnabled(false);
							pd.dismiss();
							pd = null;
							callback.inputComplete(s.subSequence(0, 6).toString());
							CommonFunc.closeKeyBoard(context,transferInput);
						}
					}
					
					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {
					}
					
					@Override
					public void afterTextChanged(Editable s) {
					}
				});

				// The listeners above read the static pd when they fire. By then it refers to this
				// popup, which is assigned here before it is shown.
				pd = new PopupWindow(layout, LayoutParams.MATCH_PARENT,
						LayoutParams.MATCH_PARENT, true);
				if (cancel) {
                    pd.setBackgroundDrawable(new BitmapDrawable());
                }
				
				// ADJUST_RESIZE lets the popup shrink when the soft keyboard opens, so the
				// password row stays visible above it.
				pd.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
				if (parent != null) {
					pd.showAtLocation(parent,
							Gravity.CENTER, 0, 0);
				} else {
					pd.showAtLocation(
							((Activity) context).getWindow().getDecorView(),
							Gravity.CENTER, 0, 0);
				}
				
				//延时弹出键盘
				Timer timer = new Timer();

				// This local Timer shadows the static field, so hide_loading_dialog cannot cancel
				// it. After 500 ms the task makes the field focusable and asks the input method
				// manager to show the keyboard.
				timer.schedule(new TimerTask() {
					@Override
					public void run() {
						transferInput.setFocusable(true);
						InputMethodManager inputManager = (InputMethodManager) context
								.getSystemService(Context.INPUT_METHOD_SERVICE);
						inputManager.showSoftInput(transferInput, InputMethodManager.SHOW_FORCED);
					}
				}, 500);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * Works as a toggle. If pd is already showing, the call only closes it. Otherwise it opens a
	 * month calendar that starts on selectedCalendar, or on the current date when that is null.
	 */
	public static void show_CalendarDialog(Context context, final View parent, String hintText,
			boolean cancel, Calendar selectedCalendar, final OnSelectedChangedListener onSelectedChangedListener) {
		try {
			if (pd != null && pd.isShowing()) {
				pd.dismiss();
				pd = null;
			} else {
				LayoutInflater inflater = LayoutInflater.from(context);
				View layout = inflater.inflate(
						R.layout.dialog_calendar_layout, null);

				layout.setBackgroundColor(context.getResources().getColor(R.color.transparent_black));
				
				CalendarView monthCalendar = (CalendarView) layout.findViewById(R.id.dialog_month);
				if (selectedCalendar != null) {
					monthCalendar.setSelectedDate(selectedCalendar);
				}else {
					Calendar instance = Calendar.getInstance();
					monthCalendar.setSelectedDate(instance);
				}

				isFirstSetCalendar = true;
				monthCalendar.setSelectedChangedListener(new OnSelectedChangedListener() {
					
					@Override
					public void onSelectedChanged(Calendar newDate, boolean selected) {
						// Only a change with selected = true is forwarded to the caller, and the
						// popup then closes. Changes with selected = false are ignored.
						if (selected) {
							onSelectedChangedListener.onSelectedChanged(newDate, selected);
							pd.dismiss();
							pd = null;
						}
					}
				});

				pd = new PopupWindow(layout, LayoutParams.MATCH_PARENT,
						LayoutParams.MATCH_PARENT, true);
				if (cancel) {
                    pd.setBackgroundDrawable(new BitmapDrawable());
                }

				// Together with setSelected(true) below, this keeps the anchor view highlighted
				// exactly while the calendar is open, whichever way the popup closes.
				pd.setOnDismissListener(new PopupWindow.OnDismissListener() {
					@Override
					public void onDismiss() {
						if (parent != null) {
							parent.setSelected(false);
						}
					}
				});

				if (parent != null) {
					// showAsDropDown places the popup under parent, offset 10 pixels down. Without
					// an anchor, the calendar is centred on the decor view.
					pd.showAsDropDown(parent,0,10);
					parent.setSelected(true);
				} else {
					pd.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.CENTER, 0, 0);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Works as a toggle: if pd is showing, the call only closes it. Otherwise it shows the
	 * categories as a wrap-content drop-down under view and marks view as selected.
	 */
	public static void showAnalystType(final Context context, final List<CategoryEntity> CategoryEntities, int selected, View view, final OnAnalystSelectChangeListener onSelectedChangedListener) {
		if (pd != null && pd.isShowing()) {
			pd.dismiss();
			pd = null;
		} else {
			LayoutInflater inflater = LayoutInflater.from(context);
			View layout = inflater.inflate(R.layout.dialog_analyst_type, null);

			ListView typeListview = (ListView) layout.findViewById(R.id.pop_list);
			typeListview.setAdapter(new CommonAdapter(CategoryEntities));

			typeListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View convertView, int position, long id) {
					NBSEventTraceEngine.onItemClickEnter(convertView, position, this);
					if (pd != null && pd.isShowing()) {
						pd.dismiss();
						pd = null;
					}
					if (onSelectedChangedListener != null) {
						// position is the row index, which matches the index in CategoryEntities.
						// The popup is already closed before the listener is told.
						onSelectedChangedListener.setCurrentSelect(position);
					}
					NBSEventTraceEngine.onItemClickExit();
				}
			});
			pd = new PopupWindow(layout, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
			pd.setBackgroundDrawable(new BitmapDrawable());
			pd.showAsDropDown(view, 0, 0);
			view.setSelected(true);
		}
	}

	// Posts a message that hides the loading popup once the timeout elapses
	public static class MyTimeTask extends TimerTask {
		@Override
		public void run() {
			// This runs on the Timer's background thread. The popup is not touched here; the
			// message hands the work to mHandler, which calls hide_loading_dialog on its own
			// thread.
			Message message = new Message();
			message.what = Integer.MAX_VALUE;
			mHandler.sendMessage(message);
		}
	}

	/**
	 * Closes popupWindow and clears it, then dismisses sjsConfirmPopup but keeps its reference. A
	 * tap therefore closes both if both are open, while pd popups are never affected.
	 */
	@NBSInstrumented
	private static class CancelOnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			NBSEventTraceEngine.onClickEventEnter(v, this);
			if (popupWindow != null) {
				popupWindow.dismiss();
				popupWindow = null;
			}
			if (sjsConfirmPopup != null) {
				sjsConfirmPopup.dismiss();
			}
			NBSEventTraceEngine.onClickEventExit();
		}
	}
}
