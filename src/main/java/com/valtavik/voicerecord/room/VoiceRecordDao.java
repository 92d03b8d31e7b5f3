/*
 * Declares the Room operations on recording rows: insert or replace, delete by bean or by raw uid,
 * update, and reads keyed on uid, on a list of uids or on the file path. VoiceRecordDao_Impl runs
 * each write in its own transaction.
 */
package com.valtavik.voicerecord.room;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.valtavik.voicerecord.javabean.VoiceRecordBean;

import java.util.List;

@Dao
public interface VoiceRecordDao {
    /**
     * A conflicting row, such as one with the same uid, is overwritten rather than causing an
     * error.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(VoiceRecordBean bean);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    List<Long> insertAll(List<VoiceRecordBean> bean);


    /**
     * Returns the total number of rows removed across the whole list.
     */
    @Delete
    int deleteAll(List<VoiceRecordBean> bean);

    @Delete
    void delete(VoiceRecordBean bean);

    /**
     * Deletes by a raw uid without building a bean; nothing is returned, so a uid with no row goes
     * unnoticed.
     */
    @Query("DELETE   FROM VoiceRecordBean WHERE uid=:uid")
    void deleteWhere(int uid);

    @Update
    void update(VoiceRecordBean bean);

    /**
     * 查询所有保存的录音对象
     */
    @Query("SELECT * FROM VoiceRecordBean")
    List<VoiceRecordBean> getVoiceRecordBeans();

    /**
     * 查询最后一个录音对象
     */
    @Query("SELECT * FROM VoiceRecordBean where uid=(select MAX(uid) from VoiceRecordBean )")
    VoiceRecordBean getLastVoiceRecordBean();





    /**
     * 根据路径查询录音对象
     */
    @Query("SELECT * FROM VoiceRecordBean where absolutePath=:absolutePath")
    VoiceRecordBean getLastVoiceRecordBeanByPath(String absolutePath);


    /**
     * 根据id 查询 录音对象
     * @param ids
     */
    @Query("SELECT * FROM VoiceRecordBean WHERE uid IN (:ids)")
    List<VoiceRecordBean> getVoiceRecordBeansById(int[] ids);

    /**
     * 根据uid 查询 录音对象
     */
    @Query("SELECT * FROM VoiceRecordBean WHERE uid=:uid")
    List<VoiceRecordBean> getVoiceRecordBeansByUid(int uid);
}
