package com.velvino.core.homewidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RemoteViews;
import android.widget.RemoteViewsAdapter;
import android.widget.RemoteViewsService;

import androidx.work.Configuration;
import androidx.work.testing.SynchronousExecutor;
import androidx.work.testing.WorkManagerTestInitHelper;

import com.velvino.core.AppHarness;
import com.velvino.core.R;
import com.velvino.core.homewidget.dialog.WidgetSettingsActivity;
import com.velvino.core.nativedetail.ui.Detailactiivity;
import com.velvino.core.ui.HomeActivity;

import java.util.List;

import newsserver.NewsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

/**
 * The launcher's update broadcast fills the widget with the server's stories and a tapped story opens in the
 * app; the widget's buttons lead where they say.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NdtvWidgetProviderTest {

    private static final String FIRST = "City council approves new riverside park after long debate";
    private static final int WIDGET = 7;

    private NewsServer server;
    private Context app;
    private ShadowAppWidgetManager widgets;
    private Activity launcher;
    private Intent listService;

    @Before
    public void startServer() throws Exception {
        server = NewsServer.start(AppHarness.SERVER_PORT);
        AppHarness.online();
        app = RuntimeEnvironment.getApplication();
        // WorkManager's own scheduler takes Robolectric's process for a secondary one and never starts the
        // widget's download; its test driver runs the work when enqueued, as the device's scheduler would.
        WorkManagerTestInitHelper.initializeTestWorkManager(app,
                new Configuration.Builder().setExecutor(new SynchronousExecutor()).build());
        widgets = shadowOf(AppWidgetManager.getInstance(app));
        launcher = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Removes the widget as the launcher does; the app keeps its preferences object for the whole run. */
    @After
    public void removeWidget() {
        ComponentName provider = new ComponentName(app, NdtvWidgetProvider.class);
        new NdtvWidgetProvider().onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED)
                .setComponent(provider).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, WIDGET));
        new NdtvWidgetProvider().onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_DISABLED).setComponent(provider));
        server.stop();
    }

    @Test
    public void updateBroadcastListsTheServersStoriesAndATappedStoryOpens() throws Exception {
        // The user has opened the app once before placing the widget.
        HomeActivity first = AppHarness.launchHome().get();
        while (shadowOf(first).getNextStartedActivity() != null) { }

        View widget = place();
        assertTrue(AppHarness.texts(widget).toString(), AppHarness.texts(widget).contains(FIRST));
        tapRow(widget.findViewById(R.id.widget_list_view), FIRST);
        Intent home = AppHarness.nextScreen();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("homewidget", home.getStringExtra("from"));

        AppHarness.launch(HomeActivity.class, home);
        Intent detail = AppHarness.nextScreen();
        assertEquals(Detailactiivity.class.getName(), detail.getComponent().getClassName());
        View story = AppHarness.launch(Detailactiivity.class, detail).get().getWindow().getDecorView();
        assertTrue(AppHarness.runUntil(() -> AppHarness.texts(story).stream().anyMatch(t -> t.contains("A made-up report")), 15));
    }

    @Test
    public void refreshReloadsTheStoriesFromTheServer() throws Exception {
        View widget = place();
        server.edit("news.json", FIRST, "Riverside park plan goes back to the council");
        widget.findViewById(R.id.imv_refresh).performClick();
        assertTrue(AppHarness.runUntil(() -> AppHarness.texts(shown()).contains("Riverside park plan goes back to the council"), 10));
    }

    @Test
    public void settingsOpenTheSectionChoiceAndTheChosenSectionIsListed() throws Exception {
        // The system's broadcast for a provider's first widget; the settings screen notifies only enabled widgets.
        // Sent before the bind: its two downloads would queue two DATA_FETCHED for Robolectric's one receiver
        // object, and its list-adapter stand-in runs the looper while the first sets the list, nesting the second.
        new NdtvWidgetProvider().onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_ENABLED));
        shadowOf(Looper.getMainLooper()).idle();
        View widget = place();
        widget.findViewById(R.id.imv_setting).performClick();
        Intent settings = AppHarness.nextScreen();
        assertEquals(WidgetSettingsActivity.class.getName(), settings.getComponent().getClassName());
        assertEquals(WIDGET, settings.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0));

        WidgetSettingsActivity choice = AppHarness.launch(WidgetSettingsActivity.class, settings).get();
        View root = choice.getWindow().getDecorView();
        assertTrue(AppHarness.runUntil(() -> AppHarness.texts(root).contains("India"), 10));
        tapRow(AppHarness.find(root, ListView.class), "India");
        assertTrue(choice.isFinishing());
        assertTrue(AppHarness.runUntil(() -> AppHarness.texts(shown()).containsAll(
                List.of("India", "State launches free eye check-up camps in rural districts")), 10));
    }

    @Test
    public void moreStoriesOpensHomeOnTheWidgetsSection() throws Exception {
        place().findViewById(R.id.tv_more_stories).performClick();
        Intent home = AppHarness.nextScreen();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(home.getBooleanExtra("is_from_more_stories", false));
        assertEquals("velvino://category=News&subcategory=Top Stories", home.getStringExtra("app_links"));
    }

    @Test
    public void aStoryTappedOfflineOpensNothing() throws Exception {
        View widget = place();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), ShadowNetworkCapabilities.newInstance());
        tapRow(widget.findViewById(R.id.widget_list_view), FIRST);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(app.getString(R.string.feature_disabled_alert), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Places the widget as the launcher does: binds an id to the provider and sends it the update broadcast.
     * Android hands that broadcast to a new receiver object of the provider named; Robolectric would hand it to
     * its one object of every receiver whose filter takes the action, the medium widget's too, and its
     * list-adapter stand-in runs the looper while the list is first set, so the DATA_FETCHED the download queued
     * would reach that same object inside this onReceive ("Broadcast already finished").
     */
    private View place() {
        widgets.bindAppWidgetId(WIDGET, new ComponentName(app, NdtvWidgetProvider.class));
        new NdtvWidgetProvider().onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                .setComponent(new ComponentName(app, NdtvWidgetProvider.class))
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {WIDGET}));
        shadowOf(Looper.getMainLooper()).idle();
        return shown();
    }

    /**
     * The widget on the launcher's screen. Its list shows what the launcher's list adapter shows: the rows of
     * the RemoteViewsService the widget names, as collection items, loaded as on binding or on
     * notifyAppWidgetViewDataChanged (Robolectric's adapter stand-in neither loads the factory nor marks rows).
     */
    private View shown() {
        View widget = widgets.getViewFor(WIDGET);
        if (widget.getParent() == null) launcher.setContentView(widget);
        ListView list = widget.findViewById(R.id.widget_list_view);
        if (list.getAdapter() instanceof RemoteViewsAdapter) {
            listService = ((RemoteViewsAdapter) list.getAdapter()).getRemoteViewsServiceIntent();
        }
        RemoteViewsService.RemoteViewsFactory rows = Robolectric.buildService(UpdateWidgetService.class, listService)
                .create().get().onGetViewFactory(listService);
        rows.onCreate();
        rows.onDataSetChanged();
        list.setAdapter(new BaseAdapter() {
            @Override public int getCount() { return rows.getCount(); }
            @Override public Object getItem(int position) { return null; }
            @Override public long getItemId(int position) { return rows.getItemId(position); }
            @Override public View getView(int position, View convertView, ViewGroup parent) {
                RemoteViews row = rows.getViewAt(position);
                row.addFlags(RemoteViews.FLAG_WIDGET_IS_COLLECTION_CHILD);
                return row.apply(parent.getContext(), parent);
            }
        });
        View screen = widget.getRootView();
        screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 1080, 2400);
        return widget;
    }

    /** A tap on a list row: the list's item click, which sends the row's fill-in intent through the list's template. */
    private static void tapRow(ListView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppHarness.texts(list.getChildAt(i)).contains(text)) {
                list.performItemClick(list.getChildAt(i), list.getFirstVisiblePosition() + i, 0);
                return;
            }
        }
        throw new AssertionError(text + " not listed in " + AppHarness.texts(list));
    }
}
