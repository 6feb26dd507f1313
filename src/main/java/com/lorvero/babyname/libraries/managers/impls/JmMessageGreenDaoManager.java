/*
 * Stores pushed messages per customer in a local greenDAO database opened in the constructor. It
 * lists them by customer and type, counts and marks unread ones, and deletes them. Status 0 means
 * unread, and setRead changes it to 1. Each write method catches its own exceptions and reports
 * the outcome as a boolean. Methods with no customer argument use the current user's id from
 * userManager.
 */
package com.lorvero.babyname.libraries.managers.impls;

import com.lorvero.babyname.libraries.cores.GreenDaoUtility;
import com.lorvero.babyname.libraries.domains.JmMessage;
import com.lorvero.babyname.libraries.greendao.generator.DBJmMessage;
import com.lorvero.babyname.libraries.greendao.generator.DBJmMessageDao;
import com.lorvero.babyname.libraries.greendao.generator.DBJmMessageDao.Properties;
import com.lorvero.babyname.libraries.greendao.mapping.JmMessageMapping;
import com.lorvero.babyname.libraries.managers.BaseManager;
import com.lorvero.babyname.libraries.managers.interfaces.IJmMessageManager;
import com.lorvero.babyname.libraries.managers.interfaces.IUserManager;
import com.sn.annotation.SNIOC;
import com.sn.main.SNManager;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

public class JmMessageGreenDaoManager extends BaseManager implements IJmMessageManager {

	public JmMessageGreenDaoManager(SNManager $) {
		super($);
		// Opens the database under its own name key, so these messages stay apart from the other
		// managers' databases.
		GreenDaoUtility greenDaoUtility = GreenDaoUtility.instance($, "DATA_BASE_NAME_JMMESSAGE");
		dbJmMessageDao = greenDaoUtility.getDaoSession().getDBJmMessageDao();
	}

	@SNIOC
	IUserManager userManager;

	DBJmMessageDao dbJmMessageDao;

	@Override
	public List<JmMessage> get(String customerId, int mtype) {

		QueryBuilder<DBJmMessage> u = dbJmMessageDao.queryBuilder().where(Properties.CustomerId.eq(customerId));
		if (mtype == 2) {
			u = u.where(Properties.Mtype.eq(2));
		} else if (mtype == 1) {
			u = u.where(Properties.Mtype.eq(1));
		}
		u.orderDesc(Properties.Longdate);
		List<DBJmMessage> result = u.list();
		return JmMessageMapping.toDomains(result);
	}

	@Override
	public int getNotReadCount(String customerId) {
		// Counts this customer's rows with status 0. The long count from greenDAO is narrowed to
		// int.
		return (int) dbJmMessageDao.queryBuilder().where(Properties.CustomerId.eq(customerId)).where(Properties.Status.eq(0)).count();
	}

	@Override
	public int getNotReadCount() {
		return getNotReadCount(userManager.getCurrentUser().getId());
	}

	@Override
	public boolean inster(JmMessage m) {
		boolean isSuccess = false;
		try {
			if (!exist(m.getId()) && m.isNotRead()) {
				dbJmMessageDao.insert(m.toGDEntity());
				isSuccess = true;
			} else {
				$.util.logDebug(JmMessageGreenDaoManager.class, "消息添加到本地失败，消息已经存在，或者已经读完。");
			}
		} catch (Exception ex) {
			$.util.logDebug(JmMessageGreenDaoManager.class, "消息添加到本地异常：" + ex.getMessage());
			ex.printStackTrace();
		}
		return isSuccess;
	}

	@Override
	public boolean exist(String mid) {
		// The match is on mid alone, not on the customer.
		return dbJmMessageDao.queryBuilder().where(Properties.Mid.eq(mid)).count() > 0;
	}

	@Override
	public boolean setRead(String customerId, String mid) {
		boolean isSuccess = false;
		try {
			// only an unread message (status 0) can be marked as read
			DBJmMessage db = dbJmMessageDao.queryBuilder().where(Properties.Mid.eq(mid)).where(Properties.CustomerId.eq(customerId)).where(Properties.Status.eq(0)).unique();
			if (db == null) {
				$.util.logDebug(JmMessageGreenDaoManager.class, "消息在本地数据库不存在！");
			} else {
				db.setStatus(1);
				dbJmMessageDao.update(db);
				isSuccess = true;
			}
		} catch (Exception ex) {
			$.util.logDebug(JmMessageGreenDaoManager.class, "setRead 出错了！" + ex.getMessage());
			ex.printStackTrace();
		}
		return isSuccess;
	}

	@Override
	public boolean delete(int type) {
		try {
			List<DBJmMessage> db = dbJmMessageDao.queryBuilder().where(Properties.CustomerId.eq(userManager.getCurrentUser().getId())).where(Properties.Mtype.eq(type)).list();
			if (db == null || db.size() == 0) {
				$.util.logDebug(JmMessageGreenDaoManager.class, "消息在本地数据库不存在！");
				return false;
			} else {
				for (DBJmMessage m : db) {
					dbJmMessageDao.delete(m);
				}
				return true;
			}
		} catch (Exception ex) {
			$.util.logDebug(JmMessageGreenDaoManager.class, "delete 出错了！" + ex.getMessage());
			ex.printStackTrace();
			return false;
		}
	}

	@Override
	public boolean delete(String mid) {
		// Scopes the delete to the current user's id.
		return delete(userManager.getCurrentUser().getId(), mid);
	}

	@Override
	public boolean delete(String customerId, String mid) {
		boolean isSuccess = false;
		try {
			DBJmMessage db = dbJmMessageDao.queryBuilder().where(Properties.Mid.eq(mid)).where(Properties.CustomerId.eq(customerId)).unique();
			if (db == null) {
				$.util.logDebug(JmMessageGreenDaoManager.class, "消息在本地数据库不存在！");
			} else {
				dbJmMessageDao.delete(db);
				isSuccess = true;
			}
		} catch (Exception ex) {
			$.util.logDebug(JmMessageGreenDaoManager.class, "delete 出错了！" + ex.getMessage());
			ex.printStackTrace();
		}
		return isSuccess;
	}

}
