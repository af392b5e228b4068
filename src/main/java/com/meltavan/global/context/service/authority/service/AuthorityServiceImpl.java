/*
 * Service layer for GlobalAuthority that mostly forwards to an injected AuthorityDAO, which must
 * be set before use. It adds project scoping to paged queries, filters a cached authority list
 * down to top-level entries, rewrites order values from an id array, and exports selected entries
 * as a backtick-quoted SQL script. getResult loads each selected entry through the DAO, renders it
 * three ways with the literal helper, and joins the pieces into one byte stream.
 */
package com.meltavan.global.context.service.authority.service;

import com.meltavan.global.context.common.enums.KeysType;
import com.meltavan.global.context.common.ex.ServiceException;
import com.meltavan.global.context.common.logs.Logger;
import com.meltavan.global.context.handler.CurrentHandler;
import com.meltavan.global.context.initialize.ContextInitialize;
import com.meltavan.global.context.models.GlobalAuthority;
import com.meltavan.global.context.service.authority.dao.AuthorityDAO;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.hibernate.Session;

public class AuthorityServiceImpl implements AuthorityService {
	private AuthorityDAO authorityDAO;

	// Builds an SQL script with delete, insert and update statements for the selected authorities
	@Override
	public InputStream getResult(CurrentHandler currentHandler) throws ServiceException {
		// Each of the three buffers starts with the same header comment block; deletes, inserts
		// and updates are collected separately so the final script groups all statements of one
		// kind together.
		StringBuffer sd = new StringBuffer("/**\n添加人：\n功能：\n**/\n");
		StringBuffer si = new StringBuffer("/**\n添加人：\n功能：\n**/\n");
		StringBuffer su = new StringBuffer("/**\n添加人：\n功能：\n**/\n");
		
		// When getObject yields null for a key, the if below skips that key without output.
		for (String id : currentHandler.getPageModel().getKeys()) {
			GlobalAuthority g = (GlobalAuthority) this.getAuthorityDAO().getObject(GlobalAuthority.class, id);
			if (g != null) {
				// An exception while rendering one entry is printed and the loop moves on to the
				// next key.
				try {
					String delete = "delete from `global_authority` where `c_authcode`=" + literal(g.getCAuthcode()) + ";\n";
					sd.append(delete);
					// Column order in the VALUES list must match the column list exactly; parent
					// and project are written by their codes, or NULL when the relation is absent.
					// IOrdered is appended without quotes, so it lands as a bare number. Blank
					// note and HQL fields become NULL through trimToNull, while non-blank ones
					// keep their original spacing, e.g. "  " gives NULL and " x " gives ' x '.
					String insert = "INSERT INTO `global_authority` (`c_authcode`, `c_cname`, `c_ename`, `c_parentcode`, `c_isshow`, `c_ismenu`, `c_action`, `c_modelName`, `c_url`, `c_isopen`, `target`, `i_ordered`, `isenable`, `c_projectid`, `c_adduser`, `dt_adddate`, `c_edituser`, `dt_editdate`, `c_note`, `c_authhql`, `c_hql`, `c_key`, `c_actiontype`, `c_addusertype`, `c_editusertype`, `c_jsmethod`, `c_condhql`, `c_btnname`) VALUES ("
							+ literal(g.getCAuthcode()) + ", " + literal(g.getCCname()) + ", " + literal(g.getCEname()) + ","
							+ literal(g.getGlobalAuthority() == null ? null : g.getGlobalAuthority().getCAuthcode())
							+ ", " + literal(g.getCIsshow()) + ", " + literal(g.getCIsmenu()) + "," + " " + literal(g.getCAction()) + ","
							+ literal(g.getCModelName()) + ", " + literal(g.getCUrl()) + ", " + literal(g.getCIsopen()) + ", "
							+ literal(g.getTarget()) + "," + " " + g.getIOrdered() + ", " + literal(g.getIsenable()) + ", "
							+ literal(g.getGlobalProjects() == null ? null : g.getGlobalProjects().getCProjectid()) + ", "
							+ literal(g.getCAdduser()) + "," + " "
							+ literal(g.getDtAdddate() == null ? null
									: new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(g.getDtAdddate()))
							+ ", " + literal(g.getCEdituser()) + "," + " "
							+ literal(g.getDtEditdate() == null ? null
									: new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(g.getDtEditdate()))
							+ ", " + literal(StringUtils.trimToNull(g.getCNote()) == null ? null : g.getCNote())
							+ "," + " "
							+ literal(StringUtils.trimToNull(g.getCAuthhql()) == null ? null : g.getCAuthhql())
							+ ", " + literal(StringUtils.trimToNull(g.getCHql()) == null ? null : g.getCHql())
							+ ", " + literal(g.getCKey()) + ", " + literal(g.getCActiontype()) + ", " + literal(g.getCAddusertype()) + ","
							+ " " + literal(g.getCEditusertype()) + "," + literal(g.getCJsmethod()) + ", " + literal(StringUtils.trimToNull(g.getCCondhql()) == null ? null : g.getCCondhql()) + ", " + literal(g.getCBtnname()) + ");\n";
					Logger.println(insert);
					si.append(insert);
					// The update sets every column except c_authcode to the same values as the
					// insert and is keyed by c_authcode, so the script can also refresh an
					// existing row.
					String update = "UPDATE `global_authority` set " + "`c_cname`=" + literal(g.getCCname()) + ","
							+ " `c_ename`=" + literal(g.getCEname()) + ", " + " `c_parentcode`="
							+ literal(g.getGlobalAuthority() == null ? null : g.getGlobalAuthority().getCAuthcode()) + ","
							+ " `c_isshow`=" + literal(g.getCIsshow()) + "," + " `c_ismenu`=" + literal(g.getCIsmenu()) + ","
							+ " `c_action`=" + literal(g.getCAction()) + "," + " `c_modelName`=" + literal(g.getCModelName()) + ","
							+ " `c_url`=" + literal(g.getCUrl()) + "," + " `c_isopen`=" + literal(g.getCIsopen()) + ","
							+ " `target`=" + literal(g.getTarget()) + "," + " `i_ordered`=" + g.getIOrdered() + ","
							+ " `isenable`=" + literal(g.getIsenable()) + "," + " `c_projectid`="
							+ literal(g.getGlobalProjects() == null ? null : g.getGlobalProjects().getCProjectid()) + ","
							+ " `c_adduser`=" + literal(g.getCAdduser()) + "," + " `dt_adddate`="
							+ literal(g.getDtAdddate() == null ? null
									: new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(g.getDtAdddate()))
							+ "," + " `c_edituser`=" + literal(g.getCEdituser()) + ","
							+ " `dt_editdate`=" + literal(g.getDtEditdate() == null ? null : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(g.getDtEditdate())) + "," + " `c_note`=" + literal(StringUtils.trimToNull(g.getCNote()) == null ? null : g.getCNote())
							+ "," + " `c_authhql`="
							+ literal(StringUtils.trimToNull(g.getCAuthhql()) == null ? null : g.getCAuthhql())
							+ "," + " `c_hql`="
							+ literal(StringUtils.trimToNull(g.getCHql()) == null ? null : g.getCHql())
							+ "," + " `c_key`=" + literal(g.getCKey()) + "," + " `c_actiontype`=" + literal(g.getCActiontype()) + ","
							+ " `c_addusertype`=" + literal(g.getCAddusertype()) + "," + " `c_editusertype`="
							+ literal(g.getCEditusertype()) + "," + " `c_jsmethod`=" + literal(g.getCJsmethod()) + ","
							+ " `c_condhql`=" + literal(StringUtils.trimToNull(g.getCCondhql()) == null ? null : g.getCCondhql())
							+ "," + " `c_btnname`=" + literal(g.getCBtnname())
							+" where " +" `c_authcode`=" + literal(g.getCAuthcode()) + ";\n";
					Logger.println(update);
					su.append(update);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		// Each block ends with commit; sd then receives the insert and update blocks, giving
		// deletes, inserts and updates in that order.
		sd.append("commit;\n\n\n");
		si.append("commit;\n\n\n");
		su.append("commit;\n\n\n");
		sd.append(si).append(su);
		byte[] sql = null;
		try {
			// getBytes with a charset name declares UnsupportedEncodingException, so the fallback
			// uses the platform default charset.
			sql = sd.toString().getBytes("UTF-8");
		} catch (Exception e) {
			sql = sd.toString().getBytes();
		}
		return new ByteArrayInputStream(sql);
	}

	/**
	 * Renders a value as an SQL literal. A null value, or any value whose text is exactly null,
	 * becomes the NULL keyword. Otherwise backslashes and single quotes are doubled and the result
	 * is quoted, so a\b's becomes 'a\\b''s'.
	 */
	private static String literal(Object value) {
		if (value == null || "null".equals(value.toString())) {
			return "NULL";
		}
		return "'" + value.toString().replace("\\", "\\\\").replace("'", "''") + "'";
	}

	public AuthorityDAO getAuthorityDAO() {
		return authorityDAO;
	}

	public void setAuthorityDAO(AuthorityDAO authorityDAO) {
		this.authorityDAO = authorityDAO;
	}

	@Override
	public void deleteGlobalAuthority(Serializable authcode) throws ServiceException {
		getAuthorityDAO().deleteGlobalAuthority(authcode);

	}

	@Override
	public String findByPage(CurrentHandler currentHandler) throws ServiceException {
		// Restricts paging to entries with no project or with the current user's project; single
		// quotes in the id are doubled, and a null id is turned into the text null by
		// String.valueOf.
		currentHandler.setMainHql("from GlobalAuthority where (globalProjects.CProjectid is null or globalProjects.CProjectid='"
				+ String.valueOf(currentHandler.getUserModel().getProjectid()).replace("'", "''") + "')");
		return getAuthorityDAO().findByPage(currentHandler);
	}

	@Override
	public void saveGlobalAuthority(GlobalAuthority globalAuthority) throws ServiceException {
		getAuthorityDAO().saveGlobalAuthority(globalAuthority);
	}

	@Override
	public void updateGlobalAuthority(GlobalAuthority globalAuthority) throws ServiceException {
		getAuthorityDAO().updateGlobalAuthority(globalAuthority);
	}

	@Override
	public List findGlobalAuthorities(Serializable projectid) throws ServiceException {
		// The cached list is copied first, so removing entries here leaves the cache's own list
		// unchanged.
		List<GlobalAuthority> glist = new ArrayList<GlobalAuthority>();
		glist.addAll(ContextInitialize.getOriginalAllAuthority());
		for (Iterator<GlobalAuthority> it = glist.iterator(); it.hasNext();) {
			GlobalAuthority g = it.next();
			// An entry is dropped when it belongs to another project or has a parent, so only
			// top-level entries that are global or belong to projectid remain.
			if ((g.getGlobalProjects() != null && !projectid.equals(g.getGlobalProjects().getCProjectid()))
					|| g.getGlobalAuthority() != null) {
				it.remove();
			}
		}
		return glist;
	}

	@Override
	public Object getMaxOrder(String projectid) throws ServiceException {

		return getAuthorityDAO().getMaxOrder(projectid);
	}

	@Override
	public GlobalAuthority findById(Serializable authcode) throws ServiceException {

		return getAuthorityDAO().findById(authcode);
	}

	@Override
	public Session getSession() throws ServiceException {
		return getAuthorityDAO().getSession();
	}

	@Override
	public Object getObject(Class clazz, Serializable id) throws ServiceException {

		return getAuthorityDAO().getObject(clazz, id);
	}

	@Override
	public void clear(Object obj) throws ServiceException {
		getAuthorityDAO().clear(obj);
	}

	@Override
	public void updateGlobalAuthOrder(String[] authorityIds) throws ServiceException {
		// Each entry's index becomes its order value: for [a, b, c], a gets 0, b gets 1 and c gets
		// 2. Each entry is loaded and updated through the DAO one at a time.
		for (int i = 0; i < authorityIds.length; i++) {
			GlobalAuthority authority = (GlobalAuthority) getAuthorityDAO().getObject(GlobalAuthority.class,
					authorityIds[i]);
			authority.setIOrdered((long) i);
			getAuthorityDAO().updateGlobalAuthority(authority);
		}

	}

	@Override
	public <T> String generateKey() throws ServiceException {

		// Asks the DAO for a new key for the GlobalAuthority model using the INCREMENT key type.
		return getAuthorityDAO().generateKey("GlobalAuthority", KeysType.INCREMENT);
	}

}
