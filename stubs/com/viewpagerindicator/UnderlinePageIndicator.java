/*
 * Stands in for com.viewpagerindicator.UnderlinePageIndicator of the ViewPagerIndicator library,
 * whose served version lacks setActualCount. Own small code with only the members
 * SymbolPlayActivity calls.
 */
package com.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * Underline under the current real page of a ViewPager whose adapter repeats its pages: the width
 * is divided into m_actualCount segments and the one for (pager position % m_actualCount) is
 * filled. It is the pager's page listener and passes every page event on to m_listener.
 */
public class UnderlinePageIndicator extends View implements ViewPager.OnPageChangeListener {

	private static final int UNDERLINE_COLOR = 0xFF33B5E5;

	private final Paint m_paint = new Paint();
	private ViewPager.OnPageChangeListener m_listener;
	private int m_actualCount = 0;
	private int m_currentPage = 0;

	public UnderlinePageIndicator(Context p_context)
	{
		super(p_context);
		m_paint.setColor(UNDERLINE_COLOR);
	}

	public UnderlinePageIndicator(Context p_context, AttributeSet p_attrs)
	{
		super(p_context, p_attrs);
		m_paint.setColor(UNDERLINE_COLOR);
	}

	public void setViewPager(ViewPager p_viewPager)
	{
		p_viewPager.setOnPageChangeListener(this);
		m_currentPage = p_viewPager.getCurrentItem();
		invalidate();
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener p_listener)
	{
		m_listener = p_listener;
	}

	public void setActualCount(int p_actualCount)
	{
		m_actualCount = p_actualCount;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas p_canvas)
	{
		super.onDraw(p_canvas);
		if (m_actualCount == 0)
		{
			return;
		}
		final float segment = getWidth() / (float) m_actualCount;
		final float left = (m_currentPage % m_actualCount) * segment;
		p_canvas.drawRect(left, 0, left + segment, getHeight(), m_paint);
	}

	@Override
	public void onPageSelected(int p_position)
	{
		m_currentPage = p_position;
		invalidate();
		if (m_listener != null)
		{
			m_listener.onPageSelected(p_position);
		}
	}

	@Override
	public void onPageScrolled(int p_position, float p_positionOffset, int p_positionOffsetPixels)
	{
		if (m_listener != null)
		{
			m_listener.onPageScrolled(p_position, p_positionOffset, p_positionOffsetPixels);
		}
	}

	@Override
	public void onPageScrollStateChanged(int p_state)
	{
		if (m_listener != null)
		{
			m_listener.onPageScrollStateChanged(p_state);
		}
	}
}
