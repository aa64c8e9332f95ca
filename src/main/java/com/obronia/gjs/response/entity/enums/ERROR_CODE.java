/*
 * Pairs six-digit response code strings with user-facing messages, and findByCode maps a received
 * code back to its constant.
 */
package com.obronia.gjs.response.entity.enums;

/**
 * 返回码对象
 */
public enum ERROR_CODE {

    //账户错误提示
    NO_LOGIN("100001", "云帆账户未登录"),
    NO_LOGIN_TRADE("300001", "交易所未登录"),
    ERROR_CODE_999999("999999", "服务器异常"),
    ERROR_CODE_100002("100002", "云帆账户不存在"),
    ERROR_CODE_100003("100003", "您的角色为理财人，不允许登录！"),
    ERROR_CODE_100004("100004", "手机号码格式错误"),
    ERROR_CODE_100005("100005", "短信类型不正确"),
    //交易所错误提示
    ERROR_CODE_300002("300002", "交易所不存在"),
    ERROR_CODE_300003("300003", "交易所未开户"),
    ERROR_CODE_300004("300004", "交易所注销失败"),
    ERROR_CODE_300005("300005", "银行编号不存在"),
    ERROR_CODE_300006("300006", "开户失败"),
    ERROR_CODE_300007("300007", "获取交易员编号错误"),
    ERROR_CODE_300008("300008", "查询开户信息失败"),
    ERROR_CODE_300021("300021", "休市中"),
    ERROR_CODE_300022("300022", "委托已成交或已撤销"),
    ERROR_CODE_300023("300023", "账号已被冻结，需要重新上传身份证"),
    ERROR_CODE_300024("300024", "上金所证件待审核"),
    ERROR_CODE_300025("300025", "交易密码不正确"),
    ERROR_CODE_300030("300030", "资金密码不正确"),
    ERROR_CODE_300031("300031", "暂不能开户"),
    ERROR_CODE_300032("300032", "暂不能开户"),
    ERROR_CODE_300046("300046", "上金所需要绑定银行卡"),
    ERROR_CODE_300050("300050", "交易所维护中请稍候再试");

    private String code;
    private String name;

    ERROR_CODE(String code, String name) {
        this.code = code;
        this.name = name;
    }

    /**
     * Scans constants in order and returns the first whose code equals the argument exactly, or
     * null when none does, including for null or padded input such as " 300021", so callers need
     * their own fallback message. ERROR_CODE_300031 and ERROR_CODE_300032 carry the same text, so
     * both codes show the same message.
     */
    public static ERROR_CODE findByCode(String code) {
        for (ERROR_CODE bank : values()) {
            if (bank.getCode().equals(code)) {
                return bank;
            }
        }
        return null;
    }


    public String getCode() {
        return code;
    }

    /**
     * The setters change the shared constant for the whole process, and changing a code changes
     * what findByCode matches.
     */
    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
