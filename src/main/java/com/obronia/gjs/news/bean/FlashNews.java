/*
 * A serializable flash news bean that also implements IDataType, naming FlashNewsViewHandler as
 * the handler of its rows. The fields are plain values with no logic. star is a boxed Integer, so
 * it can be null, while the int fields read 0 when unset.
 */
package com.obronia.gjs.news.bean;

import com.obronia.baselib.adapter.IDataType;
import com.obronia.gjs.news.model.FlashNewsViewHandler;

import java.io.Serializable;

/**
 * A flash news item: HTML content and time; categories 2 and 4 are important, 3 and 4 are data
 * releases with their previous, expected and actual values, a result (1-5) and a star level.
 */
public class FlashNews implements IDataType, Serializable {
	private String content;
	private String time;
	private int category;
	private int result;
	/**
	 * Boxed, so a missing star stays null, and unboxing it into an int throws
	 * NullPointerException.
	 */
	private Integer star;
	/**
	 * The previous, expected and actual values are kept as text, as they arrive, and are not
	 * parsed into numbers.
	 */
	private String beforeValue;
	private String expect;
	private String infact;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public int getCategory() {
		return category;
	}

	public void setCategory(int category) {
		this.category = category;
	}

	public int getResult() {
		return result;
	}

	public void setResult(int result) {
		this.result = result;
	}

	public Integer getStar() {
		return star;
	}

	public void setStar(Integer star) {
		this.star = star;
	}

	public String getBeforeValue() {
		return beforeValue;
	}

	public void setBeforeValue(String beforeValue) {
		this.beforeValue = beforeValue;
	}

	public String getExpect() {
		return expect;
	}

	public void setExpect(String expect) {
		this.expect = expect;
	}

	public String getInfact() {
		return infact;
	}

	public void setInfact(String infact) {
		this.infact = infact;
	}

	@Override
	public String getViewHandlerName() {
		// The name of the handler class for this item's row, read through IDataType to choose the
		// row's view.
		return FlashNewsViewHandler.class.getName();
	}
}
