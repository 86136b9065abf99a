/*
 * Shows the pages of one episode as a swipeable Gallery of asset images, and moves between
 * episodes with fling gestures at either end. The intent extras zuopinIndex, shuzi and ys pick the
 * book, the episode and the starting page, and all of them are looked up through
 * CommonUtils.getBooks(). ImageAdapter decodes each page on demand into the position-keyed
 * dataCache, and the selection listener trims that cache around the visible position. The touch
 * listener passes events to the gesture detector only on the first or last page, where doResult
 * finishes this activity and may start a new one for the neighbouring episode.
 */
package com.dm.zymm;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;

import util.CommonUtils;

/**
 * 漫画里面的内容显示与滑动手势
 */
public class Content extends Activity {

	private ImageAdapter adapter = null;

	public static Context context;
	/**
	 * Both are set in findViews. createBitmap reads am, so findViews must run before the adapter
	 * asks for any view.
	 */
	public static AssetManager am;

	private DetailGallery starGallery;
	/**
	 * ys follows the selected page, and shuzi is the episode index within the book's cartoon list.
	 * index counts getItemId calls at an edge page so that the edge toast fires once.
	 */
	private int ys, shuzi, startPage, index = 0;
	/**
	 * Decoded page bitmaps keyed by page position; getView fills it and onItemSelected trims it.
	 */
	private SparseArray<Bitmap> dataCache;

	private int zuopinIndex;

	// 滑动手势
	final int RIGHT = 0;
	/**
	 * Action codes passed from SimpleGestureListener to doResult.
	 */
	final int LEFT = 1;

	private ImageView back, arrow;
	private RelativeLayout layout;
	private TextView tv;

	private int width, height;

	// 图片加载方式二
	private Bitmap createBitmap(String fileName) {

		// The first pass decodes only the image bounds into outWidth and outHeight, without
		// allocating pixels.
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inDither = false;
		opts.inPreferredConfig = null;
		opts.inJustDecodeBounds = true;
		opts.inSampleSize = 1;

		InputStream in = null;
		try {
			in = am.open(fileName);
			BitmapFactory.decodeStream(in, null, opts);
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		float realWidth = opts.outWidth;
		float realHeight = opts.outHeight;

		int rw = 150;
		int rh = 150;

		// The sample size is the larger of the two ratios to a 150 by 150 box, rounded up. For
		// example, a 600 x 450 page gives ceil(450/150)=3 and ceil(600/150)=4, so inSampleSize
		// becomes 4 and the page decodes at about 150 x 112.
		int sampleByHeight = (int) Math.ceil(realHeight / rh);

		int sampleByWidth = (int) Math.ceil(realWidth / rw);

		// Images that already fit within 150 pixels on both sides keep inSampleSize 1.
		if (sampleByHeight > 1 || sampleByWidth > 1) {
			if (sampleByWidth < sampleByHeight) {
				opts.inSampleSize = sampleByHeight;
			} else {
				opts.inSampleSize = sampleByWidth;
			}

		}

		opts.inJustDecodeBounds = false;

		// The asset is reopened because the bounds pass consumed the first stream. This pass
		// decodes real pixels at the chosen sample size, and the method returns null if the asset
		// cannot be opened.
		try {
			in = am.open(fileName);// 获取资源图片
			Bitmap bm = BitmapFactory.decodeStream(in, null, opts);
			in.close();
			return bm;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	private void findViews() {

		// 指示面数
		tv = findViewById(R.id.yeshu);

		layout = findViewById(R.id.backlayout);

		back = findViewById(R.id.imageViewback);
		arrow = findViewById(R.id.imageViewarrow);

		context = getApplicationContext();
		am = getAssets();

		dataCache = new SparseArray<Bitmap>();
		// getExtras() is dereferenced directly, so the starting intent must carry a bundle;
		// missing keys fall back to 0.
		shuzi = this.getIntent().getExtras().getInt("shuzi", 0);
		zuopinIndex = this.getIntent().getExtras().getInt("zuopinIndex", 0);

		ys = this.getIntent().getExtras().getInt("ys", 0);

		startPage = ys;

		starGallery = findViewById(R.id.stargallery);

		adapter = new ImageAdapter();

		// Both the arrow and the back image hide the overlay and close the reader.
		arrow.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				layout.setVisibility(View.GONE);
				finish();

			}
		});

		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				layout.setVisibility(View.GONE);
				finish();

			}
		});

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		/* 定义全屏 */
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// 定义无学标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.gallery);

		// 滑动手势类的实例化
		mGestureDetector = new GestureDetector(new SimpleGestureListener());

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		width = dm.widthPixels;
		height = dm.heightPixels;

		// findViews reads the intent and builds the adapter, so it must come before setAdapter;
		// setSelection then opens the gallery at page ys.
		findViews();
		starGallery.setAdapter(adapter);
		starGallery.setSelection(ys);

		starGallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				ys = position;
				// Keeps only a window of pages around the first visible position. With first
				// visible position 10, keys 0 to 6 and 14 up to the page count are recycled,
				// leaving 7 to 13 cached.
				int removeSt = starGallery.getFirstVisiblePosition() - 3;
				int removeSp = starGallery.getFirstVisiblePosition() + 3;

				for (int i = 0; i < removeSt; i++) {
					Bitmap trash = dataCache.get(i);
					if (trash != null) {
						dataCache.remove(i);
						trash.recycle();
					}
				}

				// Keys run up to the episode's page count.
				for (int i = removeSp + 1; i < adapter.getCount(); i++) {
					Bitmap trash = dataCache.get(i);
					if (trash != null) {
						dataCache.remove(i);
						trash.recycle();
					}
				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}

		});

		starGallery.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Gestures are read only on the first or last page, where a fling can leave the
				// episode. Returning false lets the Gallery still scroll as usual.
				if (ys == (CommonUtils.getBooks().get(zuopinIndex).getCartoonlist().get(shuzi)
						.getImage().length - 1) || ys == 0) {
					mGestureDetector.onTouchEvent(event);
				}
				return false;

			}
		});
	}

	@Override
	public void onDestroy() {
		dataCache.clear();
		super.onDestroy();
	}

	// 内容进行适配显示
	private class ImageAdapter extends BaseAdapter {

		/**
		 * The page count is the length of the current episode's image path array.
		 */
		public int getCount() {

			return CommonUtils.getBooks().get(zuopinIndex).getCartoonlist().get(shuzi).getImage().length;

		}

		public Object getItem(int position) {
			return position;
		}

		/**
		 * Besides returning the position, this updates the page indicator to position+1 over the
		 * page count (position 4 of 12 pages shows 5/12) and shows the edge toasts.
		 */
		public long getItemId(int position) {
			tv.setText(position + 1
					+ "/"
					+ CommonUtils.getBooks().get(zuopinIndex).getCartoonlist().get(shuzi)
							.getImage().length);
			// 这是判断文件最后一页了
			if (position + 1 == CommonUtils.getBooks().get(zuopinIndex).getCartoonlist().get(shuzi)
					.getImage().length) {
				// The toast shows only when index reaches 1, and each branch whose condition fails
				// resets index to 0.
				index++;
				if (index == 1) {
					// The message differs on the book's last episode, where a left fling closes
					// the reader instead of opening the next episode.
					if ((shuzi + 1) != CommonUtils.getBooks().get(zuopinIndex).getCartoonlist().size()) {

						CommonUtils.showToast(getApplicationContext(), "最后一页,向左滑动进入下一集",
								Toast.LENGTH_SHORT);

					} else if ((shuzi + 1) == CommonUtils.getBooks().get(zuopinIndex).getCartoonlist()
							.size()) {

						CommonUtils.showToast(getApplicationContext(), "已观看完,向左滑动退出",
								Toast.LENGTH_SHORT);

					}
				}
			} else {
				index = 0;
			}

			if (position == 0) {
				index++;
				if (index == 1) {
					// startPage holds the starting page from the intent, so this branch depends on where
					// the episode was entered.
					if (shuzi == 0
							&& startPage == CommonUtils.getBooks().get(zuopinIndex).getCartoonlist().get(0)
									.getImage().length - 1) {

						CommonUtils
								.showToast(getApplicationContext(), "已经是第一集", Toast.LENGTH_SHORT);
					} else if (shuzi != 0) {

						CommonUtils.showToast(getApplicationContext(), "右滑返回上一集",
								Toast.LENGTH_SHORT);
					}
				}
			} else {
				index = 0;
			}

			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {

			// A new ImageView is built on every call and only the bitmap is reused. It comes from
			// dataCache when present; otherwise it is decoded from this position's asset path and
			// stored.
			ImageView imageView = new ImageView(Content.this);
			Bitmap bm = dataCache.get(position);

			if (bm != null) {
				imageView.setImageBitmap(bm);
			} else {

				// 加载图片的第二种方式
				bm = createBitmap(CommonUtils.getBooks().get(zuopinIndex).getCartoonlist().get(shuzi)
						.getImage()[position]);
				imageView.setImageBitmap(bm);
				dataCache.put(position, bm);
			}
			// FIT_XY stretches the downsampled bitmap to fill the full-size gallery item.
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageView.setLayoutParams(new Gallery.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));

			return imageView;
		}
	}

	/**
	 * 手势
	 * 
	 */
	private GestureDetector mGestureDetector;

	private class SimpleGestureListener extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2,
				float velocityX, float velocityY) {

			// A positive distance means the finger moved right, which maps to RIGHT (previous
			// episode), and a negative one maps to LEFT (next episode). A zero distance does
			// nothing, yet the fling is still reported as consumed.
			float distanceX = e2.getX() - e1.getX();

			if (distanceX > 0) {

				doResult(RIGHT);

			} else if (distanceX < 0) {

				doResult(LEFT);

			}
			return true;
		}

	}

	// 滑动的第一集与最后一集处理
	public void doResult(int action) {
		// The current activity is finished before the replacement starts, so the reader for the
		// old episode does not stay on the back stack.
		switch (action) {
		case RIGHT: {
			if (ys == 0 && shuzi != 0) {
				finish();
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				intent.setClass(Content.this, Content.class);
				bundle.putInt("shuzi", shuzi - 1);
				// The previous episode opens at its last page, so swiping back continues from its
				// end.
				bundle.putInt("ys", CommonUtils.getBooks().get(zuopinIndex).getCartoonlist().get((shuzi - 1))
						.getImage().length - 1);
				bundle.putInt("zuopinIndex", zuopinIndex);
				intent.putExtras(bundle);
				startActivity(intent);
				// 屏幕转场效果，自定义动画的效果
				Content.this.overridePendingTransition(
						R.anim.slide_left_in, R.anim.slide_right_out);

			}
			System.out.println("go right");
			break;
		}
		case LEFT: {
			// A left fling acts only on the last page. On the book's last episode it just closes
			// the reader; otherwise it starts the next episode.
			if (ys == CommonUtils.getBooks().get(zuopinIndex).getCartoonlist().get(shuzi).getImage().length - 1) {
				if ((shuzi + 1) == CommonUtils.getBooks().get(zuopinIndex).getCartoonlist().size()) {
					finish();

				} else {
					finish();
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					intent.setClass(Content.this, Content.class);
					// No ys extra is put here, so the next episode starts at page 0 through the
					// getInt default.
					bundle.putInt("shuzi", shuzi + 1);
					bundle.putInt("zuopinIndex", zuopinIndex);
					intent.putExtras(bundle);
					startActivity(intent);
					// 屏幕转场效果，自定义动画的效果
					Content.this.overridePendingTransition(
							R.anim.slide_right_in, R.anim.slide_left_out);

				}

			}

			System.out.println("go left");
			break;
		}

		}
	}
}
