/*
 * List adapter that shows a fixed set of entities as single-line text rows, each labelled with the
 * entity's name and identified by its id.
 */
package net.dorlavan.komunikatorSenior.components;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

public class DescribableEntityAdapter extends BaseAdapter
{
	private final List<DescribableEntity> m_items;
	private final LayoutInflater m_layoutInflater;
	private final int m_count;

	public DescribableEntityAdapter(Context p_context, List<? extends DescribableEntity> p_items)
	{
		// The unchecked cast lets a list of any subtype be kept, and the adapter only reads from
		// it.
		m_items = (List<DescribableEntity>) p_items;
		// The count is taken once, so items added to the list later are not counted.
		m_count = m_items.size();
		m_layoutInflater = LayoutInflater.from(p_context);
	}

	@Override
	public int getCount()
	{
		return m_count;
	}

	@Override
	public Object getItem(int p_position)
	{
		return m_items.get(p_position);
	}

	@Override
	public long getItemId(int p_position)
	{
		return m_items.get(p_position).getId();
	}

	@Override
	public View getView(int p_position, View p_convertView, ViewGroup p_root)
	{
		if (p_convertView == null)
		{
			// New rows inflate the stock one-line layout and cache its text view in a holder, and
			// recycled rows reuse that holder.
			p_convertView = m_layoutInflater.inflate(android.R.layout.simple_list_item_1, null, false);
			ViewHolder vh = new ViewHolder();
			vh.tv = (TextView) p_convertView.findViewById(android.R.id.text1);
			p_convertView.setTag(vh);
		}
		ViewHolder vh = (ViewHolder) p_convertView.getTag();

		DescribableEntity entity = m_items.get(p_position);
		vh.tv.setText(entity.getName());

		return p_convertView;
	}

	private static class ViewHolder
	{
		private TextView tv;
	}
}
