/*
 * Static checks on form input: each method returns true when its string passes one format or
 * length rule, and each throws on a null argument.
 */
package com.obtara.tools;

/**
 * 判定手机输入的合法性
 */

public class Validate_Input {

    /*
     * 验证输入的11位数字的手机号
     */

    public static boolean isPhone(String phone){
        // matches must cover the whole string, so exactly 11 ASCII digits pass and no more or
        // fewer.
        String reg="\\d{11}";
        return phone.matches(reg);
    }

    /*
     * 验证密码是否只包含字母和数字
     */
    public static boolean isPassWord(String password){
        String reg="^[A-Za-z0-9]+$";
        return password.matches(reg);
    }

    /*
     * 验证密码长度是否在5到20之间
     */
    public static boolean verifyPasswordLength(String password){
        return password.length()>=5&&password.length()<=20;
    }


    /*
     * 验证用户名称长度是否不超过10
     */
    public static boolean isUserName(String username){
        // An empty name passes, because only the upper bound is checked.
        return username.length()<=10;
    }

    /*
     * 验证商户名称长度是否不超过80
     */
    public static boolean isBusinessName(String businessname){
        return businessname.length()<=80;
    }
}
