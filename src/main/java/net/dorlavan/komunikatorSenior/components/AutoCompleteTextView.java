/*
 * Auto-complete field that shows its whole suggestion list even with no text typed: filtering is
 * always allowed, the threshold is zero, and the dropdown opens whenever the field gains focus or
 * is clicked.
 */
package net.dorlavan.komunikatorSenior.components;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

public class AutoCompleteTextView extends android.widget.AutoCompleteTextView {

	public AutoCompleteTextView(Context p_context)
	{
		super(p_context);
	}

	public AutoCompleteTextView(Context p_context, AttributeSet p_attrs)
	{
		super(p_context, p_attrs);
	}

	public AutoCompleteTextView(Context p_context, AttributeSet p_attrs, int p_defStyle)
	{
		super(p_context, p_attrs, p_defStyle);
	}

	@Override
	public boolean enoughToFilter()
	{
		return true;
	}

	@Override
	public int getThreshold()
	{
		return 0;
	}

	@Override
	protected void onFocusChanged(boolean p_focused, int p_direction, Rect p_previouslyFocusedRect)
	{
		super.onFocusChanged(p_focused, p_direction, p_previouslyFocusedRect);
		if (p_focused)
		{
			showDropDown();
		}
	}

	@Override
	public boolean performClick()
	{
		// Opens the list before the normal click handling runs.
		showDropDown();
		return super.performClick();
	}
}
