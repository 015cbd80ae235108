/*
 * Adapts a list of Symbol objects to grid cells. getView inflates a cell or reuses one, takes the
 * cell's text from the symbol name and its image from the ResourceLoader, and draws a frame around
 * the image. getCount reports m_count rather than the list size, so it follows whichever list
 * m_symbols holds after filtering. The Filter from getFilter keeps the unfiltered list in orig,
 * and publishResults swaps m_symbols and m_count before it notifies the grid. Background, text and
 * text-background colours are set only when a cell is first inflated, so changing them later
 * leaves reused cells as they were.
 */
package net.dorlavan.komunikatorSenior.components;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.dorlavan.komunikatorSenior.R;
import net.dorlavan.komunikatorSenior.ResourceLoader;
import net.dorlavan.komunikatorSenior.Symbol;

public class SymbolAdapter extends BaseAdapter implements Serializable, Filterable {

	private static final long serialVersionUID = 2537973280982464128L;
	private final LayoutInflater m_layoutInflater;
	private final ResourceLoader m_loader;
	private final Context m_context;
	private int m_targetHeight = 0;
	private int m_targetWidth = 0;
	private boolean m_showDescription = true;
	private int m_textBackgroundColor = 0;
	private int m_backgroundColor;
	private int m_frameColor;
	private int m_textColor = Color.BLACK;
	/**
	 * Number of cells reported to the grid. It is set from the constructor's list and reset to the
	 * filtered size in publishResults.
	 */
	private int m_count;
	private	List<Symbol> m_symbols;
	/**
	 * Full symbol list, captured on the first filtering pass and searched by every later pass, so
	 * a new constraint is always matched against all symbols, never against an already filtered
	 * list.
	 */
	private List<Symbol> orig;
	public void setBackgroundColor(int p_color) {
		m_backgroundColor = p_color;
	}
	public void setFrameColor(int p_color) {
		m_frameColor = p_color;
	}
	

	public void setTextColor(int p_color) {
		m_textColor = p_color;
	}
	/**
	 * Holds the cell's child views in the view's tag, so a reused cell needs no findViewById
	 * lookups.
	 */
	private static class ViewHolder
	{
		protected ImageView m_image;
		protected AutoResizeTextView m_title;

	}

	public SymbolAdapter(Context p_context, List<Symbol> p_symbols, ResourceLoader p_loader)
	{
		m_count = p_symbols.size();
		m_context = p_context;
		m_loader = p_loader;
		m_layoutInflater = LayoutInflater.from(m_context);
		m_symbols = p_symbols;
	}
	

	public SymbolAdapter(Context p_context, List<Symbol> p_symbols, ResourceLoader p_loader, int p_targetHeight, int p_targetWidth)
	{
		this(p_context, p_symbols, p_loader);
		this.m_targetHeight = p_targetHeight;
		this.m_targetWidth = p_targetWidth;
	}

	public void setShowDescription(boolean p_showDescription)
	{
		this.m_showDescription = p_showDescription;
	}

	public void setTargetWidth(int p_targetWidth)
	{
		this.m_targetWidth = p_targetWidth;
	}

	public void setTargetHeight(int p_targetHeight)
	{
		this.m_targetHeight = p_targetHeight;
	}

	public void setTextBackgroundColor(int p_color) {
		m_textBackgroundColor = p_color;
	}

	public int getTextBackgroundColor() {
		return m_textBackgroundColor;
	}

	@Override
	public int getCount() {
		return m_count;
	}

	@Override
	public Object getItem(int p_position) {
		return m_symbols.get(p_position);
	}

	@Override
	public long getItemId(int p_position) {
		return m_symbols.get(p_position).getId();
	}

	@Override
	public View getView(int p_position, View p_convertView, ViewGroup p_parent) {
		View view = p_convertView;
		ViewHolder holder = null;

		// Only a newly inflated cell gets its background, its text colours and its description
		// visibility; a recycled cell keeps the values it was built with.
		if(view == null)
		{
			view = m_layoutInflater.inflate(R.layout.symbol_adapter_view, null, false);
			view.setBackgroundColor(m_backgroundColor);
			holder = new ViewHolder();

			holder.m_image = (ImageView) view.findViewById(R.id.image);
			holder.m_title = (AutoResizeTextView) view.findViewById(R.id.title);
			holder.m_title.setBackgroundColor(this.m_textBackgroundColor);
			holder.m_title.setTextColor(m_textColor);
			if (!m_showDescription) {
				holder.m_title.setVisibility(AutoResizeTextView.GONE);
			}

			view.setTag(holder);
		}

		// cancel any pending animations
		view.clearAnimation();

		// The holder is read back from the tag on both paths, so a recycled cell supplies its own
		// holder.
		holder = (ViewHolder) view.getTag();
		Symbol symbol = m_symbols.get(p_position);

		if (m_showDescription) {
			// pads the title with ideographic spaces on API 12-15
			final String fixString = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1 &&
						              Build.VERSION.SDK_INT <= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) ? "\u3000" : "";
			holder.m_title.setText(fixString + symbol.getName() + fixString);
		}
		// A new framed bitmap is built on every call, recycled cells included, and it uses the
		// current m_frameColor.
		Bitmap bitmap = m_loader.decodeImage(symbol);
		
		holder.m_image.setImageBitmap(addBorder(bitmap,2,m_frameColor));
		
		// The size is forced only when both targets are positive; with the default 0 the cell
		// keeps its current layout params.
		if(m_targetHeight > 0 && m_targetWidth > 0)
			view.setLayoutParams(new AbsListView.LayoutParams(m_targetWidth, m_targetHeight));
		
		return view;
	}
	
	/**
	 * Returns a new bitmap that is borderSize larger on every side, fills it with color, then
	 * draws bmp at the offset. For example, a 100x80 image with borderSize 2 becomes 104x84 with a
	 * 2-pixel frame.
	 */
	private Bitmap addBorder(Bitmap bmp, int borderSize,int color) {
	    Bitmap bmpWithBorder = Bitmap.createBitmap(bmp.getWidth() + borderSize * 2, bmp.getHeight() + borderSize * 2, bmp.getConfig());
	    Canvas canvas = new Canvas(bmpWithBorder);
	    canvas.drawColor(color);
	    canvas.drawBitmap(bmp, borderSize, borderSize, null);
	    return bmpWithBorder;
	}
	
	@Override
	public Filter getFilter() {
	    return new Filter() {

			@Override
	        protected FilterResults performFiltering(CharSequence constraint) {

	            final FilterResults oReturn = new FilterResults();
	            final List<Symbol> results = new ArrayList<Symbol>();
	            if (orig == null)
	                orig = m_symbols;
	            if (constraint != null) {
	                if (orig != null && orig.size() > 0) {
	                    for (final Symbol g : orig) {
	                        // Both sides are lower-cased, so the match ignores case.
	                        if (g.getName().toLowerCase().contains(constraint.toString().toLowerCase()))
	                            results.add(g);
	                    }
	                }
	                // An empty constraint matches every name, because every string contains the
	                // empty string; an empty or null orig gives an empty list here.
	                oReturn.values = results;
	            } else {
	                // No constraint: every symbol, as an empty text gives.
	                oReturn.values = new ArrayList<Symbol>(orig);
	            }
	            return oReturn;
	        }

	        @SuppressWarnings("unchecked")
	        @Override
	        protected void publishResults(CharSequence constraint, FilterResults results) {
	            // The shown list and the count are replaced together, so getCount and getView
	            // agree before the grid redraws.
	            m_symbols = (ArrayList<Symbol>) results.values;
	            m_count = m_symbols.size();
	            notifyDataSetChanged();
	        }
	    };
	}

}
