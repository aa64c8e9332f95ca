// Stand-in for the NetEase IM SDK's sign-in: any account with a token is let in; the account
// signed in is the one that enters chat rooms and sends messages.
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.InvocationFuture;

public class AuthService {
    private static String account;

    public InvocationFuture<LoginInfo> login(LoginInfo info) {
        if (info == null || isEmpty(info.getAccount()) || isEmpty(info.getToken())) {
            return InvocationFuture.failure(302);
        }
        account = info.getAccount();
        return InvocationFuture.success(info);
    }

    public static String getAccount() {
        return account;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
