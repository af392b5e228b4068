/*
 * Holds one user account with its company, project and a set of companies, and adds display
 * getters that translate or resolve the raw C-prefixed codes. Each derived getter (project name,
 * user type, lock status, add/edit user and type, company name and id) computes from raw fields on
 * each call. Each of them has a setter with an empty body, so writes to those properties are
 * discarded. The company, project and company-set objects are left out of fastjson output and
 * reach JSON only as the flattened name and id strings. The company set keeps one instance that
 * addGlobalCompanies refills in place.
 */
package com.meltavan.global.context.models;

import com.meltavan.global.context.common.enums.UserType;
import com.meltavan.global.context.common.helper.PublicHelper;
import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings("serial")
public class GlobalUsers
  implements Serializable
{
  private String CUid;
  private String CUsername;
  private String CPassword;
  private String CRealname;
  private String CUsertype;
  private String CRolesid;
  private String CPhone;
  private String CAddress;
  private String CIdnum;
  private String CEmail;
  private String CIslocked;
  private Timestamp dtLockdate;
  private String CZipcode;
  private String CAdduser;
  private String CAddusertype;
  private String CEdituser;
  private String CEditusertype;
  private Timestamp dtAdddate;
  private Timestamp dtEditdate;
  private GlobalCompany globalCompany;
  private GlobalProjects globalProjects;
  /**
   * Starts as an empty HashSet with initial capacity 0; the full constructor replaces it with the
   * caller's set, and addGlobalCompanies needs it non-null because it calls clear on it.
   */
  private Set globalCompanies = new HashSet(0);
  private String CJob;
  
  public String getCJob()
  {
    return this.CJob;
  }
  
  public void setCJob(String job)
  {
    this.CJob = job;
  }
  
  @JSONField(serialize=false)
  public GlobalCompany getGlobalCompany()
  {
    return this.globalCompany;
  }
  
  public void setGlobalCompany(GlobalCompany globalCompany)
  {
    this.globalCompany = globalCompany;
  }
  
  /**
   * Returns "" rather than null when no project is attached; the project's own name may still be
   * null.
   */
  public String getGlobalProjectsName()
  {
    if (this.globalProjects != null) {
      return this.globalProjects.getCCnname();
    }
    return "";
  }
  
  /**
   * Empty body: the name always comes from globalProjects, so use setGlobalProjects to change it.
   */
  public void setGlobalProjectsName(String name) {}
  
  @JSONField(serialize=false)
  public GlobalProjects getGlobalProjects()
  {
    return this.globalProjects;
  }
  
  public void setGlobalProjects(GlobalProjects globalProjects)
  {
    this.globalProjects = globalProjects;
  }
  
  public GlobalUsers() {}
  
  /**
   * Sets only id, username and password; every other field stays null and the company set stays
   * the empty default.
   */
  public GlobalUsers(String CUid, String CUsername, String CPassword)
  {
    this.CUid = CUid;
    this.CUsername = CUsername;
    this.CPassword = CPassword;
  }
  
  /**
   * Stores globalCompanies as given, without copying, so the user shares the caller's set and a
   * null argument leaves the field null.
   */
  public GlobalUsers(String CUid, String CUsername, String CPassword, String CRealname, String CUsertype, String CRolesid, String CPhone, String CAddress, String CIdnum, String CEmail, String CIslocked, Timestamp dtLockdate, String CZipcode, String CAdduser, String CAddusertype, String CEdituser, String CEditusertype, Timestamp dtAdddate, Timestamp dtEditdate, Set globalCompanies)
  {
    this.CUid = CUid;
    this.CUsername = CUsername;
    this.CPassword = CPassword;
    this.CRealname = CRealname;
    this.CUsertype = CUsertype;
    this.CRolesid = CRolesid;
    this.CPhone = CPhone;
    this.CAddress = CAddress;
    this.CIdnum = CIdnum;
    this.CEmail = CEmail;
    this.CIslocked = CIslocked;
    this.dtLockdate = dtLockdate;
    this.CZipcode = CZipcode;
    this.CAdduser = CAdduser;
    this.CAddusertype = CAddusertype;
    this.CEdituser = CEdituser;
    this.CEditusertype = CEditusertype;
    this.dtAdddate = dtAdddate;
    this.dtEditdate = dtEditdate;
    this.globalCompanies = globalCompanies;
  }
  
  public String getCUid()
  {
    return this.CUid;
  }
  
  public void setCUid(String CUid)
  {
    this.CUid = CUid;
  }
  
  public String getCUsername()
  {
    return this.CUsername;
  }
  
  public void setCUsername(String CUsername)
  {
    this.CUsername = CUsername;
  }
  
  public String getCPassword()
  {
    return this.CPassword;
  }
  
  public void setCPassword(String CPassword)
  {
    this.CPassword = CPassword;
  }
  
  public String getCRealname()
  {
    return this.CRealname;
  }
  
  public void setCRealname(String CRealname)
  {
    this.CRealname = CRealname;
  }
  
  /**
   * Translates the raw CUsertype through UserType.enToZH on every call; setUsertype below discards
   * its argument.
   */
  public String getUsertype()
  {
    return UserType.enToZH(this.CUsertype);
  }
  
  public void setUsertype(String usertype) {}
  
  public String getCUsertype()
  {
    return this.CUsertype;
  }
  
  public void setCUsertype(String CUsertype)
  {
    this.CUsertype = CUsertype;
  }
  
  public String getCRolesid()
  {
    return this.CRolesid;
  }
  
  public void setCRolesid(String CRolesid)
  {
    this.CRolesid = CRolesid;
  }
  
  public String getCPhone()
  {
    return this.CPhone;
  }
  
  public void setCPhone(String CPhone)
  {
    this.CPhone = CPhone;
  }
  
  public String getCAddress()
  {
    return this.CAddress;
  }
  
  public void setCAddress(String CAddress)
  {
    this.CAddress = CAddress;
  }
  
  public String getCIdnum()
  {
    return this.CIdnum;
  }
  
  public void setCIdnum(String CIdnum)
  {
    this.CIdnum = CIdnum;
  }
  
  public String getCEmail()
  {
    return this.CEmail;
  }
  
  public void setCEmail(String CEmail)
  {
    this.CEmail = CEmail;
  }
  
  public String getCIslocked()
  {
    return this.CIslocked;
  }
  
  public void setCIslocked(String CIslocked)
  {
    this.CIslocked = CIslocked;
  }
  
  /**
   * Only the exact value "Y" yields "是"; null, "N", lowercase "y" or anything else yields "否".
   * This is the opposite default from GlobalRoles.getEnable, which treats every value except null
   * and "N" as "是".
   */
  public String getIsLocked()
  {
    return (this.CIslocked != null) && (this.CIslocked.equals("Y")) ? "是" : "否";
  }
  
  public void setIsLocked(String isLocked) {}
  
  public Timestamp getDtLockdate()
  {
    return this.dtLockdate;
  }
  
  public void setDtLockdate(Timestamp dtLockdate)
  {
    this.dtLockdate = dtLockdate;
  }
  
  public String getCZipcode()
  {
    return this.CZipcode;
  }
  
  public void setCZipcode(String CZipcode)
  {
    this.CZipcode = CZipcode;
  }
  
  public String getCAdduser()
  {
    return this.CAdduser;
  }
  
  public void setCAdduser(String CAdduser)
  {
    this.CAdduser = CAdduser;
  }
  
  /**
   * Resolves the display name from both the stored id and the stored user type via
   * PublicHelper.getUserName, so changing CAddusertype alone can change the result.
   */
  public String getAdduser()
  {
    return PublicHelper.getUserName(this.CAdduser, this.CAddusertype);
  }
  
  public void setAdduser(String adduser) {}
  
  public String getAddusertype()
  {
    return UserType.enToZH(this.CAddusertype);
  }
  
  public void setAddusertype(String addusertype) {}
  
  public String getCAddusertype()
  {
    return this.CAddusertype;
  }
  
  public void setCAddusertype(String CAddusertype)
  {
    this.CAddusertype = CAddusertype;
  }
  
  public String getCEdituser()
  {
    return this.CEdituser;
  }
  
  public void setCEdituser(String CEdituser)
  {
    this.CEdituser = CEdituser;
  }
  
  /**
   * Same resolution as getAdduser, using the edit user id and type.
   */
  public String getEdituser()
  {
    return PublicHelper.getUserName(this.CEdituser, this.CEditusertype);
  }
  
  public void setEdituser(String edituser) {}
  
  public String getEditusertype()
  {
    return UserType.enToZH(this.CEditusertype);
  }
  
  public void setEditusertype(String editusertype) {}
  
  public String getCEditusertype()
  {
    return this.CEditusertype;
  }
  
  public void setCEditusertype(String CEditusertype)
  {
    this.CEditusertype = CEditusertype;
  }
  
  public Timestamp getDtAdddate()
  {
    return this.dtAdddate;
  }
  
  public void setDtAdddate(Timestamp dtAdddate)
  {
    this.dtAdddate = dtAdddate;
  }
  
  public Timestamp getDtEditdate()
  {
    return this.dtEditdate;
  }
  
  public void setDtEditdate(Timestamp dtEditdate)
  {
    this.dtEditdate = dtEditdate;
  }
  
  /**
   * Excluded from fastjson output; the getter returns the live set, so callers that modify it
   * change this user's companies directly.
   */
  @JSONField(serialize=false)
  public Set getGlobalCompanies()
  {
    return this.globalCompanies;
  }
  
  /**
   * Private, so outside code cannot swap the set instance and replaces its contents through
   * addGlobalCompanies instead.
   */
  private void setGlobalCompanies(Set globalCompanies)
  {
    this.globalCompanies = globalCompanies;
  }
  
  /**
   * Replaces contents rather than the instance: clears first, then copies in the argument only
   * when it is non-null and non-empty, so null or an empty set leaves this user with no companies.
   * Passing the set returned by getGlobalCompanies empties it, because clear runs before addAll.
   */
  public void addGlobalCompanies(Set globalCompanies)
  {
    this.globalCompanies.clear();
    if ((globalCompanies != null) && (!globalCompanies.isEmpty())) {
      this.globalCompanies.addAll(globalCompanies);
    }
  }
  
  /**
   * Returns "" when no company is attached; getGlobalCompanyId below follows the same rule for the
   * id, and both setters discard their input.
   */
  public String getGlobalCompanyName()
  {
    if (this.globalCompany != null) {
      return this.globalCompany.getCCompanyname();
    }
    return "";
  }
  
  public void setGlobalCompanyName(String name) {}
  
  public String getGlobalCompanyId()
  {
    if (this.globalCompany != null) {
      return this.globalCompany.getCCompanyid();
    }
    return "";
  }
  
  public void setGlobalCompanyId(String id) {}
}
