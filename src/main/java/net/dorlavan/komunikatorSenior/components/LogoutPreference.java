/*
 * Settings entry with no value of its own: tapping it broadcasts the application's logout action,
 * so whichever receivers listen for that action carry out the logout.
 */
package net.dorlavan.komunikatorSenior.components;

import android.content.Context;
import android.content.Intent;
import android.preference.Preference;
import android.util.AttributeSet;

import net.dorlavan.komunikatorSenior.Application;

public class LogoutPreference extends Preference
{
	public LogoutPreference(Context p_context)
	{
		super(p_context);
	}

	public LogoutPreference(Context p_context, AttributeSet p_attrs)
	{
		super(p_context, p_attrs);
	}

	public LogoutPreference(Context p_context, AttributeSet p_attrs, int p_defStyle)
	{
		super(p_context, p_attrs, p_defStyle);
	}

	@Override
	protected void onClick()
	{
		super.onClick();
		getContext().sendBroadcast(new Intent(Application.ACTION_LOGOUT));
	}
}
