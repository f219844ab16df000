/*
 * Holds a user's role type and role ids. hasRole is false for null or empty ids, and isSpecialRole
 * checks for type 1.
 */
package com.tencent.mtgp.show;

import java.util.ArrayList;

public class UserRoleInfo {

    public int roleType; // 0:普通用户；1:特殊用户

    public ArrayList<Integer> roleIds;

    /**
     * 是否有指定的权限（用户拥有多种权限）
     */
    public boolean hasRole(int role) {
        return roleIds != null && roleIds.size() > 0 ? roleIds.contains(role) : false;
    }

    /**
     * 是否为特殊用户
     */
    public boolean isSpecialRole() {
        return roleType == 1;
    }

}
