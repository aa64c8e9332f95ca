/*
 * Saves a new nickname for the logged-in user and manages the soft keyboard on the edit screen. On
 * resume the keyboard is raised after a short delay. On a successful save the name is written to
 * UserAccountData and preferences, the keyboard is hidden and the screen finishes. The modify flag
 * links that save callback to onDestroy, which broadcasts the new name over EventBus only after
 * such a success.
 */
package com.obronia.gjs.account.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.obronia.baselib.mvp.BasePresenter;
import com.obronia.baselib.network.HttpUtils;
import com.obronia.baselib.network.params.IParams;
import com.obronia.baselib.utils.DebugLog;
import com.obronia.gjs.R;
import com.obronia.gjs.account.UserAccountData;
import com.obronia.gjs.account.event.NickNameModifyEvent;
import com.obronia.gjs.app.GJSUI;
import com.obronia.gjs.network.GParamsBuilder;
import com.obronia.gjs.network.Urls;
import com.obronia.gjs.network.listener.SimpleResponseListener;
import com.obronia.gjs.network.response.BaseResponse;
import com.obronia.gjs.utils.MiscUtil;
import com.obronia.gjs.utils.SPEx;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

public class NickNameModifyPresenter extends BasePresenter<NickNameModifyPresenter.NickNameModifyUI> {

    /**
     * A character class for the range U+4E00 to U+9FA5, the common CJK ideograph block; each match
     * is a single character.
     */
    String regEx = "[\\u4e00-\\u9fa5]";

    /**
     * Set only after the server accepts the new name; onDestroy reads it.
     */
    private boolean modify = false;

    @Override
    public void onResume() {
        // The keyboard request is posted on the nick view to run 300 ms later, after resume has
        // returned, rather than inside it.
        super.onResume();
        //弹出输入法
        getUI().getNickEt().postDelayed(keyBoardRunnable, 300);
    }

    /**
     * An empty string only shows a toast. Any non-empty value is sent as it is, with no local
     * length or character check.
     */
    public void saveNickName(final String trim) {
        try {
            if (TextUtils.isEmpty(trim)) {
                MiscUtil.showDIYToast(getActivity(), R.string.string_nickname_null);

            } else {
                IParams params = GParamsBuilder.post()
                        .url(Urls.MODIFY_BASE_INFO)
                        .addParam("token", UserAccountData.mToken)
                        .addParam("nickName", trim)
                        .build();
                HttpUtils.getInstance().request(params, BaseResponse.class,
                        new SimpleResponseListener<BaseResponse>() {
                            @Override
                            public void onSuccess(BaseResponse response) {
                                super.onSuccess(response);
                                // A null response gets its own failure toast, separate from the
                                // server's own rejection message.
                                if (response == null) {
                                    MiscUtil.showDIYToast(getActivity(), R.string.request_message_fail);
                                } else {
                                    if (response.isSuccess()) {
                                        // The in-memory name and the "user_nick_name" preference
                                        // are updated together, before the event is later built
                                        // from the in-memory value.
                                        UserAccountData.mNickName = trim;
                                        SPEx.set("user_nick_name", UserAccountData.mNickName);
                                        MiscUtil.showDIYToast(getActivity(), R.string.request_message_success);
                                        modify = true;
                                        // The keyboard is hidden before the activity finishes.
                                        ctrlKeyBoard(false);
                                        getActivity().finish();
                                    } else {
                                        MiscUtil.showDIYToast(getActivity(), response.getMsg());
                                    }
                                }
                            }

                            @Override
                            public void onError(Throwable error) {
                                super.onError(error);
                                MiscUtil.showDIYToastLong(getActivity(), R.string.server_error);
                            }
                        });
            }
        } catch (Exception e) {
            // Exceptions thrown while building or sending the request are only logged; no toast is
            // shown.
            DebugLog.d(e.toString());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The event carries the name held in UserAccountData at destroy time, which is the value
        // saved on success.
        if (modify) {
            EventBus.getDefault().post(new NickNameModifyEvent(UserAccountData.mNickName));
        }
    }


    private void ctrlKeyBoard(boolean show) {
        // peekDecorView returns null while the window has no decor view yet, and then nothing is
        // done.
        View view = getActivity().getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (show) {
                inputmanger.showSoftInput(getUI().getNickEt(), 0);
            } else {
                inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }


    /**
     * Created with the presenter and posted again on every resume.
     */
    Runnable keyBoardRunnable = new Runnable() {
        public void run() {
            ctrlKeyBoard(true);
        }
    };

    /**
     * Counts matches of regEx. The pattern has no groups, so groupCount() is 0 and the inner loop
     * adds exactly one per match. For example, "ab中文" gives 2.
     */
    private int getChineseCount(String content) {
        int count = 0;

        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(content);

        while (m.find()) {
            for (int i = 0; i <= m.groupCount(); i++) {
                count = count + 1;
            }
        }

        return count;
    }

    /**
     * Returns true when the string contains at least one letter or at least one digit. For
     * example, "abc" and "123" both give true, while "" and "!!" give false. Character.isLetter
     * also accepts non-Latin letters such as ideographs.
     */
    public static boolean isLetterDigit(String str) {
        boolean isDigit = false; //定义一个boolean值，用来表示是否包含数字
        boolean isLetter = false; //定义一个boolean值，用来表示是否包含字母
        for (int i = 0; i < str.length(); i++) {
            if (Character.isLetter(str.charAt(i))) {   //用char包装类中的判断字母的方法判断每一个字符
                isLetter = true;
            }
            if (Character.isDigit(str.charAt(i))) {  //用char包装类中的判断数字的方法判断每一个字符
                isDigit = true;
            }
        }
        return isDigit || isLetter;
    }

    /**
     * The nickname input view serves both as the target for showSoftInput and as the view that
     * posts the delayed keyboard request.
     */
    public interface NickNameModifyUI extends GJSUI {
        View getNickEt();
    }
}
