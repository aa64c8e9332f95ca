/*
 * Contract for items that expose a long id through getId().
 */
package com.obronia.gjs.utils;

public interface ISortPageEntity {

	public long getId();

}
