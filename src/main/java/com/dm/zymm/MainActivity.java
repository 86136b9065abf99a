/*
 * Shows the details of one book, chosen by the "zuopinIndex" extra: its cover, title, zt, author
 * and about text. Two tab buttons switch between the about text and a grid of episode buttons.
 * Each grid button starts Content with the cell position as "shuzi" and the same book index. The
 * static instance field points at the most recently created screen and is cleared only by that
 * same screen.
 */
package com.dm.zymm;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import util.CommonUtils;

public class MainActivity extends Activity {
	private ImageView shu;
	private TextView title, zt, author, jianjie;
	private ImageView fanhui;
	private Button btxj, btxq;
	private ImageView line1, line2;
	private GridView grid;
	/**
	 * Index into CommonUtils.getBooks() for the book shown. It is set from the launching Intent in
	 * findViews.
	 */
	private int zuopinIndex = 0;
	private GAdapter gAdapter;
	public static int currentIndex;
	public static MainActivity instance;
	private Dialog dia;
	private int width;// 屏幕的宽

	public static final int LEASE_PAYCODE01 = 3;
	public static final int LEASE_PAYCODE02 = 1;
	public static final int LEASE_PAYCODE04 = 0;
	public static final int LEASE_PAYCODE06 = 5;
	public static final int LEASE_PAYCODE08 = 4;
	public static final int LEASE_PAYCODE10 = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// The screen width in pixels is measured before findViews, and GAdapter uses it to pick a
		// grid cell layout.
		width = dm.widthPixels;
		findViews();

	}

	@Override
	protected void onDestroy() {
		// Clears instance only if it still points here, so a newer MainActivity that has since
		// replaced it is not wiped when an older one is destroyed.
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}

	private void findViews() {
		instance = this;
		// getExtras() must be non-null, so the Intent has to carry a Bundle. A missing key falls
		// back to book 0.
		zuopinIndex = this.getIntent().getExtras().getInt("zuopinIndex", 0);
		shu = findViewById(R.id.imageshu);
		title = findViewById(R.id.txname);
		zt = findViewById(R.id.txzt);
		author = findViewById(R.id.txzz);
		jianjie = findViewById(R.id.jianjietext);
		shu.setImageResource(CommonUtils.getBooks().get(zuopinIndex).getCover());
		title.setText(CommonUtils.getBooks().get(zuopinIndex).getTitle());
		zt.setText(CommonUtils.getBooks().get(zuopinIndex).getZt());
		author.setText(CommonUtils.getBooks().get(zuopinIndex).getAuthor());
		jianjie.setText(CommonUtils.getBooks().get(zuopinIndex).getAbout());
		fanhui = findViewById(R.id.imagefanhui);
		btxj = findViewById(R.id.bt_xj);
		btxq = findViewById(R.id.bt_xq);
		line1 = findViewById(R.id.line1);
		line2 = findViewById(R.id.line2);
		grid = findViewById(R.id.gridViewxuanji);

		fanhui.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				MainActivity.this.finish();
			}
		});
		btxj.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Selecting the episode tab colours it orange, shows its underline and swaps the
				// about text for the grid. The btxq listener does the reverse.
				btxj.setTextColor(Color.rgb(255, 155, 0));
				btxq.setTextColor(Color.rgb(0, 0, 0));
				line1.setVisibility(View.VISIBLE);
				line2.setVisibility(View.INVISIBLE);
				jianjie.setVisibility(View.GONE);
				grid.setVisibility(View.VISIBLE);
			}
		});
		btxq.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				btxj.setTextColor(Color.rgb(0, 0, 0));
				btxq.setTextColor(Color.rgb(255, 155, 0));
				line1.setVisibility(View.INVISIBLE);
				line2.setVisibility(View.VISIBLE);
				jianjie.setVisibility(View.VISIBLE);
				grid.setVisibility(View.GONE);
			}
		});
		
		gAdapter = new GAdapter();
		grid.setAdapter(gAdapter);
	}

	private class GAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// One cell per entry in the chosen book's cartoon list, so an empty list gives an
			// empty grid.
			return CommonUtils.getBooks().get(zuopinIndex).getCartoonlist()
					.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			View convertView = null;
			// A 480 px wide screen gets the small cell layout, while a 720 px screen gets the
			// regular one.
			if (width < 500) {
				convertView = LayoutInflater.from(MainActivity.this).inflate(
						R.layout.xuanjigridviewsmall, null);
			} else {
				convertView = LayoutInflater.from(MainActivity.this).inflate(
						R.layout.xuanjigridview, null);
			}

			// Each call inflates a new cell, so the button label and listener always match this
			// position.
			Button b = convertView.findViewById(R.id.xuanjinumber);
			// The label is the episode value from getEpisode(), which may differ from the
			// position.
			b.setText(String.valueOf(CommonUtils.getBooks().get(zuopinIndex)
					.getCartoonlist().get(position).getEpisode()));
			b.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					intent.setClass(MainActivity.this, Content.class);
					// "shuzi" carries the grid position, which indexes the cartoon list, and not
					// the episode number shown on the button. Content also receives the book
					// index.
					bundle.putInt("shuzi", position);
					bundle.putInt("zuopinIndex", zuopinIndex);
					intent.putExtras(bundle);
					MainActivity.this.startActivity(intent);
				}
			});
			return convertView;
		}

	}
}
