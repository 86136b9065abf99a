package com.dm.zymm;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * The Gallery that the layouts use for the cover galleries and the reader's pages.
 */
public class DetailGallery extends Gallery {

	/**
	 * Layout inflation calls this two-argument constructor, so the layouts cannot inflate without
	 * it.
	 */
	public DetailGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
