package net.dorlavan.komunikatorSenior.components;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager whose swiping can be turned off. While paging is disabled, touch events are neither
 * intercepted nor handled, so they reach the page's own views only.
 */
public class CustomViewPager extends ViewPager {

	private boolean m_pagingEnabled = true;

	public CustomViewPager(Context p_context)
	{
		super(p_context);
	}

	public CustomViewPager(Context p_context, AttributeSet p_attrs)
	{
		super(p_context, p_attrs);
	}

	public void setPagingEnabled(boolean p_enabled)
	{
		m_pagingEnabled = p_enabled;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent p_event)
	{
		return m_pagingEnabled && super.onInterceptTouchEvent(p_event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent p_event)
	{
		return m_pagingEnabled && super.onTouchEvent(p_event);
	}
}
