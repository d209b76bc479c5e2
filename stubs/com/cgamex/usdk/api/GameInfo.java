// Stand-in for the CGamex channel SDK's role info (the SDK is not served by any registry).
// The names are those the game calls, "Rold" included.
package com.cgamex.usdk.api;

public class GameInfo {
	String roleId;
	String roleName;
	String roleLevel;
	String serverId;
	String serverName;

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public String getRoleId() {
		return roleId;
	}

	public void setRoldName(String roleName) {
		this.roleName = roleName;
	}

	public String getRoldName() {
		return roleName;
	}

	public void setRoleLevel(String roleLevel) {
		this.roleLevel = roleLevel;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}
}
