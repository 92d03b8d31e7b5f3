/*
 * Declares the Room operations on stored folder rows: insert or replace one bean or a list,
 * delete, update, and read all folders or one by id. FolderDao_Impl runs each write in its own
 * transaction.
 */
package com.valtavik.voicerecord.room;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.valtavik.voicerecord.javabean.MyFolderBean;

import java.util.List;

@Dao
public interface FolderDao {
    /**
     * A conflicting row is overwritten instead of making the insert fail.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(MyFolderBean bean);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    List<Long> insertAll(List<MyFolderBean> bean);


    @Delete
    int deleteAll(List<MyFolderBean> bean);

    @Delete
    int delete(MyFolderBean bean);

    @Update
    void update(MyFolderBean bean);

    /**
     * 查询所有保存的文件夹对象
     */
    @Query("SELECT * FROM MyFolderBean")
    List<MyFolderBean> getMyFolderBeans();



    /**
     * 根据id查询文件夹对象
     * @param id
     */
    @Query("SELECT * FROM MyFolderBean where id=:id")
    MyFolderBean  getMyFolderBean(int id);

}
