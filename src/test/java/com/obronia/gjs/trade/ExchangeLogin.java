/*
 * Brings a main screen into a logged-in exchange state, as a user would: it taps the trade tab,
 * types the trade password into the prompt that appears and confirms. It then waits on the static
 * ExchangeData flags. The account status must be known before the tab is tapped, and the login
 * counts as done only when AccountLogin turns true.
 */
package com.obronia.gjs.trade;

import android.widget.EditText;

import com.obronia.gjs.Backend;
import com.obronia.gjs.R;
import com.obronia.gjs.fragment.ExchangeData;
import com.obronia.gjs.main.ui.MainActivity;

/**
 * Test helper: the exchange login that the main screen's trade tab asks for, given as a user
 * gives it (password 246810 of the backend replacement's exchange account).
 */
public class ExchangeLogin {

    public static void onTradeTab(MainActivity main) throws Exception {
        // The home tab asks for the exchange account first; the same request of the trade tab
        // is dropped while that one runs.
        Backend.await(() -> ExchangeData.getAccountStatus);
        main.findViewById(R.id.main_tab_trade).performClick();
        // The password field exists only once the trade tab has put up its login prompt, so it is
        // polled for instead of read once.
        Backend.await(() -> main.findViewById(R.id.et_input_password) != null);
        ((EditText) main.findViewById(R.id.et_input_password)).setText("246810");
        main.findViewById(R.id.btn_login_confirm).performClick();
        Backend.await(() -> ExchangeData.AccountLogin);
    }
}
