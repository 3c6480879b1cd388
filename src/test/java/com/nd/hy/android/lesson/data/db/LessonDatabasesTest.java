/*
 * Opens the two DBFlow databases through FlowManager in a Robolectric run and checks them against
 * SQLite's own catalogue. The lesson test walks every model class the definition lists and
 * requires each one to map back to the same database, adapter and class name, and to an existing
 * table. The exam-player test checks the name, version, file and three tables. tables() is the
 * helper both tests use to read table names from sqlite_master.
 */
package com.nd.hy.android.lesson.data.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.nd.ele.android.exp.data.db.EleExpDatabase;
import com.nd.hy.android.lesson.data.model.CourseDocProgress;
import com.nd.hy.android.lesson.data.model.CourseUserDisplayItem;
import com.nd.hy.android.lesson.data.model.CourseVRProgress;
import com.nd.hy.android.lesson.data.model.CourseVideoProgress;
import com.nd.hy.android.lesson.data.model.UserResourceRecordVo;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The program's two DBFlow databases, created by the generated holder when first asked
 * for: the lesson database routes each table it lists, and the exam-player database opens under
 * its own name and version.
 */
@RunWith(RobolectricTestRunner.class)
public class LessonDatabasesTest {

    /**
     * Collects the names of all tables in the file from sqlite_master; the type filter leaves out
     * views and indexes, and try-with-resources closes the cursor even if reading fails.
     */
    private static Set<String> tables(SQLiteDatabase db) {
        Set<String> tables = new HashSet<>();
        try (Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type = ?", new String[]{"table"})) {
            while (cursor.moveToNext()) {
                tables.add(cursor.getString(0));
            }
        }
        return tables;
    }

    @Test
    public void lessonDatabaseRoutesEveryTableToItsModelAndAdapter() {
        DatabaseDefinition lesson = FlowManager.getDatabase(EleCourseDatabase.class);
        // getWritableDatabase creates or upgrades the file on first use, so its version and tables
        // can be read afterwards.
        SQLiteDatabase db = lesson.getWritableDatabase();
        // The file's user version must be 10, and the file must be named LessonDatabase.db.
        assertEquals(10, db.getVersion());
        assertTrue(db.getPath(), db.getPath().endsWith("LessonDatabase.db"));
        Set<String> tables = tables(db);

        // The definition must list exactly 31 model classes, so adding or dropping a table changes
        // this count.
        List<Class<?>> models = lesson.getModelClasses();
        assertEquals(31, models.size());
        for (Class<?> model : models) {
            // Each lookup must return the very same object, so the class-to-database,
            // class-to-adapter and table-name-to-class routes all agree.
            assertSame(model.getName(), lesson, FlowManager.getDatabaseForTable(model));
            ModelAdapter<?> adapter = lesson.getModelAdapterForTable(model);
            assertSame(model, adapter.getModelClass());
            assertSame(model, lesson.getModelClassForName(adapter.getTableName()));
            // A model whose table was never created in the file fails here.
            assertTrue(adapter.getTableName(), tables.contains(adapter.getTableName()));
        }
        // Two table names that differ from their class names are resolved directly.
        assertSame(CourseUserDisplayItem.class, lesson.getModelClassForName("course_user_display_list"));
        assertSame(UserResourceRecordVo.class, lesson.getModelClassForName("user_resourcse_record_vo"));
        // These three progress models must also have container adapters.
        assertNotNull(lesson.getModelContainerAdapterForTable(CourseVideoProgress.class));
        assertNotNull(lesson.getModelContainerAdapterForTable(CourseVRProgress.class));
        assertNotNull(lesson.getModelContainerAdapterForTable(CourseDocProgress.class));
    }

    @Test
    public void examPlayerDatabaseOpensUnderItsNameAndVersion() {
        DatabaseDefinition exp = FlowManager.getDatabase(EleExpDatabase.class);
        // Name and version are read from the definition before the file is opened, and the opened
        // file must then agree with them.
        assertEquals("EleExpDatabase", exp.getDatabaseName());
        assertEquals(2, exp.getDatabaseVersion());
        SQLiteDatabase db = exp.getWritableDatabase();
        assertEquals(2, db.getVersion());
        assertTrue(db.getPath(), db.getPath().endsWith("EleExpDatabase.db"));
        assertTrue(tables(db).containsAll(Arrays.asList("SearchKeywordHistory", "UserAnswerBody", "AnswerMarkInfo")));
    }
}
