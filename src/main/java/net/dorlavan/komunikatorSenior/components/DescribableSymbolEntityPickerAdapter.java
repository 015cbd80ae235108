/*
 * Adapter for the entity checklist. It loads every entity from the DAO, or, for symbols, only
 * those reachable through enabled galleries and enabled groups. Each row shows the name, a
 * checkbox and the symbol image. Each checkbox change is saved through the DAO at once, and its id
 * is remembered for the owning preference. The filter matches names against the typed text over
 * the full list in orig and swaps the list shown in items.
 */
package net.dorlavan.komunikatorSenior.components;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import de.greenrobot.dao.AbstractDao;

import java.util.ArrayList;
import java.util.List;

import net.dorlavan.komunikatorSenior.Application;
import net.dorlavan.komunikatorSenior.Gallery;
import net.dorlavan.komunikatorSenior.GalleryDao;
import net.dorlavan.komunikatorSenior.Group;
import net.dorlavan.komunikatorSenior.GroupDao;
import net.dorlavan.komunikatorSenior.R;
import net.dorlavan.komunikatorSenior.ResourceLoader;
import net.dorlavan.komunikatorSenior.Symbol;

public class DescribableSymbolEntityPickerAdapter<T extends DescribableEntity & SymbolEntity & OptionalEntity> extends BaseAdapter implements Filterable
{
	private List<T> items = new ArrayList<T>();
	private List<T> orig;
	/**
	 * Stays 1 until a checkbox changes, so getLastChangedId returns 1 if the user never touched
	 * one.
	 */
	private long m_lastChangedId = 1;
	private int m_count;
	private final LayoutInflater m_inflater;
	private final AbstractDao<T, Long> m_entityDao;
	private final ResourceLoader m_resourceLoader;
	private Application m_application;

	public DescribableSymbolEntityPickerAdapter(Context p_context, ResourceLoader p_resourceLoader, AbstractDao<T, Long> p_entityDao, Application application)
	{
		m_inflater = LayoutInflater.from(p_context);
		m_resourceLoader = p_resourceLoader;
		m_entityDao = p_entityDao;
		m_application = application;
		orig = m_entityDao.loadAll();
		// The first element's type decides for the whole list, and an empty table skips the symbol
		// narrowing.
		if (orig.size() > 0 && orig.get(0) instanceof Symbol)
		{
			retrieveSymbolsByGalleryCategory();
		}
		items = orig;
		m_count = items.size();
	}

	/**
	 * Keeps the symbols of enabled galleries whose group is enabled. With groups 1 and 3 enabled,
	 * a gallery holding symbols of groups 1, 2 and 3 contributes those of groups 1 and 3. A symbol
	 * found in two enabled galleries is added once for each.
	 */
	private void retrieveSymbolsByGalleryCategory()
	{
		List<Long> activeGroups = new ArrayList<Long>();
		for (Group g : m_application.getGroupDao().queryBuilder().where(GroupDao.Properties.Enabled.eq(true)).list())
		{
			activeGroups.add(g.getId());
		}

		List<Symbol> list = new ArrayList<Symbol>();
		for(Gallery g : m_application.getGalleryDao().queryBuilder().where(GalleryDao.Properties.Enabled.eq(true)).list())
		{
			for(Symbol s : g.getSymbolList())
			{
				if( activeGroups.contains(s.getGroupId()) )
				{
					list.add(s);
				}
			}
		}

		orig = new ArrayList<T>();
		for(Symbol s : list)
		{
			orig.add((T) s);
		}
		list.clear();
	}

	public long getLastChangedId()
	{
		return m_lastChangedId;
	}

	@Override
	public int getCount()
	{
		return m_count;
	}

	@Override
	public Object getItem(int p_position)
	{
		return items.get(p_position);
	}

	@Override
	public long getItemId(int p_position)
	{
		// Row ids are the position plus one, not entity ids, so they change when the filter
		// changes which rows are shown.
		return p_position + 1;
	}

	@Override
	public View getView(int p_position, View p_convertView, ViewGroup p_parent)
	{
		if (p_convertView == null)
		{
			p_convertView = m_inflater.inflate(R.layout.describable_entity_view, null, false);
			ViewHolder vh = new ViewHolder();
			vh.ck = (CheckBox) p_convertView.findViewById(android.R.id.checkbox);
			vh.tv = (TextView) p_convertView.findViewById(android.R.id.text1);
			vh.iv = (ImageView) p_convertView.findViewById(android.R.id.icon);
			p_convertView.setTag(vh);
		}
		final ViewHolder vh = (ViewHolder) p_convertView.getTag();
		final T item = items.get(p_position);
		vh.tv.setText(item.getName());
		// The old listener is removed before setChecked. Otherwise binding a recycled view would
		// fire it and save the new state onto the previous item.
		vh.ck.setOnCheckedChangeListener(null);
		vh.ck.setChecked(item.getEnabled());
		Symbol symbol = item.getSymbol();
		if(symbol != null)
		{
			vh.iv.setImageBitmap(m_resourceLoader.decodeImage(symbol));
		}
		else
		{
			vh.iv.setImageBitmap(null);
		}
		vh.ck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(CompoundButton p_buttonView, boolean p_isChecked)
			{
				// Saves immediately, so the change persists even if the dialog is later cancelled.
				item.setEnabled(p_isChecked);
				m_lastChangedId = item.getId();
				m_entityDao.update(item);
			}
		});
		p_convertView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View p_v)
			{
				// Tapping anywhere in the row toggles the checkbox, which runs the listener above.
				vh.ck.toggle();
			}
		});
		return p_convertView;
	}

	private class ViewHolder
	{
		private CheckBox ck;
		private ImageView iv;
		private TextView tv;
	}

	@Override
	public Filter getFilter()
	{
		return new Filter()
		{
			@Override
			protected FilterResults performFiltering(CharSequence constraint)
			{
				// Runs off the main thread. Matching is a case-insensitive substring test, so
				// typing ca keeps Cat and Orca, and empty text keeps everything.
				final FilterResults oReturn = new FilterResults();
				final List<T> results = new ArrayList<T>();
				if (orig == null)
				{
					orig = items;
				}
				if (constraint != null)
				{
					if (orig != null && orig.size() > 0)
					{
						for (final T g : orig)
						{
							if (g.getName().toLowerCase().contains(constraint.toString().toLowerCase())) results.add(g);
						}
					}
					oReturn.values = results;
				}
				else
				{
					// No constraint: every entity, as an empty text gives.
					oReturn.values = new ArrayList<T>(orig);
				}
				return oReturn;
			}

			@SuppressWarnings("unchecked")
			@Override
			protected void publishResults(CharSequence constraint, FilterResults results)
			{
				// Back on the main thread, the filtered list replaces items and the count is
				// updated to match.
				items = (ArrayList<T>) results.values;
				m_count = items.size();
				notifyDataSetChanged();
			}
		};
	}
}
