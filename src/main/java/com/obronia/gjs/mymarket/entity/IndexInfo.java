package com.obronia.gjs.mymarket.entity;

import java.io.Serializable;

/**
 * An index of the market list, kept in ExchangeCodeData.indexs.
 */
public class IndexInfo implements Serializable {
}
