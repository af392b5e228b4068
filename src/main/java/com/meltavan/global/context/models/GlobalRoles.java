/*
 * Holds one role record tied to a company and adds display getters that flatten that company, its
 * user and the user's project into strings. The derived getters (enable, roleType, ownerType,
 * projectName, ownerName, companyName) compute their result from the raw C-prefixed fields and the
 * company chain on every call. They ignore their own backing fields, which their setters only
 * write. The company and the add/edit user fields are left out of fastjson output, so JSON
 * consumers see the company only through the flattened name getters.
 */
package com.meltavan.global.context.models;

import com.meltavan.global.context.common.enums.RoleType;
import com.meltavan.global.context.common.enums.UserType;
import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.sql.Timestamp;

@SuppressWarnings("serial")
public class GlobalRoles
  implements Serializable
{
  private String CRoleid;
  private GlobalCompany globalCompany;
  private String CRolename;
  private String CAuthority;
  private Timestamp dtAdddate;
  private String CNote;
  private String CAdduser;
  private String CAddusertype;
  private String CEdituser;
  private String CEditusertype;
  private Timestamp dtEditdate;
  private String CEnable;
  private String CRoletype;
  private String companyName;
  private String projectName;
  private String ownerName;
  private String ownerType;
  private String roleType;
  private String enable;
  
  /**
   * Maps CEnable to a label: null gives "否", exactly "N" gives "否", and any other value, such as
   * "Y", "" or "n", gives "是"; an unset role therefore shows as "否".
   */
  public String getEnable()
  {
    return getCEnable() == null ? "否" : "N".equals(getCEnable()) ? "否" : "是";
  }
  
  /**
   * The stored value is not read back by getEnable, which always derives its result from CEnable.
   */
  public void setEnable(String enable)
  {
    this.enable = enable;
  }
  
  public String getRoleType()
  {
    return RoleType.enToZH(getCRoletype());
  }
  
  public void setRoleType(String roleType)
  {
    this.roleType = roleType;
  }
  
  /**
   * Follows globalCompany, then its users record, to the raw user type; a missing link at either
   * step passes "" rather than null to UserType.enToZH.
   */
  public String getOwnerType()
  {
    return UserType.enToZH(getGlobalCompany() == null ? "" : getGlobalCompany().getGlobalUsers() == null ? "" : getGlobalCompany().getGlobalUsers().getCUsertype());
  }
  
  public void setOwnerType(String ownerType)
  {
    this.ownerType = ownerType;
  }
  
  /**
   * Each missing link in the company, user, project chain yields "" instead of a null dereference,
   * so the result is null only if the project's own name is null.
   */
  public String getProjectName()
  {
    return getGlobalCompany() == null ? "" : getGlobalCompany().getGlobalUsers() == null ? "" : getGlobalCompany().getGlobalUsers().getGlobalProjects() == null ? "" : getGlobalCompany().getGlobalUsers().getGlobalProjects().getCCnname();
  }
  
  public void setProjectName(String projectName)
  {
    this.projectName = projectName;
  }
  
  public String getOwnerName()
  {
    return getGlobalCompany() == null ? "" : getGlobalCompany().getGlobalUsers() == null ? "" : getGlobalCompany().getGlobalUsers().getCRealname();
  }
  
  public void setOwnerName(String ownerName)
  {
    this.ownerName = ownerName;
  }
  
  /**
   * Returns "" when no company is attached, otherwise the company's raw name, which may itself be
   * null.
   */
  public String getCompanyName()
  {
    return getGlobalCompany() == null ? "" : getGlobalCompany().getCCompanyname();
  }
  
  public void setCompanyName(String companyName)
  {
    this.companyName = companyName;
  }
  
  public String getCRoleid()
  {
    return this.CRoleid;
  }
  
  public void setCRoleid(String CRoleid)
  {
    this.CRoleid = CRoleid;
  }
  
  /**
   * Excluded from fastjson serialization, which also keeps the nested company, user and project
   * objects out of the role's JSON.
   */
  @JSONField(serialize=false)
  public GlobalCompany getGlobalCompany()
  {
    return this.globalCompany;
  }
  
  public void setGlobalCompany(GlobalCompany globalCompany)
  {
    this.globalCompany = globalCompany;
  }
  
  public String getCRolename()
  {
    return this.CRolename;
  }
  
  public void setCRolename(String CRolename)
  {
    this.CRolename = CRolename;
  }
  
  public String getCAuthority()
  {
    return this.CAuthority;
  }
  
  public void setCAuthority(String CAuthority)
  {
    this.CAuthority = CAuthority;
  }
  
  public Timestamp getDtAdddate()
  {
    return this.dtAdddate;
  }
  
  public void setDtAdddate(Timestamp dtAdddate)
  {
    this.dtAdddate = dtAdddate;
  }
  
  public String getCNote()
  {
    return this.CNote;
  }
  
  public void setCNote(String CNote)
  {
    this.CNote = CNote;
  }
  
  /**
   * The add and edit user fields are likewise excluded from fastjson output; the two timestamps
   * are still serialized.
   */
  @JSONField(serialize=false)
  public String getCAdduser()
  {
    return this.CAdduser;
  }
  
  public void setCAdduser(String CAdduser)
  {
    this.CAdduser = CAdduser;
  }
  
  @JSONField(serialize=false)
  public String getCAddusertype()
  {
    return this.CAddusertype;
  }
  
  public void setCAddusertype(String CAddusertype)
  {
    this.CAddusertype = CAddusertype;
  }
  
  @JSONField(serialize=false)
  public String getCEdituser()
  {
    return this.CEdituser;
  }
  
  public void setCEdituser(String CEdituser)
  {
    this.CEdituser = CEdituser;
  }
  
  @JSONField(serialize=false)
  public String getCEditusertype()
  {
    return this.CEditusertype;
  }
  
  public void setCEditusertype(String CEditusertype)
  {
    this.CEditusertype = CEditusertype;
  }
  
  public Timestamp getDtEditdate()
  {
    return this.dtEditdate;
  }
  
  public void setDtEditdate(Timestamp dtEditdate)
  {
    this.dtEditdate = dtEditdate;
  }
  
  public String getCEnable()
  {
    return this.CEnable;
  }
  
  public void setCEnable(String CEnable)
  {
    this.CEnable = CEnable;
  }
  
  public String getCRoletype()
  {
    return this.CRoletype;
  }
  
  public void setCRoletype(String CRoletype)
  {
    this.CRoletype = CRoletype;
  }
}
