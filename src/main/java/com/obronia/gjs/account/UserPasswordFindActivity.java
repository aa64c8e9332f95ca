/*
 * initView reads the flag extra once into find and shows either the phone and SMS-code rows or the
 * old-password row. The phone field is prefilled from the phoneNumber extra or from the logged-in
 * user's phone. Clicks go to UserPasswordFindPresenter, which gets the mode and all five fields on
 * submit and updates the code button through setCodeBtnStatus and setCodeBtn.
 */
package com.obronia.gjs.account;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.obronia.gjs.R;
import com.obronia.gjs.account.presenter.UserPasswordFindPresenter;
import com.obronia.gjs.app.BaseActivity;

/**
 * Sets a new login password: with flag "1" a user who forgot it proves the phone with an SMS code;
 * with flag "2" a logged-in user gives the old password.
 */
public class UserPasswordFindActivity extends BaseActivity<UserPasswordFindPresenter, UserPasswordFindPresenter.UserPasswordFindUI>
        implements UserPasswordFindPresenter.UserPasswordFindUI, View.OnClickListener {
    /**
     * Any other flag, or none, gives the change-password mode.
     */
    private static final String FLAG_FIND = "1";

    private boolean find;
    private EditText phone;
    private EditText code;
    private EditText oldPwd;
    private EditText newPwd;
    private EditText confirmPwd;
    private TextView codeBtn;

    @Override
    protected int getContentView() {
        return R.layout.activity_password_find;
    }

    @Override
    protected UserPasswordFindPresenter createPresenter() {
        return new UserPasswordFindPresenter();
    }

    @Override
    protected UserPasswordFindPresenter.UserPasswordFindUI getUI() {
        return this;
    }

    @Override
    protected void initView() {
        super.initView();
        // Read once; the mode stays fixed while the screen is open.
        find = FLAG_FIND.equals(getIntent().getStringExtra("flag"));
        phone = viewFinder.editText(R.id.pwd_find_phone);
        code = viewFinder.editText(R.id.pwd_find_code);
        oldPwd = viewFinder.editText(R.id.pwd_find_old);
        newPwd = viewFinder.editText(R.id.pwd_find_new);
        confirmPwd = viewFinder.editText(R.id.pwd_find_confirm);
        codeBtn = viewFinder.textView(R.id.pwd_find_code_btn);
        viewFinder.textView(R.id.pwd_find_title).setText(find ? R.string.string_find_pwd : R.string.string_modify_pwd);
        viewFinder.find(R.id.pwd_find_code_layout).setVisibility(find ? View.VISIBLE : View.GONE);
        // The phone field is hidden in change mode but still filled, and its text is still passed
        // on submit.
        phone.setVisibility(find ? View.VISIBLE : View.GONE);
        oldPwd.setVisibility(find ? View.GONE : View.VISIBLE);
        String number = getIntent().getStringExtra("phoneNumber");
        // An empty or missing phoneNumber extra falls back to UserAccountData.mPhone; if that is
        // null too, the field shows empty.
        phone.setText(TextUtils.isEmpty(number) ? UserAccountData.mPhone : number);
    }

    @Override
    protected void addEvent() {
        super.addEvent();
        codeBtn.setOnClickListener(this);
        viewFinder.find(R.id.pwd_find_submit).setOnClickListener(this);
        viewFinder.find(R.id.pwd_find_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pwd_find_code_btn:
                // Only the phone is trimmed here.
                getPresenter().sendCode(phone.getText().toString().trim());
                break;
            case R.id.pwd_find_submit:
                // All fields go untrimmed, hidden ones included; find tells the presenter which
                // mode the screen is in.
                getPresenter().submit(find, phone.getText().toString(), code.getText().toString(),
                        oldPwd.getText().toString(), newPwd.getText().toString(), confirmPwd.getText().toString());
                break;
            case R.id.pwd_find_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void setCodeBtnStatus(boolean enable) {
        // Called by the presenter to block or allow new code requests.
        codeBtn.setEnabled(enable);
    }

    @Override
    public void setCodeBtn(String text) {
        codeBtn.setText(text);
    }
}
