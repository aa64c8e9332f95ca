/*
 * Bean holding a PushData list, stored and returned by reference as given.
 */
package com.obronia.gjs.entity;

import java.util.List;

public class PushResultData {
	private List<PushData> result;

	public List<PushData> getResult() {
		return result;
	}

	public void setResult(List<PushData> result) {
		this.result = result;
	}

}
