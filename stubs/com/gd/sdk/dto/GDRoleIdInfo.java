// Stand-in for the SDK core (com.gd.sdk) that com.gd.platform is built on.
package com.gd.sdk.dto;

/**
 * 用户的角色信息，按 userId 保存
 */
public class GDRoleIdInfo {
    private String userId;
    private String roleId;
    private String roleName;
    private String roleLevel;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }
}
