/*
 * Stand-in for the channel SDK (a sign-in and billing service, not rebuilt here): the role info that the
 * game reports; the stand-in only keeps it.
 */
package com.zxtwoppo.entity;

public class GameRoleInfo {

    public String serverID;
    public String serverName;
    public String partyName;
    public String gameRoleName;
    public String gameRoleID;
    public String gameRoleGender;
    public String professionId;
    public String profession;
    public String gameUserLevel;
    public String roleCreateTime;
    public String partyId;
    public String gameBalance;
    public String vipLevel;
    public String partyRoleId;
    public String gameRolePower;
    public String partyRoleName;
    public String friendlist;

    public void setServerID(String serverID) {
        this.serverID = serverID;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public void setGameRoleName(String gameRoleName) {
        this.gameRoleName = gameRoleName;
    }

    public void setGameRoleID(String gameRoleID) {
        this.gameRoleID = gameRoleID;
    }

    public void setGameRoleGender(String gameRoleGender) {
        this.gameRoleGender = gameRoleGender;
    }

    public void setProfessionId(String professionId) {
        this.professionId = professionId;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public void setGameUserLevel(String gameUserLevel) {
        this.gameUserLevel = gameUserLevel;
    }

    public void setRoleCreateTime(String roleCreateTime) {
        this.roleCreateTime = roleCreateTime;
    }

    public void setPartyId(String partyId) {
        this.partyId = partyId;
    }

    public void setGameBalance(String gameBalance) {
        this.gameBalance = gameBalance;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    public void setPartyRoleId(String partyRoleId) {
        this.partyRoleId = partyRoleId;
    }

    public void setGameRolePower(String gameRolePower) {
        this.gameRolePower = gameRolePower;
    }

    public void setPartyRoleName(String partyRoleName) {
        this.partyRoleName = partyRoleName;
    }

    public void setFriendlist(String friendlist) {
        this.friendlist = friendlist;
    }
}
