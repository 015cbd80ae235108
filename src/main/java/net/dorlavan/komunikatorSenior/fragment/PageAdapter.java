/*
 * Feeds a pager with pages of symbols read from the database, each page a SymbolPlayFragment
 * holding up to m_cols * m_rows symbols. getItem maps a pager position onto one of m_count real
 * pages, loads that page's slice of SymbolPosition rows, and gives the fragment its grid size, a
 * colored SymbolAdapter and the item listeners. While paging is enabled, getCount reports the real
 * count times COUNT_MULTIPLIER, so positions cycle through the same pages again and again.
 */
package net.dorlavan.komunikatorSenior.fragment;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.List;

import net.dorlavan.komunikatorSenior.ResourceLoader;
import net.dorlavan.komunikatorSenior.Symbol;
import net.dorlavan.komunikatorSenior.SymbolPosition;
import net.dorlavan.komunikatorSenior.SymbolPositionDao;
import net.dorlavan.komunikatorSenior.components.SymbolAdapter;

public class PageAdapter extends FragmentStatePagerAdapter {
	/**
	 * Pager positions past m_count wrap back through the same pages in getItem.
	 */
	public static final int COUNT_MULTIPLIER = 100;
	public static final int SINGLE_PAGE = 1;
	
	private final ResourceLoader m_resourceLoader;
	private final Context m_context;
	private final int m_cols;
	private final int m_rows;
	private final int m_pageSize;
	private final int m_count;
	/**
	 * Read only when getItem builds a page, so changing it leaves fragments already built as they
	 * are.
	 */
	private boolean m_showDescription = false;
	private final int m_textBgColor;
	private final SymbolPositionDao m_symbolPositionDao;
	/**
	 * Handed to each fragment as it is built; a listener set later reaches only pages built
	 * afterwards.
	 */
	private AdapterView.OnItemClickListener m_onItemClickListener;
	private AdapterView.OnItemLongClickListener m_onItemLongClickListener;
	private boolean m_pagingEnabled = true;
	private int m_bgColor;
	private int m_textColor;
	private int m_frameColor;

	public PageAdapter(final Context p_context, final FragmentManager p_fm,
			final int p_cols, final int p_rows,
			final ResourceLoader p_loader,
			final SymbolPositionDao p_symbolPositionDao,
			final int p_textBgColor, final int p_pages,
			final int p_bgColor, final int p_textColor, final int p_frameColor) {
		super(p_fm);
		m_cols = p_cols;
		m_rows = p_rows;
		m_pageSize = m_cols * m_rows;
		m_resourceLoader = p_loader;
		m_context = p_context;
		m_count = p_pages;
		m_textBgColor = p_textBgColor;
		m_symbolPositionDao = p_symbolPositionDao;
		m_bgColor = p_bgColor;
		m_textColor = p_textColor;
		m_frameColor = p_frameColor;
	}
	
	public boolean isPagingEnabled() {
		return m_pagingEnabled;
	}
	
	public boolean getShowDescription() {
		return m_showDescription;
	}
	
	public void setShowDescription(boolean p_showDescription) {
		m_showDescription = p_showDescription;
	}

	public void setOnItemClickListener(final AdapterView.OnItemClickListener p_listener) {
		m_onItemClickListener = p_listener;
	}

	public void setOnItemLongClickListener(final AdapterView.OnItemLongClickListener p_listener) {
		m_onItemLongClickListener = p_listener;
	}

	@Override
	public Fragment getItem(int p_position) {
		// Example: 3 pages of a 4x3 grid (12 symbols): position 7 gives 7 % 3 = 1 and offset 12,
		// so rows 12 to 23 are loaded. A page count of 0 makes this modulo throw
		// ArithmeticException.
		final int offset = (p_position % m_count) * m_pageSize;
		final List<Symbol> symbols = new ArrayList<Symbol>(m_pageSize);
		// A page may hold fewer than m_pageSize symbols when fewer rows remain past the offset.
		final List<SymbolPosition> symbolPositions = m_symbolPositionDao
				.queryBuilder().offset(offset).limit(m_pageSize).list();
		for (SymbolPosition p : symbolPositions) {
			symbols.add(p.getSymbol());
		}
		final SymbolPlayFragment fragment = new SymbolPlayFragment();
		// The counts are set before setAdapter, which divides by them.
		fragment.setNumColumns(m_cols);
		fragment.setNumRows(m_rows);
		final SymbolAdapter adapter = new SymbolAdapter(m_context, symbols, m_resourceLoader);
		adapter.setBackgroundColor(m_bgColor);
		adapter.setFrameColor(m_frameColor);
		adapter.setTextColor(m_textColor);
		adapter.setTextBackgroundColor(m_textBgColor);
		adapter.setShowDescription(m_showDescription);
		fragment.setAdapter(adapter);
		fragment.setOnItemClickListener(m_onItemClickListener);
		fragment.setOnItemLongClickListener(m_onItemLongClickListener);
		return fragment;
	}

	/**
	 * Number of distinct pages, unlike the multiplied total from getCount.
	 */
	public int getActualCount() {
		return m_count;
	}

	@Override
	public int getCount() {
		return m_pagingEnabled ? m_count * COUNT_MULTIPLIER : SINGLE_PAGE;
	}
}
