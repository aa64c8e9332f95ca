/*
 * Public string fields only, with no parsing or checks.
 */
package com.obronia.gjs.entity;

/**
 * One level of the order book: buy or sell, its price and the hands offered.
 */
public class BuySellEntity {
    public String buySell;
    public String price;
    public String hand;
}
