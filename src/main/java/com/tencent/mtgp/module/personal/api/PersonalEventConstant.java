/*
 * Event source names and message codes for the personal module, in two groups: PersonCenter events
 * under source "person_other" and profile-edit events under "modify_persion_info".
 */
package com.tencent.mtgp.module.personal.api;

import com.tencent.mtgp.module.personal.PersonalApi;

/**
 * 这个文件定义的是personal module的事件常量
 */

@PersonalApi
public class PersonalEventConstant {
    /**
     * Each group numbers its codes from 0x01, so the same value means different events in each
     * group, and a code must be read together with its group's EVENT_SOURCE_NAME.
     */
    @PersonalApi
    public static final class PersonCenter {
        @PersonalApi
        public static final String EVENT_SOURCE_NAME = "person_other";

        @PersonalApi
        public static final int WHAT_GET_USERINFO = 0x01;// 获取用户信息,得到回调
        @PersonalApi
        public static final int WHAT_GET_USERINOF_FAILED = 0x02;// 获取用户信息,得到回调失败
        @PersonalApi
        public static final int WHAT_FOLLOW_USER = 0x03;// 关注用户
        @PersonalApi
        public static final int WHAT_CANNCEL_FOLLOW_USER = 0x04;// 取消关注用户
    }

    public static final class ModifyPersionInfo {
        @PersonalApi
        public static final String EVENT_SOURCE_NAME = "modify_persion_info";
        @PersonalApi
        public static final int WHAT_MODIFY_NAME_SUCCESS = 0x01;// 修改名字,得到回调成功的动作
        @PersonalApi
        public static final int WHAT_MODIFY_SEX_SUCCESS = 0x02;// 修改性别,得到回调成功的动作
        @PersonalApi
        public static final int WHAT_MODIFY_AVATAR_SUCCESS = 0x03;// 修改头像,得到回调成功的动作
        @PersonalApi
        public static final int WHAT_MODIFY_AVATAR_FAILED = 0x04;// 修改头像,得到回调失败的动作
        @PersonalApi
        public static final int WHAT_MODIFY_MOOD_SUCCESS = 0x05;// 心情修改,得到回调成功的动作
        @PersonalApi
        public static final int WHAT_LOGINOUT_AND_LOGIN_SUCESS = 0x06;// 登出后再次登录,得到回调成功的动作
    }
}
