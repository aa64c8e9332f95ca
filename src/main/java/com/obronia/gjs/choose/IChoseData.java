/*
 * A picker row's label and selection state, serializable for fragment arguments.
 */
package com.obronia.gjs.choose;

import com.obronia.baselib.adapter.IDataType;

import java.io.Serializable;

public interface IChoseData extends Serializable,IDataType {

     String getDisplayName();

     boolean isSelected();
}
