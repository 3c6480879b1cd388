/*
 * Reads and writes the local VipCacheInfo records, keyed by user id string, through an ORMLite
 * Dao. The constructor makes sure the ORM helper exists, registers the entity, and obtains the
 * dao. Each operation does nothing, or returns null, when the dao could not be created, and SQL
 * errors are logged instead of thrown.
 */
package com.nd.pbl.vipcomponent.command;

import android.content.Context;
import android.support.annotation.WorkerThread;
import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.nd.pbl.vipcomponent.command.domain.VipCacheInfo;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.star.starmodule.util.ContextInstanceFactory;
import com.nd.smartcan.frame.orm.OrmDatabaseHelper;
import com.nd.smartcan.frame.orm.OrmHandler;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.sql.SQLException;

/**
 * VIP 数据库操作
 */

@WorkerThread
class VipCacheDb {
    /**
     * Null if getDao failed, which every method checks before use.
     */
    private Dao<VipCacheInfo, String> dao;

    private VipCacheDb() {
        Context context = AppContextUtils.getContext();
        OrmDatabaseHelper helper = OrmHandler.getOrmDatabaseHelper();
        // Initializes the ORM layer on demand when no helper exists yet.
        if (helper == null) {
            OrmHandler.initialize(context);
            helper = OrmHandler.getOrmDatabaseHelper();
        }
        // Registration must come before getDao for this entity.
        helper.registerOrmClass(VipCacheInfo.class);
        try {
            dao = helper.getDao(VipCacheInfo.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static VipCacheDb getInstance() {
        // The instance comes from ContextInstanceFactory rather than from a field here.
        return ContextInstanceFactory.getInstance(VipCacheDb.class);
    }

    public VipCacheInfo queryForId(String userId){
        try {
            if (dao != null){
                // ORMLite returns null when no row has this id.
                return dao.queryForId(userId);
            }
        } catch (SQLException e) {
            Log.e("Exception", this.getClass().getSimpleName(), e);
        }
        return null;
    }

    public void createOrUpdate(VipCacheInfo data){
        try {
            if (dao != null) {
                // Inserts a new row or updates the existing row with the same id.
                dao.createOrUpdate(data);
            }
        } catch (SQLException e) {
            Log.e("Exception",this.getClass().getSimpleName(), e);
        }
    }

    public void deleteById(String userId){
        try {
            if (dao != null) {
                // Deleting an id that has no row leaves the table unchanged.
                dao.deleteById(userId);
            }
        } catch (SQLException e) {
            Log.e("Exception",this.getClass().getSimpleName(), e);
        }
    }
}
