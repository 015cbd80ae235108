package net.dorlavan.komunikatorSenior.components;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import java.util.List;

import net.dorlavan.komunikatorSenior.R;
import net.dorlavan.komunikatorSenior.ResourceLoader;
import net.dorlavan.komunikatorSenior.Symbol;

/**
 * Instantiates PagerItems from ResourceLoader and provides them to the system
 * for displaying in ViewPager.
 */
public class SymbolPager extends PagerAdapter
{
	/**
	 * Symbols on every page
	 */
	private final List<List<Symbol>> m_pages;
	/**
	 * Page count
	 */
	private final int m_count;

	/**
	 * Context for loading static resources
	 */
	private final Context m_context;
	/**
	 * Inflater for page layouts
	 */
	private final LayoutInflater m_inflater;
	/**
	 * Loader for obtaining images and audio to populate PagerItems
	 */
	private final ResourceLoader m_loader;

	/**
	 * Stores the pages and prepares the layout inflater
	 *
	 * @param p_context Context for loading static resources
	 * @param p_pages Symbols that fill the pages
	 * @param p_resourceLoader Loader for obtaining images and audio to populate PagerItems
	 */
	public SymbolPager(Context p_context, List<List<Symbol>> p_pages, ResourceLoader p_resourceLoader)
	{
		// The page count is fixed here. Pages added to the list later are not reported by
		// getCount.
		m_pages = p_pages;
		m_count = m_pages.size();
		m_context = p_context;
		m_loader = p_resourceLoader;
		m_inflater = LayoutInflater.from(m_context);
	}

	@Override
	public int getCount()
	{
		return m_count;
	}

	@Override
	public Object instantiateItem(ViewGroup p_container, int p_position)
	{
		// Each page gets a fresh layout and its own SymbolAdapter over that page's symbols only,
		// without size targets.
		View layout = m_inflater.inflate(R.layout.activity_symbol_picker, null, false);
		GridView grid = (GridView) layout.findViewById(R.id.grid);
		grid.setAdapter(new SymbolAdapter(m_context, m_pages.get(p_position), m_loader));
		p_container.addView(layout);
		return layout;
	}

	@Override
	public void destroyItem(ViewGroup p_container, int p_position, Object p_object)
	{
		// A page the pager lets go of leaves it, as instantiateItem added it.
		p_container.removeView((View) p_object);
	}

	@Override
	public boolean isViewFromObject(View p_view, Object p_object)
	{
		// instantiateItem returns the page view itself as its key, so identity comparison matches
		// a page to its view.
		return p_view == p_object;
	}
}
