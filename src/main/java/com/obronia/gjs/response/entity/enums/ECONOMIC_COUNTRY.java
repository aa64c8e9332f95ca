/*
 * Maps region codes to a display name and a flag drawable, and findByCode turns a code string back
 * into its constant. Each constant's code equals its constant name. The fields have setters, so a
 * value changed at runtime affects every user of that constant.
 */
package com.obronia.gjs.response.entity.enums;

import com.obronia.gjs.R;

public enum ECONOMIC_COUNTRY {

    US("US", "美国", R.drawable.country_meiguo),
    CA("CA", "加拿大", R.drawable.country_jianada),
    EUR("EUR", "欧元区", R.drawable.country_ouyuanqu),
    DE("DE", "德国", R.drawable.country_deguo),
    GB("GB", "英国", R.drawable.country_yingguo),
    FR("FR", "法国", R.drawable.country_faguo),
    CH("CH", "瑞士", R.drawable.country_ruishi),
    IT("IT", "意大利", R.drawable.country_yidali),
    ES("ES", "西班牙", R.drawable.country_xibanya),
    CN("CN", "中国", R.drawable.country_china),
    AU("AU", "澳大利亚", R.drawable.country_aodaliya),
    JP("JP", "日本", R.drawable.country_riben),
    KR("KR", "韩国", R.drawable.country_hanguo),
    NZ("NZ", "新西兰", R.drawable.country_xinxilan),
    IN("IN", "印度", R.drawable.country_yindu),
    SG("SG", "新加坡", R.drawable.country_xinjiapo),
    CN_HK("CN_HK", "香港", R.drawable.country_xianggang),
    CN_TW("CN_TW", "台湾地区", R.drawable.country_taiwan),;

    private String ed;
    private String countryName;
    private int countryIcon;

    ECONOMIC_COUNTRY(String ed, String countryName, int countryIcon) {
        this.ed = ed;
        this.countryName = countryName;
        this.countryIcon = countryIcon;
    }

    /**
     * Scans in declaration order using exact, case-sensitive matching and returns null for an
     * unknown or null code, so callers must check the result before reading the icon. For example
     * "CN_HK" gives CN_HK, while "cn" gives null.
     */
    public static ECONOMIC_COUNTRY findByCode(String ed) {
        for (ECONOMIC_COUNTRY country : values()) {
            if (country.getEd().equals(ed)) {
                return country;
            }
        }
        return null;
    }

    public int getCountryIcon() {
        return countryIcon;
    }

    public void setCountryIcon(int countryIcon) {
        this.countryIcon = countryIcon;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public String getEd() {
        return ed;
    }

    public void setEd(String ed) {
        this.ed = ed;
    }
}
