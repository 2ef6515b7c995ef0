/*
 * Sets up process-wide state in onCreate and exposes it through static fields. onCreate records
 * the start time and context, then caches the screen size and adds the logger. It then registers
 * two DBFlow databases with their table adapters and migrations, and creates DbUtils. After that
 * it sets up ApiHost, Fresco and the notification channels, and last builds the Dagger component
 * and injects the application. The static fields hold null or zero until onCreate has run, and
 * deleteCachedEPatrolData relies on initDatabases having registered its tables.
 */
package com.braberel.manager.app;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import com.braberel.manager.core.db.AppDatabase;
import com.braberel.manager.core.di.ApplicationComponent;
import com.braberel.manager.core.di.DaggerApplicationComponent;
import com.braberel.manager.core.offline.OfflineDataExtraInfo_Table;
import com.braberel.manager.dbuitls.DbUtils;
import com.braberel.manager.model.bean.OrderTypeBean_Table;
import com.braberel.manager.model.bean.PanelBean_Table;
import com.braberel.manager.model.bean.SubOrderTypeBean_Table;
import com.braberel.manager.retrofit.ApiHost;
import com.braberel.manager.ui.businessorder.bean.BusinessOrderStoreBean_Table;
import com.braberel.manager.ui.epatrol.bean.PatrolKeyPointBean;
import com.braberel.manager.ui.epatrol.bean.PatrolKeyPointBean_Table;
import com.braberel.manager.ui.epatrol.bean.PatrolPointDetailBean;
import com.braberel.manager.ui.epatrol.bean.PatrolPointDetailBean_Table;
import com.braberel.manager.ui.epatrol.bean.PatrolRouteDetailBean;
import com.braberel.manager.ui.epatrol.bean.PatrolRouteDetailBean_Table;
import com.braberel.manager.ui.inspection.bean.DecorationContentBean_Table;
import com.braberel.manager.ui.inspection.bean.DecorationPhaseBean_Table;
import com.braberel.manager.ui.inspection.bean.InspectionDeviceBean_Table;
import com.braberel.manager.ui.inspection.bean.InspectionItemBean_Table;
import com.braberel.manager.ui.inspection.bean.LatestInspectionItem_Table;
import com.braberel.manager.ui.maintain.bean.MaintBean_Table;
import com.braberel.manager.ui.middlepage.bean.MiddlePageProject_Table;
import com.braberel.manager.ui.patrol.bean.PatrolBean_Table;
import com.braberel.manager.ui.patrol.bean.PatrolDeviceBean_Table;
import com.braberel.manager.ui.switchaddress.bean.ProjectAddressItem_Table;
import com.braberel.manager.ui.switchaddress.bean.ProjectGroupAddressItem_Table;
import com.braberel.manager.ui.switchaddress.bean.SubsidiaryAddressItem_Table;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.wi.share.xiang.yuan.entity.FacilityDeviceDb;
import com.wi.share.xiang.yuan.entity.ParameterBean_Table;

/** The application: global context, screen size, the local databases, the server address and the Dagger graph. */
public class LMmanagerApplicaotion extends Application {

    /**
     * Holds the Application, not an activity, so keeping it static ties it only to the process
     * lifetime.
     */
    public static Application context;
    public static DbUtils dbUtils;
    /**
     * Width and height in pixels, read once in onCreate; nothing here refreshes them after
     * rotation or a configuration change.
     */
    public static int displayWidth;
    public static int displayHeight;
    /** Set by UploadListActivity when NewUploadService has been started. */
    public static boolean upLoadFlag;
    /** When the process started; SplashActivity measures its minimum showing time from it, then clears it. */
    public static long appStartTime;

    /**
     * Null until the end of onCreate, so getAppComponent returns null if called earlier.
     */
    private static ApplicationComponent appComponent;

    public static ApplicationComponent getAppComponent() {
        return appComponent;
    }

    /** Drops the e-patrol routes, points and key points cached for offline use. */
    public static void deleteCachedEPatrolData() {
        // Each statement deletes every row of its table with no condition; the three tables are
        // cleared one after another.
        SQLite.delete(PatrolRouteDetailBean.class).execute();
        SQLite.delete(PatrolPointDetailBean.class).execute();
        SQLite.delete(PatrolKeyPointBean.class).execute();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Taken first in onCreate, so the recorded start time comes before the slower setup steps
        // below.
        appStartTime = System.currentTimeMillis();
        context = this;
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        displayWidth = metrics.widthPixels;
        displayHeight = metrics.heightPixels;
        Logger.addLogAdapter(new AndroidLogAdapter());
        initDatabases();
        dbUtils = DbUtils.create(this);
        ApiHost.setup(this);
        Fresco.initialize(this);
        createNotificationChannels();
        // Built last, after every static field and library above is set up, so objects created
        // during injection can already use them.
        appComponent = DaggerApplicationComponent.builder().build();
        appComponent.inject(this);
    }

    private void initDatabases() {
        // FlowManager is initialized before any database is registered, since the registrations
        // below attach to it.
        FlowManager.init(this);
        // Name and version come from AppDatabase; a higher VERSION than the installed one makes
        // DBFlow run the matching migrations below.
        DatabaseDefinition app = FlowManager.registerDatabase(AppDatabase.class, AppDatabase.NAME, AppDatabase.VERSION);
        app.addModelAdapter(new OrderTypeBean_Table(app));
        app.addModelAdapter(new SubOrderTypeBean_Table(app));
        app.addModelAdapter(new PanelBean_Table(app));
        app.addModelAdapter(new MaintBean_Table(app));
        app.addModelAdapter(new InspectionItemBean_Table(app));
        app.addModelAdapter(new InspectionDeviceBean_Table(app));
        app.addModelAdapter(new LatestInspectionItem_Table(app));
        app.addModelAdapter(new DecorationPhaseBean_Table(app));
        app.addModelAdapter(new DecorationContentBean_Table(app));
        app.addModelAdapter(new PatrolBean_Table(app));
        app.addModelAdapter(new PatrolDeviceBean_Table(app));
        app.addModelAdapter(new PatrolRouteDetailBean_Table(app));
        app.addModelAdapter(new PatrolPointDetailBean_Table(app));
        app.addModelAdapter(new PatrolKeyPointBean_Table(app));
        app.addModelAdapter(new MiddlePageProject_Table(app));
        app.addModelAdapter(new BusinessOrderStoreBean_Table(app));
        app.addModelAdapter(new ProjectAddressItem_Table(app));
        app.addModelAdapter(new ProjectGroupAddressItem_Table(app));
        app.addModelAdapter(new SubsidiaryAddressItem_Table(app));
        // This is the only adapter here built with the database holder as well as the definition.
        app.addModelAdapter(new OfflineDataExtraInfo_Table(FlowManager.getDatabaseHolder(), app));
        // Each migration is keyed by the version it upgrades to; going from version 5 to 11 would
        // run the ones keyed 6 through 11 in order.
        app.addMigration(3, new AppDatabase.PanelBeanMigration3());
        app.addMigration(4, new AppDatabase.MaintBeanMigration4());
        app.addMigration(5, new AppDatabase.PatrolDeviceBeanMigration5());
        app.addMigration(6, new AppDatabase.PatrolDeviceBeanMigration6());
        app.addMigration(7, new AppDatabase.MaintBeanMigration7());
        app.addMigration(8, new AppDatabase.MaintBeanMigration8());
        app.addMigration(9, new AppDatabase.MaintBeanMigration9());
        app.addMigration(10, new AppDatabase.MaintBeanMigration10());
        app.addMigration(11, new AppDatabase.MaintBeanMigration11());
        // A second, separate database with its own name and version, holding only the
        // ParameterBean table.
        DatabaseDefinition device = FlowManager.registerDatabase(FacilityDeviceDb.class, FacilityDeviceDb.NAME, FacilityDeviceDb.VERSION);
        device.addModelAdapter(new ParameterBean_Table(device));
    }

    private void createNotificationChannels() {
        // Notification channels exist only from Android 8.0 (API 26); older systems skip this
        // step.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Creating a channel whose id already exists does not duplicate it, so this is repeated on
        // every start; IMPORTANCE_LOW channels show without sound.
        manager.createNotificationChannel(new NotificationChannel("to_upload", "待上传", NotificationManager.IMPORTANCE_LOW));
        manager.createNotificationChannel(new NotificationChannel("new_version_download", "新版本下载", NotificationManager.IMPORTANCE_LOW));
    }
}
