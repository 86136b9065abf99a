/*
 * Tests CommonUtils' static helpers under Robolectric: the book catalogue that addBooks loads, the
 * purchase dialog chosen by index, and the double-click guard timed against the shadowed clock.
 */
package util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import com.dm.zymm.R;

@RunWith(RobolectricTestRunner.class)
public class CommonUtilsTest {

    @Test
    public void addBooksRegistersSixBooksWithTheirEpisodes() {
        Context context = RuntimeEnvironment.getApplication();
        CommonUtils.addBooks(context);
        String[] folders = { "hjcy", "hlkzl", "jdx", "jjxq", "xbcq", "ymsf" };
        // Page counts per episode for each book, in the same order as folders; each episode's last
        // asset is folder/episode/count.jpg, for example hlkzl/2/13.jpg.
        int[][] pages = {
                { 7, 6, 6, 6, 6, 6, 6, 6, 6, 6, 6, 6, 6, 6, 6, 6, 6, 6, 6, 6 },
                { 14, 13, 14, 13, 14, 13 },
                { 16, 16, 16, 16, 16 },
                { 10, 10, 10, 10, 10, 10, 10, 12 },
                { 6, 6, 6, 6, 6, 6, 6, 6, 5, 5, 5, 6, 6, 6 },
                { 9, 6, 8, 6, 6, 6, 6, 6, 6, 6, 8, 8 } };
        List<Book> books = CommonUtils.getBooks();
        assertEquals(6, books.size());
        assertEquals(R.drawable.shu1, books.get(0).getCover());
        assertEquals(R.drawable.shu6, books.get(5).getCover());
        for (int b = 0; b < 6; b++) {
            Book book = books.get(b);
            // Each title is the same word followed by the numeral at the book's position in the
            // numeral string.
            assertEquals("漫画" + "一二三四五六".charAt(b), context.getString(book.getTitle()));
            List<Cartoon> episodes = book.getCartoonlist();
            assertEquals(pages[b].length, episodes.size());
            for (int e = 0; e < episodes.size(); e++) {
                String[] images = episodes.get(e).getImage();
                assertEquals(e + 1, episodes.get(e).getEpisode());
                assertEquals(pages[b][e], images.length);
                assertEquals(folders[b] + "/" + (e + 1) + "/" + images.length + ".jpg",
                        images[images.length - 1]);
            }
        }
        assertEquals(3, CommonUtils.getZhengbu());
        assertEquals(0, CommonUtils.getShidu());
    }

    @Test
    public void alDiaFollowsTheIndex() {
        String[] messages = { "您将以15元购买整部漫画", "您将以4元购买整部漫画", "您将以2元购买整部漫画",
                "您将以6元购买整部漫画", "您将以12元购买整部漫画", "您将以10元购买整部漫画",
                "您将以0.1元购买第一集进行试读" };
        // Indexes 0 to 6 each map to their own message, while -1 and 7 check that both
        // out-of-range ends fall back to the same default.
        for (int i = -1; i <= 7; i++) {
            AlertDialog dialog = CommonUtils.alDia(RuntimeEnvironment.getApplication(), i).create();
            assertEquals("购买信息", shadowOf(dialog).getTitle().toString());
            String expected = (i >= 0 && i <= 6) ? messages[i] : "您将以20元购买所有漫画";
            assertEquals(expected, shadowOf(dialog).getMessage().toString());
            // Every variant, including the default, must be non-cancelable.
            assertFalse(shadowOf(dialog).isCancelable());
        }
    }

    @Test
    @Config(instrumentedPackages = "util") // so that System.currentTimeMillis follows the looper's clock
    public void fastDoubleClickIsWithin500msOfTheLastAcceptedOne() {
        // Starting 10 s in keeps the first call clear of any earlier click, so it becomes the
        // reference whatever it returns.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(10));
        CommonUtils.isFastDoubleClick();
        ShadowSystemClock.advanceBy(Duration.ofMillis(1000));
        assertFalse(CommonUtils.isFastDoubleClick());
        ShadowSystemClock.advanceBy(Duration.ofMillis(300));
        // 300 ms after an accepted click counts as fast, and this rejected click does not move the
        // reference.
        assertTrue(CommonUtils.isFastDoubleClick());
        // 600 ms after the accepted click, though only 300 ms after the rejected one.
        ShadowSystemClock.advanceBy(Duration.ofMillis(300));
        assertFalse(CommonUtils.isFastDoubleClick());
        // 400 ms after the click accepted at 600 ms is fast again, which shows that only accepted
        // clicks reset the reference.
        ShadowSystemClock.advanceBy(Duration.ofMillis(400));
        assertTrue(CommonUtils.isFastDoubleClick());
    }
}
