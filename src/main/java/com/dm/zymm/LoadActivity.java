/*
 * Shows a logo layer over the book browser, and hides it either when the logo is tapped or after
 * the timer has ticked four times. The content area has two tabs, zy and gy, and each shows one of
 * two layouts. The first three-cover gallery shows books 0–2 and the second shows books 3–5, both
 * read from CommonUtils.getBooks(). Tapping a cover starts MainActivity with that book's index. A
 * row of three dots follows each gallery's selection. Leaving with Back takes two presses, and any
 * click in between starts the count again.
 */
package com.dm.zymm;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import java.util.ArrayList;

import util.CommonUtils;

public class LoadActivity extends Activity implements OnClickListener {
	/**
	 * Index of the focused dot in dots2. It is kept apart from currentItem, which tracks dots1, so
	 * each gallery clears only its own previous dot.
	 */
	private int oldPosition = 0;
	private int currentItem = 0;// 当前图片的索引号
	private DetailGallery gallery1, gallery2;
	private GallAdapter1 gallAdapter1;
	private GallAdapter2 gallAdapter2;
	private ArrayList<View> dots1, dots2;
	/**
	 * Back presses since the last click. While it is 0, the next Back only shows a toast.
	 */
	private int times = 0;
	private RelativeLayout log_layout, nr_layout;
	private ImageView log;
	private ImageView zy;
	private ImageView gy;
	private LinearLayout zy_layout;
	private ScrollView gy_layout;
	private Dialog dia;
	private Handler handler = new Handler();
	/**
	 * Number of timeElapsed runs so far. It is only ever incremented, so the automatic hide
	 * happens once per activity instance.
	 */
	private long timeTicks = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// requestWindowFeature has to come before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_load);
		// Removing any pending run before posting keeps a single timer chain. The first tick fires
		// 500 ms after creation.
		handler.removeCallbacks(timeElapsed);
		handler.postDelayed(timeElapsed, 500);
		findView();
	}

	private void findView() {
		// Runs before any adapter is attached, so the book list that getView reads through
		// CommonUtils.getBooks() is prepared first.
		CommonUtils.addBooks(this);
		log_layout = findViewById(R.id.log_layout);
		nr_layout = findViewById(R.id.nr_layout);
		zy_layout = findViewById(R.id.zy_layout);
		gy_layout = findViewById(R.id.gy_layout);

		log = findViewById(R.id.imageViewLog);
		zy = findViewById(R.id.imageViewzy);
		gy = findViewById(R.id.imageViewgy);
		zy.setOnClickListener(this);
		gy.setOnClickListener(this);
		log.setOnClickListener(this);
		dots1 = new ArrayList<View>();
		dots1.add(findViewById(R.id.dot_1));// 获取到了3个点的布局指示器
		dots1.add(findViewById(R.id.dot_2));
		dots1.add(findViewById(R.id.dot_3));
		// currentItem is 0 here, so the first dot of each row starts focused, which matches each
		// gallery's initial selection.
		dots1.get(currentItem).setBackgroundResource(R.drawable.dot_focused);

		dots2 = new ArrayList<View>();
		dots2.add(findViewById(R.id.dot1));// 获取到了3个点的布局指示器
		dots2.add(findViewById(R.id.dot2));
		dots2.add(findViewById(R.id.dot3));
		dots2.get(currentItem).setBackgroundResource(R.drawable.dot_focused);

		gallery1 = findViewById(R.id.gallery1);
		gallery2 = findViewById(R.id.gallery2);
		gallAdapter1 = new GallAdapter1();
		gallAdapter2 = new GallAdapter2();

		gallery1.setAdapter(gallAdapter1);
		gallery1.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				openBook(position);
			}
		});
		gallery1.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Clears the previously focused dot before focusing the new one. Positions stay
				// within 0–2 because the adapter count and the dot list both have three entries.
				dots1.get(currentItem).setBackgroundResource(
						R.drawable.dot_normal);
				dots1.get(position).setBackgroundResource(R.drawable.dot_focused);
				currentItem = position;
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		gallery2.setAdapter(gallAdapter2);
		gallery2.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The second gallery holds books 3–5, so position 1 opens book 4. This offset must
				// match the one in GallAdapter2.getView.
				openBook(position + 3);
			}
		});

		gallery2.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				dots2.get(oldPosition).setBackgroundResource(
						R.drawable.dot_normal);
				dots2.get(position).setBackgroundResource(R.drawable.dot_focused);
				oldPosition = position;
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
	}

	@Override
	public void onClick(View v) {
		// Any click rearms the double-Back exit, so a Back press after a tap only shows the toast
		// again.
		times = 0;
		switch (v.getId()) {
		case R.id.imageViewLog:
			removeLog();
			break;
		case R.id.imageViewzy:
			// zy and gy work as two tabs. The pressed one gets its "in" image and the other its
			// "out" image, and only the pressed tab's content layout stays visible.
			zy.setBackgroundResource(R.drawable.zy_in);
			gy.setBackgroundResource(R.drawable.gy_out);
			zy_layout.setVisibility(View.VISIBLE);
			gy_layout.setVisibility(View.GONE);
			break;
		case R.id.imageViewgy:
			zy.setBackgroundResource(R.drawable.zy_out);
			gy.setBackgroundResource(R.drawable.gy_in);
			zy_layout.setVisibility(View.GONE);
			gy_layout.setVisibility(View.VISIBLE);
			break;

		default:
			break;
		}
	}

	/**
	 * Passes the book index to MainActivity under "zuopinIndex", the key it reads back with a
	 * default of 0.
	 */
	private void openBook(int bookIndex) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		intent.setClass(LoadActivity.this, MainActivity.class);
		bundle.putInt("zuopinIndex", bookIndex);
		intent.putExtras(bundle);
		LoadActivity.this.startActivity(intent);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// When times is 0, the first Back is not passed to super, so the activity stays and only
		// warns. The next Back, or any other key, goes to super for normal handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && times == 0) {
			times++;
			Toast.makeText(LoadActivity.this, "再按一次退出程序",
					Toast.LENGTH_SHORT).show();
		} else {
			result = super.onKeyDown(keyCode, event);
		}

		return result;
	}

	/**
	 * Shows the covers of books 0–2. getView builds a new full-size ImageView on every call.
	 */
	private class GallAdapter1 extends BaseAdapter {

		@Override
		public int getCount() {
			return 3;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ImageView imageview = new ImageView(LoadActivity.this);
			imageview
					.setImageResource(CommonUtils.getBooks().get(position).getCover());
			imageview.setScaleType(ImageView.ScaleType.FIT_XY);
			imageview.setLayoutParams(new Gallery.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			return imageview;
		}

	}

	private class GallAdapter2 extends BaseAdapter {

		@Override
		public int getCount() {
			return 3;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ImageView imageview = new ImageView(LoadActivity.this);
			// The +3 offset keeps this gallery on the second half of the book list. It must match
			// openBook(position + 3).
			imageview.setImageResource(CommonUtils.getBooks().get(position + 3)
					.getCover());
			imageview.setScaleType(ImageView.ScaleType.FIT_XY);
			imageview.setLayoutParams(new Gallery.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			return imageview;
		}

	}

	/**
	 * Swaps the logo layer for the content layer. Both the timer and a tap on the logo call this,
	 * and calling it again has no further effect.
	 */
	private void removeLog() {
		log_layout.setVisibility(View.GONE);
		nr_layout.setVisibility(View.VISIBLE);
	}

	private Runnable timeElapsed = new Runnable() {
		public void run() {
			timeTicks++;
			// timeTicks reaches 4 after 4 × 500 ms = 2000 ms. The chain stops here because nothing
			// is re-posted.
			if (timeTicks == 4) {
				removeLog();
			} else {
				handler.postDelayed(timeElapsed, 500);
			}
		}
	};

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancels a pending tick so removeLog cannot run after the activity is destroyed.
		handler.removeCallbacks(timeElapsed);
	}
}
