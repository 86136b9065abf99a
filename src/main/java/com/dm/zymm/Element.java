/*
 * Holds a simple tag/text tree whose nodes are searched by tag, case-insensitively and depth
 * first, through their descendants. get and set both go through find, so they act on the first
 * match anywhere in the subtree, and set adds a new direct child only when no node matches. Null
 * tags and texts are ignored, so the fields stay non-null.
 */
package com.dm.zymm;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Element {
	
	private String mTag = "";
	
	private String mText = "";
	
	private List<Element> mChildren = new ArrayList<Element>();
	
	public Element(String tag) {
		if (tag != null)
			mTag = tag;
	}
	
	/**
	 * If either argument is null, neither field is set and both stay empty.
	 */
	public Element(String tag, String text) {
		if (tag != null && text != null) {
			mTag = tag;
			mText = text;
		}
	}
	
	public String getTag() {
		return mTag;
	}
	
	public void setTag(String tag) {
		if (tag != null)
			mTag = tag;
	}
	
	public Element find(String tag) {
		Element e = null;
		if (mTag.equalsIgnoreCase(tag))
			e = this;
		else if (mChildren != null && !mChildren.isEmpty()) {
			Iterator<Element> iter = mChildren.iterator();
			while (iter.hasNext()) {
				e = iter.next();
				Element found = e.find(tag);
				if (found != null)
					return found;
			}
			e = null;
		}
		return e;
	}
	
	public String get(String tag) {
		Element e = find(tag);
		return (e != null) ? e.getText() : "";
	}
	
	public void set(String tag, String text) {
		Element r = find(tag);
		if (r == null)
			mChildren.add(new Element(tag, text));
		else
			r.setText(text);
	}
	
	public String getText() {
		return mText;
	}
	
	public void setText(String text) {
		if (text != null)
			mText = text;
	}
	
	public List<Element> getChildren() {
		return mChildren;
	}
	
	public boolean isLeaf() {
		return mChildren == null || mChildren.size() == 0;
	}
}
