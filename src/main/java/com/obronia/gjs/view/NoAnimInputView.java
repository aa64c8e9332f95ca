/*
 * A horizontal input row inflated from a layout, with a text field, a show-password check box and
 * a clear button. setInputMode picks the field's input type and which buttons can appear. A text
 * watcher calls the inputCheckListener on each edit and shows the clear button only while the
 * field has text. getInputString returns the trimmed text.
 */
package com.obronia.gjs.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.obronia.gjs.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class NoAnimInputView extends LinearLayout implements View.OnClickListener {
	/**静默模式：隐藏显示与清除按钮*/
	public static final int SILENTMODE=0;
	/**标准模式：输入框，输入不影藏*/
	public static final int NORMALMODE=1;
	/**密码模式：输入框，输入影藏，可选择显示*/
	public static final int PWDMODE=2;
	
	/**
	 * Only setInputMode applies a mode; until it is called, the field keeps the input type given
	 * by the layout.
	 */
	private int mMode=NORMALMODE;
	private EditText mInputEd;
	private CheckBox mInputShow;
	private inputCheckListener listener;
	private int mNum = 6;
	
	public interface inputCheckListener {
		public void checkStatus();
	}
	
	private ImageButton mInputClear;

	public NoAnimInputView(Context context) {
		super(context);
		init(context,null);
	}

	public NoAnimInputView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context,attrs);
	}

	public NoAnimInputView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context,attrs);
	}

	private void init(Context context,AttributeSet attrs){
		// Attaching to this view makes the inflated children its own, so the findViewById calls in
		// initView find them.
		LayoutInflater.from(context).inflate(R.layout.view_input_noanim_layout, this, true);
		this.setOrientation(HORIZONTAL);
		// 初始化控件
		initView();
		// 添加事件监听
		addEvent();
	}
	
	public void setListener(inputCheckListener listener) {
		this.listener = listener;
	}

	public void setInputType(int type){
		mInputEd.setInputType(type);
	}

	/**
	 * 设置输入框模式，在NORMALMODE, PWDMODE, SILENTMODE中选择，默认为NORMALMODE
	 * @param mode
	 */
	public void setInputMode(int mode){
		mMode=mode;
		switch (mMode) {
		case NORMALMODE:
			// NORMALMODE uses the phone keypad type, and the show check box is hidden.
			mInputEd.setInputType(InputType.TYPE_CLASS_PHONE);
			mInputShow.setVisibility(View.GONE);
			break;
		case PWDMODE:
			mInputShow.setVisibility(View.VISIBLE);
			mInputEd.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
			break;
		case SILENTMODE:
			mInputShow.setVisibility(View.GONE);
			// SILENTMODE hides both buttons; the watcher skips clear-button updates in this mode,
			// so the button stays hidden.
			mInputClear.setVisibility(View.GONE);
			break;
		}
	}
	
	/**
	 * 设置输入框hint
	 */
	public void setInputHint(String hint){
		mInputEd.setHint(hint);
	}
	
	/**
	 * 设置输入最大行数
	 */
	public void setInputMax(int num){
		mInputEd.setMaxLines(num);
	}
	
	/**
	 * 设置输入框文字
	 */
	public void setInputString(String string){
		mInputEd.setText(string);
	}
	
	/**
	 * 初始化控件
	 */
	private void initView() {
		mInputEd= (EditText)findViewById(R.id.input_edit);
		mInputShow=(CheckBox)findViewById(R.id.input_show);
		mInputClear=(ImageButton)findViewById(R.id.input_clear);
	}

	/**
	 * 添加事件监听
	 */
	private void addEvent() {
		mInputClear.setOnClickListener(this);
		mInputShow.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					// Checked uses the visible-password variation, so the text shows as typed;
					// unchecked masks it again.
					mInputEd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				}else{
					mInputEd.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
				}
			}
		});
		mInputEd.addTextChangedListener(new inputChangeListener());
	}

	@Override
	public void onClick(View v) {
		// Each click is handled between the tracing engine's enter and exit calls.
		NBSEventTraceEngine.onClickEventEnter(v, this);
		switch (v.getId()) {  
		case R.id.input_clear:
			mInputEd.setText("");
			// Setting empty text also runs afterTextChanged, which hides the button too outside
			// SILENTMODE.
			mInputClear.setVisibility(View.GONE);
			break;
		default:
			break;
		}
		NBSEventTraceEngine.onClickEventExit();
	}

	public String getInputString(){
		// Leading and trailing whitespace is removed before the text is returned.
		return mInputEd.getText().toString().trim();
	}
	
	private class inputChangeListener implements TextWatcher{

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			
		}

		@SuppressLint("NewApi")
		@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
		@Override
		public void afterTextChanged(Editable edit) {
			// Notifies on every change, including when the length reaches mNum (6).
			if (listener != null) {
				listener.checkStatus();
			}
			
			// Outside SILENTMODE the clear button is visible exactly when the field is non-empty.
			if(mMode!=SILENTMODE){
				if(TextUtils.isEmpty(edit.toString())) {
					mInputClear.setVisibility(View.GONE);
				} else {
					mInputClear.setVisibility(View.VISIBLE);
				}
			}
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			
		}
		
	}
}
