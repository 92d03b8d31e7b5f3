/*
 * Declares the Room operations on recording tag rows: insert or replace, delete by bean, by id or
 * by parentId, and update. It also reads all tags, the tags matching a list of ids, or the tags
 * under one parentId.
 */
package com.valtavik.voicerecord.room;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.valtavik.voicerecord.javabean.VoiceRecordTagBean;

import java.util.List;

@Dao
public interface VoiceRecordTagDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(VoiceRecordTagBean bean);

    /**
     * All beans go in through one call, and a conflicting row is replaced instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    List<Long> insertAll(List<VoiceRecordTagBean> bean);


    /**
     * Returns the total number of rows removed across the list; deleteWhereId and deleteWherePid
     * instead delete by a raw id or every tag sharing a parentId.
     */
    @Delete
    int deleteAll(List<VoiceRecordTagBean> bean);

    @Delete
    void delete(VoiceRecordTagBean bean);

    /**
     * 根据id删除数据
     * @param id
     */
    @Query("DELETE   FROM VoiceRecordTagBean WHERE id=:id")
    int deleteWhereId(int id);

    /**
     * 根据pid删除数据
     * @param pid
     */
    @Query("DELETE   FROM VoiceRecordTagBean WHERE parentId=:pid")
    void deleteWherePid(int pid);


    @Update
    void update(VoiceRecordTagBean bean);

    /**
     * 查询所有保存的录音文件标签
     */
    @Query("SELECT * FROM VoiceRecordTagBean")
    List<VoiceRecordTagBean> getVoiceRecordTagBeans();






    /**
     * 根据id 查询 录音文件标签
     * @param ids
     */
    @Query("SELECT * FROM VoiceRecordTagBean WHERE id IN (:ids)")
    List<VoiceRecordTagBean> getVoiceRecordTagBeansById(int[] ids);


    /**
     * 根据pid 查询 录音文件标签
     * @param pid
     */
    @Query("SELECT * FROM VoiceRecordTagBean WHERE parentId=:pid")
    List<VoiceRecordTagBean> getVoiceRecordTagBeansByPid(int pid);
}
