/*
 * Robolectric tests that feed deep links into the app and check which screen each one opens. Each
 * test starts a local NewsServer before it runs and stops it afterwards. Most tests then call
 * startHome, which clears the activity starts the launch produced, so later nextScreen calls only
 * see screens the link caused. tapLink hands a link to GoogleSearchIndexingActivity and returns
 * the intent it starts next. openInHome checks that this intent targets HomeActivity and delivers
 * it to the running home controller, so startHome must set home first; shown and listed then
 * inspect that home screen.
 */
package com.velvino.core.deeplinking.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.velvino.core.AppHarness;
import com.velvino.core.Photos.ui.DeeplinkingAlbumActivity;
import com.velvino.core.R;
import com.velvino.core.config.manager.ConfigManager;
import com.velvino.core.livetv.ui.LiveTvActivity;
import com.velvino.core.nativedetail.ui.NewsDetailNativeFragment;
import com.velvino.core.ui.DeeplinkingNewsDetailFragment;
import com.velvino.core.ui.HomeActivity;
import com.velvino.core.utils.UrlUtils;
import com.velvino.core.video.ui.VideoPlayActivity;

import newsserver.NewsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * The category of a link (ConfigManager) picks the screen BaseActivity's router opens; links come from
 * outside through the link trampoline, or as web app links to HomeActivity.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DeepLinkRoutingTest {

    /**
     * Headline of story 1001 on the test server. Tests expect it on the Highlights list and in
     * that story's detail, and expect it to be absent from the Videos list.
     */
    private static final String STORY = "City council approves new riverside park after long debate";

    private NewsServer server;
    /**
     * Set by startHome, or by the web app link test's own launch. openInHome, shown and listed all
     * read it, so they fail if no home has been launched.
     */
    private ActivityController<HomeActivity> home;

    @Before
    public void startServer() throws Exception {
        server = NewsServer.start(AppHarness.SERVER_PORT);
        AppHarness.online();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private void startHome() throws InterruptedException {
        home = AppHarness.launchHome();
        // Empties Robolectric's queue of started activities, so screens the home started on launch
        // are not taken for ones a link starts. The body is empty because getNextStartedActivity
        // removes the entry it returns.
        while (Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) { }
    }

    /** A link from outside reaches the link trampoline; what it starts next is returned. */
    private static Intent tapLink(String link) throws InterruptedException {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        // Naming the trampoline class explicitly delivers the link to it directly, without
        // resolving through intent filters.
        view.setClassName(RuntimeEnvironment.getApplication(), GoogleSearchIndexingActivity.class.getName());
        AppHarness.launch(GoogleSearchIndexingActivity.class, view);
        return AppHarness.nextScreen();
    }

    /** The trampoline's next screen goes to the running single-task home screen. */
    private void openInHome(String link) throws InterruptedException {
        Intent next = tapLink(link);
        // Stops the test here if the trampoline started some other screen. Only after this check
        // does the intent reach the existing home's onNewIntent.
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        home.newIntent(next);
    }

    private Fragment shown() {
        // The fragment in R.id.container, where the home screen shows its current section or
        // opened story.
        return home.get().getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private boolean listed(String text) throws InterruptedException {
        // Searches the texts under the whole decor view with a limit of 10, so a match anywhere in
        // the window counts.
        return AppHarness.runUntil(() -> AppHarness.texts(home.get().getWindow().getDecorView()).contains(text), 10);
    }

    @Test
    public void categoryIsTheLinksOwnParameterAndWebPagesHaveNone() {
        ConfigManager config = ConfigManager.getInstance();
        // For this link the category is the value after category= and the id the value after id=,
        // here News and 1001.
        assertEquals("News", config.getDeeplinkCategory("velvino://category=News&subcategory=Top Stories&id=1001"));
        assertEquals("1001", ConfigManager.getDeeplinkingId("velvino://category=News&subcategory=Top Stories&id=1001"));
        // "subcategory" does not answer for "category", wherever it stands.
        assertEquals("Videos", config.getDeeplinkCategory("ndtv://subcategory=Latest Videos&category=Videos"));
        // A link with only a subcategory key yields null, not the subcategory's value.
        assertNull(config.getDeeplinkCategory("ndtv://subcategory=Latest Videos"));
        // A web page names no category, so the routers treat it as a page; its query may name one.
        assertNull(config.getDeeplinkCategory("http://127.0.0.1:8089/news/1001.html"));
        // For a web URL the category is read from the query string, here category=Photos.
        assertEquals("Photos", config.getDeeplinkCategory("https://127.0.0.1:8089/open?category=Photos&id=2001"));
    }

    @Test
    public void aLinkWithAStrayPercentSignStillStartsTheApp() throws Exception {
        startHome();
        // The trailing percent sign is an incomplete escape in the query. The test only requires
        // that the app still lists items and survives the same link arriving again.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(server.baseUrl() + "/news/1001.html?off=50%"));
        ActivityController<HomeActivity> linked = AppHarness.launch(HomeActivity.class, link);
        assertTrue(AppHarness.runUntil(() -> AppHarness.hasListedItems(linked.get().getWindow().getDecorView()), 30));
        // Delivers the same link through onNewIntent. The fixed pause after it lets queued work
        // run; the test passes if nothing throws.
        linked.newIntent(link);
        AppHarness.runUntil(() -> false, 1);
    }

    @Test
    public void videoAndPhotoLinksWithAnIdOpenTheirItem() throws Exception {
        startHome();
        // Slash-separated link with an id. The Videos category sends it to VideoPlayActivity, and
        // the id 3001 must arrive as the video_item_id extra.
        openInHome("ndtv://category=Videos/subcategory=Latest Videos/id=3001");
        Intent video = AppHarness.nextScreen();
        assertEquals(VideoPlayActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("3001", video.getStringExtra("video_item_id"));

        openInHome("ndtv://category=Photos/subcategory=Top Galleries/id=2001");
        Intent album = AppHarness.nextScreen();
        assertEquals(DeeplinkingAlbumActivity.class.getName(), album.getComponent().getClassName());
        // The album must receive the photo detail URL for id 2001. It is compared with UrlUtils's
        // own result for the same id, not a fixed string.
        assertEquals(UrlUtils.getPhotoDetailUrl("2001", home.get()), album.getStringExtra("deep_link_url"));
    }

    @Test
    public void linksWithoutAnIdOpenTheirCategoryScreen() throws Exception {
        startHome();
        // Without an id, the Videos link stays in home and lists the video feed. The STORY check
        // shows the list is the video one, not the news list left over from startup.
        openInHome("ndtv://category=Videos/subcategory=Latest Videos");
        assertTrue(listed("Watch: ferry crossing at sunrise"));
        assertFalse(AppHarness.texts(home.get().getWindow().getDecorView()).contains(STORY));
        openInHome("ndtv://category=Highlights/subcategory=Highlights");
        assertTrue(listed(STORY));

        // Live TV leaves home even without an id, passing the subcategory Channel One as the
        // live_tv_name extra.
        openInHome("ndtv://category=Live TV/subcategory=Channel One");
        Intent live = AppHarness.nextScreen();
        assertEquals(LiveTvActivity.class.getName(), live.getComponent().getClassName());
        assertEquals("Channel One", live.getStringExtra("live_tv_name"));
    }

    @Test
    public void webAppLinkOfASupportedDomainOpensItsStory() throws Exception {
        startHome();
        // Tears down the home from startHome, so the link starts a fresh HomeActivity as it would
        // with the app closed.
        home.pause().stop().destroy();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(server.baseUrl() + "/news/1001.html"))
                .addCategory(Intent.CATEGORY_BROWSABLE);
        // The manifest's filters must send a BROWSABLE http link for the server's address to
        // HomeActivity, not to the trampoline.
        assertEquals(HomeActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(link, 0).activityInfo.name);
        home = AppHarness.launch(HomeActivity.class, link);
        // The page /news/1001.html must open as the native detail fragment showing STORY.
        assertTrue(AppHarness.runUntil(() -> shown() instanceof NewsDetailNativeFragment, 15));
        assertTrue(listed(STORY));
    }

    @Test
    public void slashLinkOpensItsDownloadedStoryInDeeplinkingActivity() throws Exception {
        startHome();
        // With type=story the trampoline starts DeeplinkingActivity instead of home. That activity
        // must show story 1001 natively in deep_link_frame_body.
        Intent next = tapLink("ndtv://category=News/id=1001/type=story");
        assertEquals(DeeplinkingActivity.class.getName(), next.getComponent().getClassName());
        DeeplinkingActivity story = AppHarness.launch(DeeplinkingActivity.class, next).get();
        assertTrue(AppHarness.runUntil(() -> story.getSupportFragmentManager().findFragmentById(R.id.deep_link_frame_body)
                instanceof NewsDetailNativeFragment && AppHarness.texts(story.getWindow().getDecorView()).contains(STORY), 10));
    }

    /** A link tapped in a web-page story opened from outside hides the loader again. */
    @Test
    public void aLinkTappedInAWebPageStoryHidesTheLoader() throws Exception {
        startHome();
        // Story 1005 is expected to open as a web page, in DeeplinkingNewsDetailFragment, rather
        // than natively.
        DeeplinkingActivity story = AppHarness.launch(DeeplinkingActivity.class, tapLink("ndtv://category=News/id=1005/type=story")).get();
        assertTrue(AppHarness.runUntil(() -> story.getSupportFragmentManager().findFragmentById(R.id.deep_link_frame_body)
                instanceof DeeplinkingNewsDetailFragment, 10));
        WebView web = AppHarness.find(story.findViewById(R.id.deep_link_frame_body), WebView.class);
        // Shows the loader first, so the assertion proves the WebViewClient's link handling hides
        // it, not that it was never visible.
        story.showLoader();
        // Calls the client's link handler directly, as the WebView would for a tapped link to
        // another host.
        Shadows.shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://elsewhere.example/page");
        assertEquals(View.GONE, story.findViewById(R.id.loader).getVisibility());
    }

    @Test
    public void slashPlayerLinkGoesThroughTheRouterToLiveTv() throws Exception {
        startHome();
        // For type=player, DeeplinkingActivity hands the link to HomeActivity rather than playing
        // it. Home's router then starts LiveTvActivity.
        Intent next = tapLink("ndtv://category=Live TV/type=player");
        AppHarness.launch(DeeplinkingActivity.class, next);
        Intent handedOver = AppHarness.nextScreen();
        assertEquals(HomeActivity.class.getName(), handedOver.getComponent().getClassName());
        home.newIntent(handedOver);
        assertEquals(LiveTvActivity.class.getName(), AppHarness.nextScreen().getComponent().getClassName());
    }
}
