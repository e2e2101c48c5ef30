/*
 * Robolectric tests of the news centre's two tabs, news and photos, in the default phone
 * configuration and, where annotated, a large landscape tablet one. TestSupport.start runs before
 * every test, and each test opens the news centre directly, then reads texts, clicks rows and
 * follows started intents. On a phone a row or photo opens a detail activity; on a tablet the
 * article or photo is shown beside the list or strip. Tests also check that the shared text
 * follows whatever is shown, including when loads finish in reverse order.
 */
package net.renmefen.fiba;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import net.renmefen.fiba.activities.NewsCentreActivity;
import net.renmefen.fiba.detail.NewsDetailFragment;
import net.renmefen.fiba.fragments.PhotosFragment;
import net.renmefen.fiba.models.ArticleModel;
import net.renmefen.fiba.util.FlowTextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.actionbarsherlock.app.ActionBar;

/**
 * The news centre: its news and its photos, on a phone and on a tablet.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsCentreTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.start();
    }

    private static NewsCentreActivity openNewsCentre() throws Exception {
        // Built directly, without the splash and country steps.
        NewsCentreActivity news = Robolectric.buildActivity(NewsCentreActivity.class).setup().get();
        TestSupport.settle();
        return news;
    }

    private static ListView newsList(NewsCentreActivity news) {
        // android.R.id.list is looked up inside the news list container, so a list elsewhere in
        // the layout is not picked.
        return (ListView) news.findViewById(R.id.news_list_container).findViewById(android.R.id.list);
    }

    @Test
    public void theNewsListOpensAnArticleWithItsTextAndShare() throws Exception {
        NewsCentreActivity news = openNewsCentre();
        ActionBar bar = news.getSupportActionBar();
        assertEquals(2, bar.getTabCount());
        assertEquals("News", bar.getTabAt(0).getText());
        assertEquals("Photos", bar.getTabAt(1).getText());

        ListView list = newsList(news);
        assertEquals(6, list.getCount());
        // getChildAt reads a laid-out row, so row 0 must be on screen.
        View first = list.getChildAt(0);
        assertEquals("Croatia look to bounce back", TestSupport.text(first, R.id.news_title));
        assertEquals("06.09.2013", TestSupport.text(first, R.id.news_date));

        // On a phone the row click starts a detail activity, which the test builds from the
        // intent.
        list.performItemClick(list.getChildAt(3), 3, 3);
        Intent open = shadowOf(news).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), open.getComponent().getClassName());
        NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailActivity.class, open).setup().get();
        TestSupport.settle();
        assertEquals("Slovenia beat Croatia in the opener", TestSupport.text(detail.getWindow().getDecorView(), R.id.news_detail));
        assertEquals("04.09.2013", TestSupport.text(detail.getWindow().getDecorView(), R.id.news_date));
        String text = TestSupport.text(detail.getWindow().getDecorView(), R.id.news_article);
        assertTrue(text, text.startsWith("A full arena saw the hosts win."));
        // Markup in the article text must be stripped from what is shown.
        assertTrue("the markup is gone", !text.contains("<p>"));

        // Called statically, so the share text comes from state kept outside the activity; the
        // test checks it matches the article shown.
        Intent share = NewsDetailFragment.shareNewsIntent();
        assertEquals("Courtside news: Slovenia beat Croatia in the opener", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(text, share.getStringExtra(Intent.EXTRA_TEXT));

        // a swipe to the left shows the next article, and the share follows it
        long now = SystemClock.uptimeMillis();
        // A down at x 300 and an up at x 20 on the same height, 100 ms apart, is a 280 px move to
        // the left, which must show article 4.
        detail.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 300, 200, 0));
        detail.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 20, 200, 0));
        TestSupport.settle();
        String next = ((ArticleModel) list.getAdapter().getItem(4)).getHeadLine();
        assertEquals(next, TestSupport.text(detail.getWindow().getDecorView(), R.id.news_detail));
        assertEquals("Courtside news: " + next, NewsDetailFragment.shareNewsIntent().getStringExtra(Intent.EXTRA_SUBJECT));

        // an article whose image has no versions still gets its row
        ((ArticleModel) list.getAdapter().getItem(5)).getImage().getPictureVersion().clear();
        // After article 5's picture versions are cleared, building its row again must still give
        // its title although no image version is left.
        assertEquals("Slovenia name final roster", TestSupport.text(list.getAdapter().getView(5, null, list), R.id.news_title));
    }

    @Test
    @Config(qualifiers = "sw600dp-land")
    public void onATabletTheArticleShowsBesideTheList() throws Exception {
        NewsCentreActivity news = openNewsCentre();
        View pane = news.findViewById(R.id.news_detail_container);
        assertNotNull(pane);
        // Without any click, the tablet pane already shows article 0.
        assertEquals("the first article opens by itself", "Croatia look to bounce back", TestSupport.text(pane, R.id.news_detail));
        // The FlowTextView holds the article body, checked by its opening sentence.
        assertTrue(((FlowTextView) pane.findViewById(R.id.tv)).getText().toString().startsWith("Croatia prepare for Spain."));

        ListView list = newsList(news);
        list.performItemClick(list.getChildAt(1), 1, 1);
        TestSupport.settle();
        assertEquals("Serbia and France share the spotlight", TestSupport.text(news.findViewById(R.id.news_detail_container), R.id.news_detail));
        // On a tablet the click stays in this activity: no intent is started.
        assertEquals(null, shadowOf(news).getNextStartedActivity());
    }

    @Test
    @Config(qualifiers = "sw600dp-land")
    public void onATabletAnArticleChosenEarlierAndLoadedLaterIsNotShown() throws Exception {
        NewsCentreActivity news = openNewsCentre();
        ListView list = newsList(news);
        List<Runnable> loads = new ArrayList<Runnable>();
        // The detail loads of both clicks are queued instead of run.
        ShadowPausedAsyncTask.overrideExecutor(loads::add);
        list.performItemClick(list.getChildAt(1), 1, 1);
        TestSupport.settle();
        list.performItemClick(list.getChildAt(2), 2, 2);
        TestSupport.settle();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // the article chosen last arrives first
        Collections.reverse(loads);
        for (Runnable load : loads)
            load.run();
        TestSupport.settle();
        String chosen = ((ArticleModel) list.getAdapter().getItem(2)).getHeadLine();
        // Though the load of the older click finishes last, the pane keeps the article chosen
        // last, and so does the share subject.
        assertEquals(chosen, TestSupport.text(news.findViewById(R.id.news_detail_container), R.id.news_detail));
        assertEquals("Courtside news: " + chosen, NewsDetailFragment.shareNewsIntent().getStringExtra(Intent.EXTRA_SUBJECT));
    }

    private static View photosPage(NewsCentreActivity news) throws Exception {
        news.getSupportActionBar().setSelectedNavigationItem(1);
        TestSupport.settle();
        ViewPager pager = (ViewPager) news.findViewById(R.id.pager);
        // Choosing tab 1 must have moved the pager to page 1 before its fragment is looked up.
        assertEquals(1, pager.getCurrentItem());
        Fragment photos = news.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":1");
        return photos.getView();
    }

    @Test
    public void thePhotosGridOpensThePagerThatSharesThePhotoShown() throws Exception {
        NewsCentreActivity news = openNewsCentre();
        GridView grid = (GridView) photosPage(news).findViewById(R.id.pictures_view);
        assertEquals(6, grid.getCount());

        grid.performItemClick(grid.getChildAt(2), 2, 2);
        Intent open = shadowOf(news).getNextStartedActivity();
        assertEquals(PhotosDetailActivity.class.getName(), open.getComponent().getClassName());
        // The grid position is passed as photo_id, and the detail pager must open at that page.
        assertEquals(2, open.getIntExtra("photo_id", -1));
        PhotosDetailActivity detail = Robolectric.buildActivity(PhotosDetailActivity.class, open).setup().get();
        TestSupport.settle();
        ViewPager pager = (ViewPager) detail.findViewById(R.id.view_pager);
        assertEquals(6, pager.getAdapter().getCount());
        assertEquals(2, pager.getCurrentItem());

        assertEquals("The first jump ball of the championship", descriptionShared(detail));
        pager.setCurrentItem(1);
        TestSupport.settle();
        assertEquals("the share follows the page shown", "Fans of both teams in Koper", descriptionShared(detail));
        // Page 0 was built as page 1's neighbour before being shown, so this checks the share
        // follows the page shown, not the page built last.
        pager.setCurrentItem(0);
        TestSupport.settle();
        assertEquals("and back to a page already built", "Serbia celebrate a late basket", descriptionShared(detail));
    }

    private static String descriptionShared(PhotosDetailActivity detail) throws Exception {
        // description is private, so reflection reads the text the screen would share.
        java.lang.reflect.Field field = PhotosDetailActivity.class.getDeclaredField("description");
        field.setAccessible(true);
        return (String) field.get(detail);
    }

    @Test
    @Config(qualifiers = "sw600dp-land")
    public void onATabletThePhotosAreAStripWithALargePreview() throws Exception {
        NewsCentreActivity news = openNewsCentre();
        View page = photosPage(news);
        LinearLayout strip = (LinearLayout) page.findViewById(R.id.mygallery);
        // One thumbnail per photo, matching the six in the phone grid.
        assertEquals(6, strip.getChildCount());

        ((LinearLayout) strip.getChildAt(3)).getChildAt(0).performClick();
        TestSupport.settle();
        assertEquals("The arena before the opener", TestSupport.text(page, R.id.photo_text));
        // The chosen thumbnail gets top padding 2 and the others 0, as child 0 shows next.
        assertEquals("the chosen thumbnail is highlighted", 2, strip.getChildAt(3).getPaddingTop());
        assertEquals("the photo is shared as an image", "image/*", PhotosFragment.sharePhotoIntentTab().getType());
        assertEquals(0, strip.getChildAt(0).getPaddingTop());

        // Next moves from thumbnail 3 to 4, and the padding moves with it.
        TestSupport.press(news, "Next");
        assertEquals("Spain at practice", TestSupport.text(page, R.id.photo_text));
        assertEquals(2, strip.getChildAt(4).getPaddingTop());
        // Two Previous presses go from thumbnail 4 back to 2.
        TestSupport.press(news, "Previous");
        TestSupport.press(news, "Previous");
        assertEquals("The first jump ball of the championship", TestSupport.text(page, R.id.photo_text));
    }
}
