/*
 * Registers the lesson module's 31 model classes with DBFlow under a single database definition,
 * and reports that database's fixed settings. The constructor first maps every model class to this
 * definition in the shared holder. It then fills the inherited models list, the map from table
 * name to class, and the map from class to row adapter. Three progress classes also get a
 * container adapter. The remaining overrides hold no state and only return constants that DBFlow
 * uses to open, configure and version the database.
 */
package com.raizlabs.android.dbflow.config;

import com.nd.hy.android.lesson.data.db.EleCourseDatabase;
import com.nd.hy.android.lesson.data.model.BatchResultVoBusinessCourseUserVo;
import com.nd.hy.android.lesson.data.model.BatchResultVoBusinessCourseUserVo_Adapter;
import com.nd.hy.android.lesson.data.model.BusinessCourseExamItem;
import com.nd.hy.android.lesson.data.model.BusinessCourseExamItem_Adapter;
import com.nd.hy.android.lesson.data.model.BusinessCourseExamVo;
import com.nd.hy.android.lesson.data.model.BusinessCourseExamVo_Adapter;
import com.nd.hy.android.lesson.data.model.BusinessCoursePk;
import com.nd.hy.android.lesson.data.model.BusinessCoursePk_Adapter;
import com.nd.hy.android.lesson.data.model.BusinessCourseStudyActivityVo;
import com.nd.hy.android.lesson.data.model.BusinessCourseStudyActivityVo_Adapter;
import com.nd.hy.android.lesson.data.model.CourseActionRule;
import com.nd.hy.android.lesson.data.model.CourseActionRule_Adapter;
import com.nd.hy.android.lesson.data.model.CourseCatalog;
import com.nd.hy.android.lesson.data.model.CourseCatalogVo;
import com.nd.hy.android.lesson.data.model.CourseCatalogVo_Adapter;
import com.nd.hy.android.lesson.data.model.CourseCatalog_Adapter;
import com.nd.hy.android.lesson.data.model.CourseDocProgress;
import com.nd.hy.android.lesson.data.model.CourseDocProgress_Adapter;
import com.nd.hy.android.lesson.data.model.CourseDocProgress_Container;
import com.nd.hy.android.lesson.data.model.CourseExamItem;
import com.nd.hy.android.lesson.data.model.CourseExamItem_Adapter;
import com.nd.hy.android.lesson.data.model.CourseInfo;
import com.nd.hy.android.lesson.data.model.CourseInfo_Adapter;
import com.nd.hy.android.lesson.data.model.CourseKnowledgeResourceVo;
import com.nd.hy.android.lesson.data.model.CourseKnowledgeResourceVo_Adapter;
import com.nd.hy.android.lesson.data.model.CourseKnowledgeVo;
import com.nd.hy.android.lesson.data.model.CourseKnowledgeVo_Adapter;
import com.nd.hy.android.lesson.data.model.CourseQueryItem;
import com.nd.hy.android.lesson.data.model.CourseQueryItem_Adapter;
import com.nd.hy.android.lesson.data.model.CourseResourceVo;
import com.nd.hy.android.lesson.data.model.CourseResourceVo_Adapter;
import com.nd.hy.android.lesson.data.model.CourseUserDisplayItem;
import com.nd.hy.android.lesson.data.model.CourseUserDisplayItem_Adapter;
import com.nd.hy.android.lesson.data.model.CourseVRProgress;
import com.nd.hy.android.lesson.data.model.CourseVRProgress_Adapter;
import com.nd.hy.android.lesson.data.model.CourseVRProgress_Container;
import com.nd.hy.android.lesson.data.model.CourseVideoProgress;
import com.nd.hy.android.lesson.data.model.CourseVideoProgress_Adapter;
import com.nd.hy.android.lesson.data.model.CourseVideoProgress_Container;
import com.nd.hy.android.lesson.data.model.CourseVo;
import com.nd.hy.android.lesson.data.model.CourseVo_Adapter;
import com.nd.hy.android.lesson.data.model.DocumentInfoVo;
import com.nd.hy.android.lesson.data.model.DocumentInfoVo_Adapter;
import com.nd.hy.android.lesson.data.model.ExamVo;
import com.nd.hy.android.lesson.data.model.ExamVo_Adapter;
import com.nd.hy.android.lesson.data.model.LiveInfoVo;
import com.nd.hy.android.lesson.data.model.LiveInfoVo_Adapter;
import com.nd.hy.android.lesson.data.model.OfflineCourseInfo;
import com.nd.hy.android.lesson.data.model.OfflineCourseInfo_Adapter;
import com.nd.hy.android.lesson.data.model.OfflineCourseScreens;
import com.nd.hy.android.lesson.data.model.OfflineCourseScreens_Adapter;
import com.nd.hy.android.lesson.data.model.PagerResultCourseUserVo;
import com.nd.hy.android.lesson.data.model.PagerResultCourseUserVo_Adapter;
import com.nd.hy.android.lesson.data.model.SignPointData;
import com.nd.hy.android.lesson.data.model.SignPointData_Adapter;
import com.nd.hy.android.lesson.data.model.UserDocumentVo;
import com.nd.hy.android.lesson.data.model.UserDocumentVo_Adapter;
import com.nd.hy.android.lesson.data.model.UserLiveVo;
import com.nd.hy.android.lesson.data.model.UserLiveVo_Adapter;
import com.nd.hy.android.lesson.data.model.UserResourceRecordVo;
import com.nd.hy.android.lesson.data.model.UserResourceRecordVo_Adapter;
import com.nd.hy.android.lesson.data.model.UserVideoVo;
import com.nd.hy.android.lesson.data.model.UserVideoVo_Adapter;
import com.nd.hy.android.lesson.data.model.VideoInfoVo;
import com.nd.hy.android.lesson.data.model.VideoInfoVo_Adapter;
import com.nd.sdp.imapp.fix.Hack;

/**
 * This is generated code. Please do not modify
 */
public final class EleCourseDatabaseLessonDatabase_Database extends DatabaseDefinition {

  /**
   * Does all of its work through the holder and the inherited collections, in two passes. Only
   * after every class has been mapped to this definition are any adapters built. Each adapter is
   * created here with the same holder and with this definition, so each model class gets one
   * adapter instance per definition instance. Adding a model means adding both a holder entry and
   * a registration block below.
   */
  public EleCourseDatabaseLessonDatabase_Database(DatabaseHolder holder) {
    
      // Lets code that starts from a model class ask the holder which database definition owns it.
      // Without this entry, lookups by UserVideoVo.class would not reach this database even though
      // its adapter is registered below.
      holder.putDatabaseForTable(UserVideoVo.class, this);
        
      holder.putDatabaseForTable(LiveInfoVo.class, this);
        
      holder.putDatabaseForTable(DocumentInfoVo.class, this);
        
      holder.putDatabaseForTable(UserLiveVo.class, this);
        
      holder.putDatabaseForTable(CourseUserDisplayItem.class, this);
        
      holder.putDatabaseForTable(PagerResultCourseUserVo.class, this);
        
      // The progress classes are mapped here like every other model. The only difference in how
      // they are registered comes later, with the extra container adapter.
      holder.putDatabaseForTable(CourseVideoProgress.class, this);
        
      holder.putDatabaseForTable(CourseCatalogVo.class, this);
        
      holder.putDatabaseForTable(BusinessCourseExamVo.class, this);
        
      holder.putDatabaseForTable(UserResourceRecordVo.class, this);
        
      holder.putDatabaseForTable(CourseExamItem.class, this);
        
      holder.putDatabaseForTable(CourseCatalog.class, this);
        
      holder.putDatabaseForTable(BusinessCourseExamItem.class, this);
        
      holder.putDatabaseForTable(VideoInfoVo.class, this);
        
      holder.putDatabaseForTable(ExamVo.class, this);
        
      holder.putDatabaseForTable(UserDocumentVo.class, this);
        
      holder.putDatabaseForTable(CourseVo.class, this);
        
      holder.putDatabaseForTable(BatchResultVoBusinessCourseUserVo.class, this);
        
      holder.putDatabaseForTable(CourseKnowledgeResourceVo.class, this);
        
      holder.putDatabaseForTable(CourseVRProgress.class, this);
        
      holder.putDatabaseForTable(CourseResourceVo.class, this);
        
      holder.putDatabaseForTable(BusinessCoursePk.class, this);
        
      holder.putDatabaseForTable(CourseDocProgress.class, this);
        
      holder.putDatabaseForTable(BusinessCourseStudyActivityVo.class, this);
        
      holder.putDatabaseForTable(CourseInfo.class, this);
        
      holder.putDatabaseForTable(SignPointData.class, this);
        
      holder.putDatabaseForTable(CourseKnowledgeVo.class, this);
        
      holder.putDatabaseForTable(CourseActionRule.class, this);
        
      holder.putDatabaseForTable(OfflineCourseScreens.class, this);
        
      holder.putDatabaseForTable(CourseQueryItem.class, this);
        
      holder.putDatabaseForTable(OfflineCourseInfo.class, this);
        
      // Each model is registered in three places that must agree on the same class. The models
      // list enumerates the tables. The name map resolves a table name string back to its class.
      // The adapter map gives the per-class object that converts between rows and model instances.
      models.add(UserVideoVo.class);
      // The key is the exact SQL table name. A lookup by name only finds UserVideoVo if the caller
      // passes "user_video_vo" character for character.
      modelTableNames.put("user_video_vo", UserVideoVo.class);
      // Passing this definition into the adapter ties the adapter to LessonDatabase, so work it
      // does for UserVideoVo runs against this database rather than another registered one.
      modelAdapters.put(UserVideoVo.class, new UserVideoVo_Adapter(holder, this));
        
      models.add(LiveInfoVo.class);
      modelTableNames.put("live_info_vo", LiveInfoVo.class);
      modelAdapters.put(LiveInfoVo.class, new LiveInfoVo_Adapter(holder, this));
        
      models.add(DocumentInfoVo.class);
      modelTableNames.put("document_info_vo", DocumentInfoVo.class);
      modelAdapters.put(DocumentInfoVo.class, new DocumentInfoVo_Adapter(holder, this));
        
      models.add(UserLiveVo.class);
      modelTableNames.put("user_live_vo", UserLiveVo.class);
      modelAdapters.put(UserLiveVo.class, new UserLiveVo_Adapter(holder, this));
        
      models.add(CourseUserDisplayItem.class);
      // Table names are not always derived from class names. CourseUserDisplayItem is stored in
      // course_user_display_list, and lookups by name must use that string.
      modelTableNames.put("course_user_display_list", CourseUserDisplayItem.class);
      modelAdapters.put(CourseUserDisplayItem.class, new CourseUserDisplayItem_Adapter(holder, this));
        
      models.add(PagerResultCourseUserVo.class);
      modelTableNames.put("pager_result_course_user_vo", PagerResultCourseUserVo.class);
      modelAdapters.put(PagerResultCourseUserVo.class, new PagerResultCourseUserVo_Adapter(holder, this));
        
      models.add(CourseVideoProgress.class);
      modelTableNames.put("course_video_progress", CourseVideoProgress.class);
      modelAdapters.put(CourseVideoProgress.class, new CourseVideoProgress_Adapter(holder, this));
      // Only CourseVideoProgress, CourseVRProgress and CourseDocProgress get an entry in
      // modelContainerAdapters. A container lookup for any other class in this database therefore
      // finds nothing, while the normal adapter lookup still works.
      modelContainerAdapters.put(CourseVideoProgress.class, new CourseVideoProgress_Container(holder, this));
        
      models.add(CourseCatalogVo.class);
      modelTableNames.put("course_catalog_vo", CourseCatalogVo.class);
      modelAdapters.put(CourseCatalogVo.class, new CourseCatalogVo_Adapter(holder, this));
        
      models.add(BusinessCourseExamVo.class);
      modelTableNames.put("business_course_exam_vo", BusinessCourseExamVo.class);
      modelAdapters.put(BusinessCourseExamVo.class, new BusinessCourseExamVo_Adapter(holder, this));
        
      models.add(UserResourceRecordVo.class);
      // The name string must be kept exactly as written. It is the key under which this class is
      // found by table name, and changing it changes which table name resolves to
      // UserResourceRecordVo.
      modelTableNames.put("user_resourcse_record_vo", UserResourceRecordVo.class);
      modelAdapters.put(UserResourceRecordVo.class, new UserResourceRecordVo_Adapter(holder, this));
        
      models.add(CourseExamItem.class);
      // Another case where the table name ends in _list rather than mirroring the class name, so
      // searching by class name will not reveal the table.
      modelTableNames.put("course_exam_list", CourseExamItem.class);
      modelAdapters.put(CourseExamItem.class, new CourseExamItem_Adapter(holder, this));
        
      models.add(CourseCatalog.class);
      modelTableNames.put("course_catalog", CourseCatalog.class);
      modelAdapters.put(CourseCatalog.class, new CourseCatalog_Adapter(holder, this));
        
      models.add(BusinessCourseExamItem.class);
      modelTableNames.put("business_course_exam_list", BusinessCourseExamItem.class);
      modelAdapters.put(BusinessCourseExamItem.class, new BusinessCourseExamItem_Adapter(holder, this));
        
      models.add(VideoInfoVo.class);
      modelTableNames.put("video_info_vo", VideoInfoVo.class);
      modelAdapters.put(VideoInfoVo.class, new VideoInfoVo_Adapter(holder, this));
        
      models.add(ExamVo.class);
      modelTableNames.put("exam_vo", ExamVo.class);
      modelAdapters.put(ExamVo.class, new ExamVo_Adapter(holder, this));
        
      models.add(UserDocumentVo.class);
      modelTableNames.put("user_document_vo", UserDocumentVo.class);
      modelAdapters.put(UserDocumentVo.class, new UserDocumentVo_Adapter(holder, this));
        
      models.add(CourseVo.class);
      modelTableNames.put("course_vo", CourseVo.class);
      modelAdapters.put(CourseVo.class, new CourseVo_Adapter(holder, this));
        
      models.add(BatchResultVoBusinessCourseUserVo.class);
      modelTableNames.put("batch_result_vo_business_course_user_vo", BatchResultVoBusinessCourseUserVo.class);
      modelAdapters.put(BatchResultVoBusinessCourseUserVo.class, new BatchResultVoBusinessCourseUserVo_Adapter(holder, this));
        
      models.add(CourseKnowledgeResourceVo.class);
      modelTableNames.put("course_knowledge_resource_vo", CourseKnowledgeResourceVo.class);
      modelAdapters.put(CourseKnowledgeResourceVo.class, new CourseKnowledgeResourceVo_Adapter(holder, this));
        
      models.add(CourseVRProgress.class);
      modelTableNames.put("course_vr_progress", CourseVRProgress.class);
      modelAdapters.put(CourseVRProgress.class, new CourseVRProgress_Adapter(holder, this));
      // The second of the three classes that are registered with both a row adapter and a
      // container adapter.
      modelContainerAdapters.put(CourseVRProgress.class, new CourseVRProgress_Container(holder, this));
        
      models.add(CourseResourceVo.class);
      modelTableNames.put("course_resource_vo", CourseResourceVo.class);
      modelAdapters.put(CourseResourceVo.class, new CourseResourceVo_Adapter(holder, this));
        
      models.add(BusinessCoursePk.class);
      modelTableNames.put("business_course_pk", BusinessCoursePk.class);
      modelAdapters.put(BusinessCoursePk.class, new BusinessCoursePk_Adapter(holder, this));
        
      models.add(CourseDocProgress.class);
      modelTableNames.put("course_doc_progress", CourseDocProgress.class);
      modelAdapters.put(CourseDocProgress.class, new CourseDocProgress_Adapter(holder, this));
      // The last of the three container registrations. The container is built from the same holder
      // and definition as the row adapter on the line above.
      modelContainerAdapters.put(CourseDocProgress.class, new CourseDocProgress_Container(holder, this));
        
      models.add(BusinessCourseStudyActivityVo.class);
      modelTableNames.put("business_course_study_activity_vo", BusinessCourseStudyActivityVo.class);
      modelAdapters.put(BusinessCourseStudyActivityVo.class, new BusinessCourseStudyActivityVo_Adapter(holder, this));
        
      models.add(CourseInfo.class);
      modelTableNames.put("course_info", CourseInfo.class);
      modelAdapters.put(CourseInfo.class, new CourseInfo_Adapter(holder, this));
        
      models.add(SignPointData.class);
      modelTableNames.put("sign_point_data", SignPointData.class);
      modelAdapters.put(SignPointData.class, new SignPointData_Adapter(holder, this));
        
      models.add(CourseKnowledgeVo.class);
      modelTableNames.put("course_knowledge_vo", CourseKnowledgeVo.class);
      modelAdapters.put(CourseKnowledgeVo.class, new CourseKnowledgeVo_Adapter(holder, this));
        
      models.add(CourseActionRule.class);
      modelTableNames.put("course_action_rule", CourseActionRule.class);
      modelAdapters.put(CourseActionRule.class, new CourseActionRule_Adapter(holder, this));
        
      models.add(OfflineCourseScreens.class);
      modelTableNames.put("offline_course_screens", OfflineCourseScreens.class);
      modelAdapters.put(OfflineCourseScreens.class, new OfflineCourseScreens_Adapter(holder, this));
        
      models.add(CourseQueryItem.class);
      modelTableNames.put("course_query_list", CourseQueryItem.class);
      modelAdapters.put(CourseQueryItem.class, new CourseQueryItem_Adapter(holder, this));
        
      models.add(OfflineCourseInfo.class);
      modelTableNames.put("offline_course_info", OfflineCourseInfo.class);
      // Closes the second pass. All 31 classes mapped in the first pass now have a matching entry
      // in models, modelTableNames and modelAdapters.
      modelAdapters.put(OfflineCourseInfo.class, new OfflineCourseInfo_Adapter(holder, this));
        
      // Never runs; keeps a reference to the hotfix Hack class
      if (Boolean.FALSE) {
        System.out.println(Hack.class);
      }
    }

  /**
   * Links this definition to the EleCourseDatabase class, the key by which code that names that
   * class finds this definition.
   */
  @Override
  public final Class getAssociatedDatabaseClassFile() {
    return EleCourseDatabase.class;
  }

  /**
   * With false, DBFlow does not switch on SQLite foreign-key enforcement for this database.
   * Relations between these tables are therefore not checked by SQLite on insert or delete.
   */
  @Override
  public final boolean isForeignKeysSupported() {
    return false;
  }

  /**
   * False keeps the data in a file on disk, so it survives the process ending. True would make it
   * an in-memory database that is lost when closed.
   */
  @Override
  public final boolean isInMemory() {
    return false;
  }

  /**
   * With false, DBFlow keeps no backup copy of the database file to restore from.
   */
  @Override
  public final boolean backupEnabled() {
    return false;
  }

  /**
   * With false, DBFlow skips its integrity check when the database is opened.
   */
  @Override
  public final boolean areConsistencyChecksEnabled() {
    return false;
  }

  /**
   * DBFlow compares this number with the version stored in an existing file. A file created at
   * version 9 is taken through the upgrade path to 10 when opened. Raising the number is what
   * makes schema changes to these tables reach installed databases.
   */
  @Override
  public final int getDatabaseVersion() {
    return 10;
  }

  /**
   * The name DBFlow uses to identify this database and to name its file. Changing it would make
   * the app open a new, empty database instead of the existing one.
   */
  @Override
  public final String getDatabaseName() {
    return "LessonDatabase";
  }
}
