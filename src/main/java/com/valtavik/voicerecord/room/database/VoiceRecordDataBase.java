package com.valtavik.voicerecord.room.database;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.valtavik.voicerecord.javabean.MyFolderBean;
import com.valtavik.voicerecord.javabean.VoiceRecordBean;
import com.valtavik.voicerecord.javabean.VoiceRecordTagBean;
import com.valtavik.voicerecord.room.FolderDao;
import com.valtavik.voicerecord.room.VoiceRecordDao;
import com.valtavik.voicerecord.room.VoiceRecordTagDao;

/**
 * The app's single Room database (folders, recordings, recording marks). Main-thread queries are
 * allowed because several screens read it while binding views.
 */
@Database(entities = {MyFolderBean.class, VoiceRecordBean.class, VoiceRecordTagBean.class}, version = 1, exportSchema = false)
public abstract class VoiceRecordDataBase extends RoomDatabase {

    // One instance per process, created lazily under the synchronized getter.
    private static VoiceRecordDataBase instance;

    // Any change to an entity's fields changes the schema; with version 1 and no migrations, an
    // existing file then fails to open.
    public static synchronized VoiceRecordDataBase getInstance(Context context) {
        if (instance == null) {
            // Room loads VoiceRecordDataBase_Impl from this package by name.
            instance = Room.databaseBuilder(context.getApplicationContext(), VoiceRecordDataBase.class, "voice_record.db")
                    .allowMainThreadQueries()
                    .build();
        }
        return instance;
    }

    public abstract FolderDao getFolderDao();

    public abstract VoiceRecordDao getVoiceRecordDao();

    public abstract VoiceRecordTagDao getVoiceRecordTagDao();
}
