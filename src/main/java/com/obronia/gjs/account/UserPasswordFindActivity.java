package com.obronia.gjs.account;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.obronia.baselib.mvp.BasePresenter;
import com.obronia.baselib.network.HttpUtils;
import com.obronia.baselib.network.params.IParams;
import com.obronia.baselib.network.response.UISafeKeeper;
import com.obronia.gjs.R;
import com.obronia.gjs.app.BaseActivity;
import com.obronia.gjs.app.GJSUI;
import com.obronia.gjs.encrypt.RSAUtils;
import com.obronia.gjs.network.GParamsBuilder;
import com.obronia.gjs.network.Urls;
import com.obronia.gjs.network.listener.SimpleResponseListener;
import com.obronia.gjs.network.response.BaseResponse;
import com.obronia.gjs.utils.MiscUtil;

/**
 * Sets a new login password: with flag "1" a user who forgot it proves the phone with an SMS code;
 * with flag "2" a logged-in user gives the old password.
 */
public class UserPasswordFindActivity extends BaseActivity<BasePresenter<GJSUI>, GJSUI> implements View.OnClickListener {
    private static final String FLAG_FIND = "1";

    private boolean find;
    private EditText phone;
    private EditText code;
    private EditText oldPwd;
    private EditText newPwd;
    private EditText confirmPwd;
    private TextView codeBtn;

    private final CountDownTimer timer = new CountDownTimer(30000L, 1000L) {
        @Override
        public void onTick(long millisUntilFinished) {
            codeBtn.setText(millisUntilFinished / 1000 + getString(R.string.after_second));
        }

        @Override
        public void onFinish() {
            codeBtn.setEnabled(true);
            codeBtn.setText(R.string.string_get_auth_code);
        }
    };

    @Override
    protected int getContentView() {
        return R.layout.activity_password_find;
    }

    @Override
    protected BasePresenter<GJSUI> createPresenter() {
        return new BasePresenter<GJSUI>() {
        };
    }

    @Override
    protected GJSUI getUI() {
        return this;
    }

    @Override
    protected void initView() {
        super.initView();
        find = FLAG_FIND.equals(getIntent().getStringExtra("flag"));
        phone = viewFinder.editText(R.id.pwd_find_phone);
        code = viewFinder.editText(R.id.pwd_find_code);
        oldPwd = viewFinder.editText(R.id.pwd_find_old);
        newPwd = viewFinder.editText(R.id.pwd_find_new);
        confirmPwd = viewFinder.editText(R.id.pwd_find_confirm);
        codeBtn = viewFinder.textView(R.id.pwd_find_code_btn);
        viewFinder.textView(R.id.pwd_find_title).setText(find ? R.string.string_find_pwd : R.string.string_modify_pwd);
        viewFinder.find(R.id.pwd_find_code_layout).setVisibility(find ? View.VISIBLE : View.GONE);
        phone.setVisibility(find ? View.VISIBLE : View.GONE);
        oldPwd.setVisibility(find ? View.GONE : View.VISIBLE);
        String number = getIntent().getStringExtra("phoneNumber");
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
                sendCode();
                break;
            case R.id.pwd_find_submit:
                submit();
                break;
            case R.id.pwd_find_back:
                finish();
                break;
            default:
                break;
        }
    }

    private void sendCode() {
        String mobile = phone.getText().toString().trim();
        if (!mobile.matches("1[0-9]{10}")) {
            MiscUtil.showDIYToast(this, R.string.string_right_phone_number);
            return;
        }
        codeBtn.setEnabled(false);
        IParams params = GParamsBuilder.get().url(Urls.URL_FIND_PWD_CODE).addParam("mobile", mobile).build();
        request(params, new SimpleResponseListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                if (response != null && response.isSuccess()) {
                    timer.start();
                } else {
                    codeBtn.setEnabled(true);
                    MiscUtil.showDIYToast(UserPasswordFindActivity.this, response == null ? null : response.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                codeBtn.setEnabled(true);
                MiscUtil.showDIYToastLong(UserPasswordFindActivity.this, R.string.server_error);
            }
        });
    }

    private void submit() {
        String pwd = newPwd.getText().toString();
        if (TextUtils.isEmpty(pwd) || (find ? TextUtils.isEmpty(code.getText()) : TextUtils.isEmpty(oldPwd.getText()))) {
            MiscUtil.showDIYToast(this, R.string.string_input_complete);
            return;
        }
        if (!pwd.equals(confirmPwd.getText().toString())) {
            MiscUtil.showDIYToast(this, R.string.string_pwd_not_same);
            return;
        }
        IParams params;
        try {
            if (find) {
                params = GParamsBuilder.post().url(Urls.URL_FIND_PWD)
                        .addParam("mobile", phone.getText().toString().trim())
                        .addParam("sms_code", code.getText().toString().trim())
                        .addParam("login_pwd", RSAUtils.encryptByPublicKey(pwd))
                        .build();
            } else {
                params = GParamsBuilder.post().url(Urls.URL_MODIFY_PWD)
                        .addParam("token", UserAccountData.mToken)
                        .addParam("old_pwd", RSAUtils.encryptByPublicKey(oldPwd.getText().toString()))
                        .addParam("new_pwd", RSAUtils.encryptByPublicKey(pwd))
                        .build();
            }
        } catch (Exception e) {
            MiscUtil.showDIYToast(this, R.string.server_error);
            return;
        }
        request(params, new SimpleResponseListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                if (response != null && response.isSuccess()) {
                    MiscUtil.showDIYToast(UserPasswordFindActivity.this, R.string.string_pwd_reset_success);
                    finish();
                } else {
                    MiscUtil.showDIYToast(UserPasswordFindActivity.this, response == null ? null : response.getMsg());
                }
            }
        });
    }

    private void request(IParams params, SimpleResponseListener<BaseResponse> listener) {
        HttpUtils.getInstance().request(params, BaseResponse.class, UISafeKeeper.guard(this, listener));
    }

    @Override
    protected void onDestroy() {
        timer.cancel();
        super.onDestroy();
    }
}
