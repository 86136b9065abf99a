/*
 * Drives the reader screen under Robolectric: each test opens the detail screen for a book through
 * MainActivityTest, taps an episode cell, and builds the reader from the intent that the tap
 * records. Pages are turned either by setSelection followed by a looper idle, or by synthetic
 * touch flings. Results are read from the page counter text, the selected ImageView's bitmap,
 * toasts and the next started activity. Flings at an episode's first or last page must finish the
 * reader and, where a neighbouring episode exists, start it with the episode index in shuzi and,
 * when going back, the page in ys.
 */
package com.dm.zymm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The reader, opened from an episode cell as MainActivity opens it. */
@RunWith(RobolectricTestRunner.class)
public class ContentTest {

	/**
	 * setup() runs create, start and resume, so the layout and first page exist when this returns.
	 */
	private static Content open(Intent intent) {
		return Robolectric.buildActivity(Content.class, intent).setup().get();
	}

	/** Opens episode n (from 0) of book 4, whose episodes 1, 2 and 14 have six pages. */
	private static Content openEpisode(int n) {
		MainActivity main = MainActivityTest.open(4);
		MainActivityTest.cell(main, n).performClick();
		// The cell click only records the intent on the shadow, so the reader is built from that
		// intent here.
		return open(shadowOf(main).getNextStartedActivity());
	}

	private static Gallery pages(Content content) {
		return (Gallery) content.findViewById(R.id.stargallery);
	}

	private static String indicator(Content content) {
		return ((TextView) content.findViewById(R.id.yeshu)).getText().toString();
	}

	private static void turnTo(Content content, int page) {
		pages(content).setSelection(page);
		// Idling lets the gallery's selection callback run, so the indicator, bitmap and toast are
		// updated before any assertion.
		ShadowLooper.idleMainLooper();
	}

	/** A fling across stargallery, as a finger makes it; the looper is not idled afterwards. */
	private static void fling(Content content, float fromX, float toX) {
		View v = pages(content);
		// The vertical midpoint keeps every event inside the gallery.
		float y = v.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, y, 0));
		// Four evenly spaced moves 10 ms apart; for example, 280 to 40 gives x = 232, 184, 136 and
		// 88, then the up event lands at 40 at 50 ms.
		for (int i = 1; i < 5; i++) {
			float x = fromX + (toX - fromX) * i / 5;
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x, y, 0));
		}
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, toX, y, 0));
	}

	@Test
	public void pagesDecodeAndIndicatorCounts() {
		Content content = openEpisode(0);
		for (int page = 0; page < 6; page++) {
			turnTo(content, page);
			assertEquals((page + 1) + "/6", indicator(content));
			ImageView shown = (ImageView) pages(content).getSelectedView();
			assertNotNull(((BitmapDrawable) shown.getDrawable()).getBitmap());
		}
		// Reaching the last page of an episode that is not the final one leaves the next-episode
		// hint as the latest toast.
		assertEquals("最后一页,向左滑动进入下一集", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void pagesFarAheadAreRecycledWhenScrollingBack() {
		// Book 2's first episode has 16 pages, enough to move far ahead of page 0.
		MainActivity main = MainActivityTest.open(2);
		MainActivityTest.cell(main, 0).performClick();
		Content content = open(shadowOf(main).getNextStartedActivity());
		for (int page = 1; page < 16; page++) {
			turnTo(content, page);
		}
		Bitmap last = ((BitmapDrawable) ((ImageView) pages(content).getSelectedView()).getDrawable())
				.getBitmap();
		for (int page = 14; page >= 0; page--) {
			turnTo(content, page);
		}
		// The bitmap shown on page 15 must be recycled once the reader is back at page 0.
		assertTrue(last.isRecycled());
	}

	@Test
	public void leftFlingOnLastPageOpensNextEpisodeAtPageOne() {
		Content content = openEpisode(0);
		turnTo(content, 5);
		// A right-to-left drag, which counts as a left fling.
		fling(content, 280, 40);
		assertTrue(content.isFinishing());
		Intent next = shadowOf(content).getNextStartedActivity();
		// The next episode is index 1, and with no ys extra its reader starts on page 1.
		assertEquals(1, next.getIntExtra("shuzi", -1));
		assertEquals("1/6", indicator(open(next)));
	}

	@Test
	public void leftFlingAfterFinalEpisodeCloses() {
		// Episode index 13 is the last of book 4's fourteen episodes.
		Content content = openEpisode(13);
		turnTo(content, 5);
		assertEquals("已观看完,向左滑动退出", ShadowToast.getTextOfLatestToast());
		fling(content, 280, 40);
		assertTrue(content.isFinishing());
		assertNull(shadowOf(content).getNextStartedActivity());
	}

	@Test
	public void rightFlingOnFirstPageOpensPreviousEpisodeAtItsLastPage() {
		Content content = openEpisode(1);
		assertEquals("1/6", indicator(content));
		assertEquals("右滑返回上一集", ShadowToast.getTextOfLatestToast());
		fling(content, 40, 280);
		assertTrue(content.isFinishing());
		Intent previous = shadowOf(content).getNextStartedActivity();
		assertEquals(0, previous.getIntExtra("shuzi", -1));
		// ys carries page index 5, the last of six, so the previous episode opens at its end.
		assertEquals(5, previous.getIntExtra("ys", -1));
		assertEquals("6/6", indicator(open(previous)));
	}

	@Test
	public void flingsInsideAnEpisodeStayInIt() {
		Content content = openEpisode(0);
		turnTo(content, 2);
		fling(content, 280, 40);
		// From page 3 of 6 neither fling is at an edge, so the reader must stay open.
		fling(content, 40, 280);
		assertFalse(content.isFinishing());
		assertNull(shadowOf(content).getNextStartedActivity());
	}

	@Test
	public void backAndArrowClose() {
		// The back image and the arrow must each finish the reader and hide backlayout.
		for (int id : new int[] { R.id.imageViewback, R.id.imageViewarrow }) {
			Content content = openEpisode(0);
			content.findViewById(id).performClick();
			assertTrue(content.isFinishing());
			assertEquals(View.GONE, content.findViewById(R.id.backlayout).getVisibility());
		}
	}
}
