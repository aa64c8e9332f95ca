package com.obronia.gjs.activity;

import com.obronia.gjs.trade.ui.TradeTransferResultActivity;

/**
 * The result of a transfer started from DoTransferActivity: the transfer result screen, reading
 * the same extras (transfer_hint, transfer_money, transfer_submit_time, transfer_arrive_time).
 */
public class DoTransferResultActivity extends TradeTransferResultActivity {
}
