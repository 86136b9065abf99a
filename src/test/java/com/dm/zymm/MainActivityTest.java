/*
 * Tests the detail screen, reached by a real cover tap on the start screen so the intent matches
 * what LoadActivity sends. The static helpers open a book and fetch an episode cell's button, and
 * ContentTest reuses them to reach the reader. The tests check that the cover, texts and cell
 * count come from the chosen book, and that the last cell starts Content with the episode and book
 * indexes. They also check that the two tabs swap the intro and the grid, and that cell height
 * follows screen width.
 */
package com.dm.zymm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The detail screen, opened from a cover as LoadActivity opens it. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/** Taps book n's cover on the start screen and returns the intent that it starts. */
	static Intent coverIntent(int book) {
		LoadActivity load = Robolectric.buildActivity(LoadActivity.class).setup().get();
		// Books 0 to 2 sit in gallery1 and 3 to 5 in gallery2; for example, book 4 clicks position
		// 4 % 3 = 1 of gallery2.
		Gallery gallery = (Gallery) load.findViewById(book < 3 ? R.id.gallery1 : R.id.gallery2);
		gallery.performItemClick(null, book % 3, book % 3);
		return shadowOf(load).getNextStartedActivity();
	}

	static MainActivity open(int book) {
		return Robolectric.buildActivity(MainActivity.class, coverIntent(book)).setup().get();
	}

	/** Returns the button of episode cell n. */
	static Button cell(Activity main, int n) {
		GridView grid = (GridView) main.findViewById(R.id.gridViewxuanji);
		// Gets the cell straight from the adapter, so no grid layout pass is needed; the button
		// sits inside the returned cell view.
		return (Button) grid.getAdapter().getView(n, null, grid).findViewById(R.id.xuanjinumber);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void showsTheBookAndOneCellPerEpisode() {
		// Each row holds a book index, its expected cover and its episode count; books 0 and 5
		// come from different galleries.
		int[][] books = { { 0, R.drawable.shu1, 20 }, { 5, R.drawable.shu6, 12 } };
		for (int[] b : books) {
			MainActivity main = open(b[0]);
			// Per-book string resources are numbered from 1; for example, book 5 reads name6.
			String n = String.valueOf(b[0] + 1);
			ImageView cover = (ImageView) main.findViewById(R.id.imageshu);
			assertEquals(b[1], shadowOf(cover.getDrawable()).getCreatedFromResId());
			assertEquals(string(main, "name" + n), text(main, R.id.txname));
			assertEquals(string(main, "zhuangtai" + n), text(main, R.id.txzt));
			assertEquals(string(main, "zuozhe" + n), text(main, R.id.txzz));
			assertEquals(string(main, "jianjie" + n), text(main, R.id.jianjietext));
			GridView grid = (GridView) main.findViewById(R.id.gridViewxuanji);
			assertEquals(b[2], grid.getAdapter().getCount());
			for (int i = 0; i < b[2]; i++) {
				assertEquals(String.valueOf(i + 1), cell(main, i).getText().toString());
			}
			Button last = cell(main, b[2] - 1);
			last.performClick();
			Intent next = shadowOf(main).getNextStartedActivity();
			assertEquals(Content.class.getName(), next.getComponent().getClassName());
			// shuzi is the zero-based episode index, so the last cell of book 5's twelve gives 11.
			assertEquals(b[2] - 1, next.getIntExtra("shuzi", -1));
			assertEquals(b[0], next.getIntExtra("zuopinIndex", -1));
		}
	}

	private static String string(Activity a, String name) {
		// Resolves a resource id from its name, so the per-book strings can be built from the
		// index.
		return a.getString(a.getResources().getIdentifier(name, "string", a.getPackageName()));
	}

	@Test
	public void tabsSwapIntroAndGrid() {
		MainActivity main = open(0);
		View intro = main.findViewById(R.id.jianjietext);
		View grid = main.findViewById(R.id.gridViewxuanji);
		View line1 = main.findViewById(R.id.line1);
		View line2 = main.findViewById(R.id.line2);
		assertEquals("选集", text(main, R.id.bt_xj));
		assertEquals("详情", text(main, R.id.bt_xq));
		main.findViewById(R.id.bt_xq).performClick();
		assertEquals(View.VISIBLE, intro.getVisibility());
		assertEquals(View.GONE, grid.getVisibility());
		// The underlines use INVISIBLE rather than GONE, which keeps their layout space while
		// hidden.
		assertEquals(View.INVISIBLE, line1.getVisibility());
		assertEquals(View.VISIBLE, line2.getVisibility());
		main.findViewById(R.id.bt_xj).performClick();
		assertEquals(View.GONE, intro.getVisibility());
		assertEquals(View.VISIBLE, grid.getVisibility());
		assertEquals(View.VISIBLE, line1.getVisibility());
		assertEquals(View.INVISIBLE, line2.getVisibility());
	}

	@Test
	public void backImageCloses() {
		MainActivity main = open(3);
		main.findViewById(R.id.imagefanhui).performClick();
		assertTrue(main.isFinishing());
	}

	@Test
	@Config(qualifiers = "w320dp-h480dp-mdpi")
	public void narrowScreenGetsSmallCells() {
		// At mdpi one dp is one pixel, so the narrow-screen cell height reads as 40.
		assertEquals(40, cell(open(0), 0).getLayoutParams().height);
	}

	@Test
	@Config(qualifiers = "w600dp-h800dp-mdpi")
	public void wideScreenGetsLargeCells() {
		// A 600 dp wide screen gets the larger 56-pixel cell at mdpi.
		assertEquals(56, cell(open(0), 0).getLayoutParams().height);
	}
}
