/*
 * Exercises the start screen launched from the package's launch intent: a timed logo that gives
 * way to the content layout, two tabs that swap the cover galleries and an about page, dots that
 * follow each gallery's selection, cover clicks that start the detail screen with a book index,
 * and a pair of back presses that exits. Timing is driven by idling the main looper for fixed
 * durations. Drawables are identified by the resource id Robolectric records when it creates them.
 */
package com.dm.zymm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Gallery;
import android.widget.ImageView;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The start screen, started as the launcher starts it. */
@RunWith(RobolectricTestRunner.class)
public class LoadActivityTest {

	private LoadActivity activity;

	@Before
	public void launch() {
		// Uses the launch intent, so the activity receives the same action and category the
		// launcher sends.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.dm.zymm");
		activity = Robolectric.buildActivity(LoadActivity.class, launch).setup().get();
	}

	private View view(int id) {
		return activity.findViewById(id);
	}

	/**
	 * Compares drawables by the resource id Robolectric recorded when creating them, rather than
	 * by their pixels.
	 */
	static int backgroundRes(View v) {
		return shadowOf(v.getBackground()).getCreatedFromResId();
	}

	@Test
	public void logoHidesAfterFourTicks() {
		// At 1400 ms the logo still shows, and by 2100 ms it is gone, so the switch falls between
		// the two.
		ShadowLooper.idleMainLooper(1400, TimeUnit.MILLISECONDS);
		assertEquals(View.VISIBLE, view(R.id.log_layout).getVisibility());
		assertEquals(View.GONE, view(R.id.nr_layout).getVisibility());
		ShadowLooper.idleMainLooper(700, TimeUnit.MILLISECONDS);
		assertEquals(View.GONE, view(R.id.log_layout).getVisibility());
		assertEquals(View.VISIBLE, view(R.id.nr_layout).getVisibility());
	}

	@Test
	public void tappingLogoHidesItAtOnce() {
		// A tap skips the wait and switches at once.
		view(R.id.imageViewLog).performClick();
		assertEquals(View.GONE, view(R.id.log_layout).getVisibility());
		assertEquals(View.VISIBLE, view(R.id.nr_layout).getVisibility());
	}

	@Test
	public void tabsSwapGalleriesAndAbout() {
		// The logo is dismissed first, so the content and its tabs are showing.
		view(R.id.imageViewLog).performClick();
		view(R.id.imageViewgy).performClick();
		assertEquals(View.GONE, view(R.id.zy_layout).getVisibility());
		assertEquals(View.VISIBLE, view(R.id.gy_layout).getVisibility());
		// Each tab's background switches between its in and out drawable to mark which tab is
		// active.
		assertEquals(R.drawable.zy_out, backgroundRes(view(R.id.imageViewzy)));
		assertEquals(R.drawable.gy_in, backgroundRes(view(R.id.imageViewgy)));
		view(R.id.imageViewzy).performClick();
		assertEquals(View.VISIBLE, view(R.id.zy_layout).getVisibility());
		assertEquals(View.GONE, view(R.id.gy_layout).getVisibility());
		assertEquals(R.drawable.zy_in, backgroundRes(view(R.id.imageViewzy)));
		assertEquals(R.drawable.gy_out, backgroundRes(view(R.id.imageViewgy)));
	}

	@Test
	public void selectingACoverMovesThatGallerysDot() {
		view(R.id.imageViewLog).performClick();
		// Each row holds a gallery, its first dot and its third dot; selecting item 2 must move
		// focus from the first dot to the third.
		int[][] galleries = { { R.id.gallery1, R.id.dot_1, R.id.dot_3 },
				{ R.id.gallery2, R.id.dot1, R.id.dot3 } };
		for (int[] g : galleries) {
			Gallery gallery = (Gallery) view(g[0]);
			assertEquals(3, gallery.getAdapter().getCount());
			gallery.setSelection(2);
			// Idling lets the selection callback run before the dots are read.
			ShadowLooper.idleMainLooper();
			assertEquals(R.drawable.dot_normal, backgroundRes(view(g[1])));
			assertEquals(R.drawable.dot_focused, backgroundRes(view(g[2])));
		}
	}

	@Test
	public void coversOpenTheirBooks() {
		Gallery gallery1 = (Gallery) view(R.id.gallery1);
		Gallery gallery2 = (Gallery) view(R.id.gallery2);
		// Position 1 of gallery2 is the fifth cover, because gallery2 holds books 3 to 5.
		ImageView cover = (ImageView) gallery2.getAdapter().getView(1, null, gallery2);
		assertEquals(R.drawable.shu5, shadowOf(cover.getDrawable()).getCreatedFromResId());
		// The same position 1 opens book 1 from gallery1 but book 4 from gallery2.
		gallery1.performItemClick(null, 1, 1);
		assertEquals(1, openedBook());
		gallery2.performItemClick(null, 1, 1);
		assertEquals(4, openedBook());
	}

	private int openedBook() {
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		// The -1 default makes a missing extra fail the assertion.
		return next.getIntExtra("zuopinIndex", -1);
	}

	static void pressBack(Activity activity) {
		// Sending both down and up mirrors a real key press, so the test holds whichever one the
		// activity reacts to.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void secondBackPressWithoutTapCloses() {
		// The first press only shows the exit hint.
		pressBack(activity);
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
		// A tap between presses cancels the pending exit, so the next press warns again instead of
		// closing.
		view(R.id.imageViewzy).performClick();
		// Clearing the toasts proves the next hint is a new toast, not the earlier one.
		ShadowToast.reset();
		pressBack(activity);
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
		pressBack(activity);
		assertTrue(activity.isFinishing());
	}
}
