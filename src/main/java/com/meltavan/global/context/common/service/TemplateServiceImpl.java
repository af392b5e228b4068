/*
 * Service layer that passes nearly every query, save, update, delete, procedure and session call
 * straight to one TemplateDAO, so the DAO must be set through the setter before any other method
 * runs. Paging methods share state through the CurrentHandler: its page model supplies the model
 * name, delete keys and paging, and it receives the row total that several methods compute before
 * fetching a page. On top of plain delegation the class adds batch deletion of keys picked on a
 * page, count queries derived from raw SQL for paging, and an Excel export built in memory and
 * returned as a stream. Failures in these composite methods are rethrown as ServiceException.
 */
package com.meltavan.global.context.common.service;

import com.meltavan.global.context.adapter.trans.TransAdapter;
import com.meltavan.global.context.common.dao.TemplateDAO;
import com.meltavan.global.context.common.enums.KeysType;
import com.meltavan.global.context.common.ex.ServiceException;
import com.meltavan.global.context.common.model.HqlModel;
import com.meltavan.global.context.common.model.KeysModel;
import com.meltavan.global.context.common.model.NotesModel;
import com.meltavan.global.context.common.utils.JsonUtil;
import com.meltavan.global.context.common.utils.ModelUtils;
import com.meltavan.global.context.handler.CurrentHandler;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.sql.Connection;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.apache.commons.lang3.StringUtils;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.hibernate.Session;
import org.hibernate.StatelessSession;

public class TemplateServiceImpl implements TemplateService {

	/**
	 * The only collaborator. Every method reaches it through getTemplateDAO, so while it is unset
	 * each call fails with a NullPointerException.
	 */
	private TemplateDAO templateDAO;

	/**
	 * Reading and writing under the instance lock means a DAO set on one thread is seen by calls
	 * made later on other threads.
	 */
	public synchronized TemplateDAO getTemplateDAO() {
		return templateDAO;
	}

	public synchronized void setTemplateDAO(TemplateDAO templateDAO) {
		this.templateDAO = templateDAO;
	}

	public Object findObject(String hql) throws ServiceException {
		return getTemplateDAO().findObject(hql);
	}

	/**
	 * Issues one DAO update per element, in list order. An empty list does nothing, and a failure
	 * stops the loop after the earlier elements were already passed to update.
	 */
	public void updateAll(List list) throws ServiceException {
		for (Object o : list) {
			getTemplateDAO().update(o);
		}
	}

	public List findByPage(String hql, CurrentHandler currentHandler)
			throws ServiceException {
		return getTemplateDAO().findByPage(hql, currentHandler);
	}

	public List findByAll(String hql, CurrentHandler currentHandler)
			throws ServiceException {
		return getTemplateDAO().findByAll(hql, currentHandler);
	}

	public List findByPage(CurrentHandler currentHandler)
			throws ServiceException {
		return getTemplateDAO().findByPage(currentHandler);
	}

	public List findByAll(CurrentHandler currentHandler)
			throws ServiceException {
		return getTemplateDAO().findByAll(currentHandler);
	}

	/**
	 * Deletes every key in the page model's delete list, one DAO delete per key. Any exception,
	 * including one from the charset conversion or a delete, is wrapped, and ids before the
	 * failing one have already been passed to delete.
	 */
	public void deleteByPage(CurrentHandler currentHandler)
			throws ServiceException {
		try {
			// A null page model name becomes "", so the type lookup below receives a string rather
			// than null.
			String modelName = StringUtils.trimToEmpty(currentHandler
					.getPageModel().getModelName());
			// The authority's model name wins only when it is not blank after trimming; the value
			// used is the untrimmed original.
			if (currentHandler.getCurrentAuthority().getCModelName() != null
					&& !"".equals(currentHandler.getCurrentAuthority()
							.getCModelName().trim())) {
				modelName = currentHandler.getCurrentAuthority()
						.getCModelName();
			}
			Class clazz = ModelUtils.getModelType(modelName);
			// With no delete keys, or no entity class found for the name, the method returns
			// without deleting anything.
			if (currentHandler.getPageModel().getDelkey() != null
					&& currentHandler.getPageModel().getDelkey().length > 0
					&& modelName != null && clazz != null) {
				for (String id : currentHandler.getPageModel().getDelkey()) {
					// keys arrive decoded as ISO-8859-1; re-read them as UTF-8
					id = new String(id.getBytes("iso-8859-1"), "utf-8");
					delete(clazz, id);
				}
			}
		} catch (Exception e) {
			throw new ServiceException("删除程序出现异常！", e);
		}
	}

	public String findJsonByPage(CurrentHandler currentHandler)
			throws ServiceException {
		return getTemplateDAO().findJsonByPage(currentHandler);
	}

	public List findListByPage(CurrentHandler currentHandler)
			throws ServiceException {
		return getTemplateDAO().findListByPage(currentHandler);
	}

	public List findListByAll(CurrentHandler currentHandler)
			throws ServiceException {
		return getTemplateDAO().findListByAll(currentHandler);
	}

	/**
	 * With querySize true, the total is stored on the page model before the page is fetched. With
	 * false, whatever total the page model already held is kept.
	 */
	public String findJsonByPage(CurrentHandler currentHandler, boolean querySize)
			throws ServiceException {
		if (querySize)
			currentHandler.getPageModel().setTotal(findSize(currentHandler));
		return currentHandler.getJson(findByPage(currentHandler));
	}

	public List findListByPage(CurrentHandler currentHandler, boolean querySize)
			throws ServiceException {
		if (querySize)
			currentHandler.getPageModel().setTotal(findSize(currentHandler));
		return findByPage(currentHandler);
	}

	public List findListByAll(CurrentHandler currentHandler, boolean querySize)
			throws ServiceException {
		if (querySize)
			currentHandler.getPageModel().setTotal(findSize(currentHandler));
		return findByAll(currentHandler);
	}

	public int findSize(CurrentHandler currentHandler) throws ServiceException {
		return getTemplateDAO().findSize(currentHandler);
	}

	public TransAdapter getTransaction() {
		return getTemplateDAO().getTransaction();
	}

	public int findSize(String hql) throws ServiceException {
		return getTemplateDAO().findSize(hql);
	}

	public void save(Object entity) throws ServiceException {
		getTemplateDAO().save(entity);
	}

	public List find(String hql) throws ServiceException {
		return getTemplateDAO().find(hql);
	}

	public List findAll(String hql) throws ServiceException {
		return getTemplateDAO().findAll(hql);
	}

	public <T> T getObject(Class<T> clazz, Serializable id)
			throws ServiceException {
		return getTemplateDAO().getObject(clazz, id);
	}

	public void update(Object obj) throws ServiceException {
		getTemplateDAO().update(obj);
	}

	public void delete(Object obj) throws ServiceException {
		getTemplateDAO().delete(obj);
	}

	public void delete(Class clazz, Serializable id) throws ServiceException {
		getTemplateDAO().delete(clazz, id);
	}

	public void deleteAll(Collection collection) throws ServiceException {
		getTemplateDAO().deleteAll(collection);
	}

	public <T> List callProc(String proc, T... t) throws ServiceException {
		return getTemplateDAO().callProc(proc, t);
	}

	public <T> Integer execProc(String proc, T... t) throws ServiceException {
		return getTemplateDAO().execProc(proc, t);
	}

	public Integer execSQL(String sql) throws ServiceException {
		return getTemplateDAO().execSQL(sql);
	}

	public List execQuerySQL(String sql) throws ServiceException {
		return getTemplateDAO().execQuerySQL(sql);
	}

	public List execQueryHQL(String hql) throws ServiceException {
		return getTemplateDAO().execQueryHQL(hql);
	}

	public Integer execHQL(String hql) throws ServiceException {
		return getTemplateDAO().execHQL(hql);
	}

	public void merge(Object obj) throws ServiceException {
		getTemplateDAO().merge(obj);
	}

	public void clear() throws ServiceException {
		getTemplateDAO().clear();
	}

	public Session getCurrentSession() throws ServiceException {
		return getTemplateDAO().getCurrentSession();
	}

	public Session getSession() throws ServiceException {
		return getTemplateDAO().getSession();
	}

	public String generateKey(String modelName, KeysType keyType)
			throws ServiceException {
		return getTemplateDAO().generateKey(modelName, keyType);
	}

	/**
	 * Hands this service to the keys model, so the model's key generation can call back into the
	 * methods here.
	 */
	public String generateKey(KeysModel keysModel) throws ServiceException {
		return keysModel.generateKey(this);
	}

	public String generateKey(String modelName, String idField, KeysType keyType)
			throws ServiceException {
		return getTemplateDAO().generateKey(modelName, idField, keyType);
	}

	public void clear(Object obj) throws ServiceException {
		getTemplateDAO().clear(obj);
	}

	/**
	 * Builds an Excel sheet named after the model: row 0 holds column titles and data rows start
	 * at row 1. Any failure is wrapped in ServiceException.
	 */
	public InputStream getResult(CurrentHandler handler)
			throws ServiceException {
		try {
			// Unlike deleteByPage, this takes the authority's model name whenever it is non-null,
			// even if it is blank.
			String modelName = (handler.getCurrentAuthority() != null && handler
					.getCurrentAuthority().getCModelName() != null) ? handler
					.getCurrentAuthority().getCModelName() : handler
					.getPageModel().getModelName();
			HSSFWorkbook wb = new HSSFWorkbook();
			HSSFSheet sheet = wb.createSheet(modelName);
			HSSFRow row = sheet.createRow(0);

			String columns = handler.getActionUtils().getValue("columns");
			String fields = handler.getActionUtils().getValue("fields");
			// 判断如果客户端自定义指定了导出的属性字段时，按照指定的顺序导出指定的内容
			if (columns != null && fields != null
					&& !"".equals(columns.trim())
					&& !"".equals(fields.trim())
					&& !"[]".equals(columns.trim())
					&& !"[]".equals(fields.trim())) {

				// The columns JSON array gives the header titles, in order. The fields array gives
				// the property read for each column, in the same positions.
				String colsCname[] = JsonUtil.toGsonObject(columns,
						String[].class);
				for (int i = 0; i < colsCname.length; i++) {
					row.createCell(i).setCellValue(colsCname[i]);
				}
				// This branch exports only the current page of results, while the default branch
				// below exports the whole result of the handler's query.
				List list = getTemplateDAO().findByPage(handler);
				try {
					// At most 60,000 data rows are written; for example, a 70,000-row result fills
					// sheet rows 1 to 60,000.
					for (int i = 0; i < list.size() && i < (60 * 1000); i++) {
						row = sheet.createRow(i + 1);
						Vector v = JsonUtil.toXlsArray(list.get(i),
								JsonUtil.toGsonObject(fields, String[].class));
						for (int k = 0; k < v.size(); k++) {
							// Each value is written as its toString text, so every cell holds a
							// string.
							row.createCell(k).setCellValue(
									v.get(k).toString());
						}
					}
				} catch (Exception e) {
					throw new ServiceException(e);
				}

			} else {

				// Without a client column list, columns come from the entity's column notes, and
				// only notes marked visible are used.
				Map<String, NotesModel> map = ModelUtils.getEntityAttrModel(
						modelName).getColNoteMap();
				int j = 0;
				Vector cm = new Vector();
				// The header order follows the map's key iteration order. The cm vector records
				// the property names in that same order, so header cell j and data cell j refer to
				// the same property.
				for (String col : map.keySet()) {
					NotesModel notesModel = map.get(col);
					if (notesModel.getVisiable()) {
						row.createCell(j).setCellValue(notesModel.getCname());
						cm.add(col);
						j++;
					}
				}

				List list = getTemplateDAO().findAll(handler.hql());
				try {
					for (int i = 0; i < list.size() && i < (60 * 1000); i++) {
						row = sheet.createRow(i + 1);
						Vector v = JsonUtil.toXlsArray(list.get(i),
								(String[])cm.toArray(new String[0]));
						for (int k = 0; k < v.size(); k++) {
							row.createCell(k).setCellValue(
									v.get(k).toString());
						}
					}
				} catch (Exception e) {
					throw new ServiceException(e);
				}
			}

			ByteArrayOutputStream os = new ByteArrayOutputStream();
			try {
				// An IOException here is printed, not rethrown, so the method still returns
				// whatever bytes the buffer holds.
				wb.write(os);
			} catch (IOException e) {
				e.printStackTrace();
			}
			return new ByteArrayInputStream(os.toByteArray());
		} catch (Exception e) {
			throw new ServiceException(e);
		}
	}

	public int findSize(String[] hql) throws ServiceException {
		return getTemplateDAO().findSize(hql);
	}

	public int findSize(HqlModel hql) throws ServiceException {
		return getTemplateDAO().findSize(hql);
	}

	public List find(String[] hql) throws ServiceException {
		return getTemplateDAO().find(hql);
	}

	public List find(HqlModel hql) throws ServiceException {
		return getTemplateDAO().find(hql);
	}

	public List findAll(String[] hql) throws ServiceException {
		return getTemplateDAO().findAll(hql);
	}

	public List findAll(HqlModel hql) throws ServiceException {
		return getTemplateDAO().findAll(hql);
	}

	public Object findObject(String[] hql) throws ServiceException {
		return getTemplateDAO().findObject(hql);
	}

	public Object findObject(HqlModel hql) throws ServiceException {
		return getTemplateDAO().findObject(hql);
	}

	public List findByPage(String[] hql, CurrentHandler currentHandler)
			throws ServiceException {
		return getTemplateDAO().findByPage(hql, currentHandler);
	}

	public List findByPage(HqlModel hql, CurrentHandler currentHandler)
			throws ServiceException {
		return getTemplateDAO().findByPage(hql, currentHandler);
	}

	public List findByAll(String[] hql, CurrentHandler currentHandler)
			throws ServiceException {
		return getTemplateDAO().findByAll(hql, currentHandler);
	}

	public List findByAll(HqlModel hql, CurrentHandler currentHandler)
			throws ServiceException {
		return getTemplateDAO().findByAll(hql, currentHandler);
	}

	/**
	 * Builds a count query from the text after the first whole-word "from", in any case, and
	 * stores that total before fetching the page. For example, "select a,b FROM t where x=1"
	 * becomes "select count(*) from  t where x=1". A statement with no such word leaves the split
	 * with one element, so the index lookup throws.
	 */
	public List sqlFindByPage(String sql, CurrentHandler handler)
			throws ServiceException {
		String size = new StringBuilder("select count(*) from ").append(
				sql.split("(?i)\\bfrom\\b", 2)[1]).toString();
		handler.getPageModel().setTotal(sqlFindSize(size));
		return getTemplateDAO().sqlFindByPage(sql, handler);
	}

	public List sqlFindByPage(String[] sql, CurrentHandler handler)
			throws ServiceException {
		// The count is derived from the first element only. A second element, if present, goes
		// with the count query unchanged, and any further elements are not passed to the count.
		String size = new StringBuilder("select count(*) from ").append(
				sql[0].split("(?i)\\bfrom\\b", 2)[1]).toString();
		handler.getPageModel().setTotal(sqlFindSize(sql.length > 1 ? new String[] { size, sql[1] } : new String[] { size }));
		return getTemplateDAO().sqlFindByPage(sql, handler);
	}

	public List sqlFindByPage(HqlModel sql, CurrentHandler handler)
			throws ServiceException {
		// The count query keeps the original positional and named parameters, so the remaining
		// where clause binds the same values as the page query.
		String size = new StringBuilder("select count(*) from ").append(
				sql.getHql().split("(?i)\\bfrom\\b", 2)[1])
				.toString();
		handler.getPageModel().setTotal(sqlFindSize(new HqlModel(size, sql.getObjParams(), sql.getMapParams())));
		return getTemplateDAO().sqlFindByPage(sql, handler);
	}

	public int sqlFindSize(String sql) throws ServiceException {
		return getTemplateDAO().sqlFindSize(sql);
	}

	public int sqlFindSize(String[] sql) throws ServiceException {
		return getTemplateDAO().sqlFindSize(sql);
	}

	public int sqlFindSize(HqlModel sql) throws ServiceException {
		return getTemplateDAO().sqlFindSize(sql);
	}

	public List execQuerySQL(String[] sql) throws ServiceException {
		return getTemplateDAO().execQuerySQL(sql);
	}

	public List execQuerySQL(HqlModel sql) throws ServiceException {
		return getTemplateDAO().execQuerySQL(sql);
	}

	public Integer execSQL(String[] sql) throws ServiceException {
		return getTemplateDAO().execSQL(sql);
	}

	public Integer execSQL(HqlModel sql) throws ServiceException {
		return getTemplateDAO().execSQL(sql);
	}

	public StatelessSession getStatelessSession() throws ServiceException {
		return getTemplateDAO().getStatelessSession();
	}

	public StatelessSession getStatelessSession(Connection connection)
			throws ServiceException {
		return getTemplateDAO().getStatelessSession(connection);
	}

	@Override
	public void saveOrUpdate(Object entity) throws ServiceException {
		getTemplateDAO().saveOrUpdate(entity);
	}
}
