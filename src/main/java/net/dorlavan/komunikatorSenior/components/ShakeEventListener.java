package net.dorlavan.komunikatorSenior.components;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Listens to the accelerometer and reports a shake when the acceleration differs from gravity by
 * more than SHAKE_THRESHOLD. Readings within SHAKE_GAP_NS (by event timestamp) of the last
 * reported shake are ignored, so one shake is reported once.
 */
public class ShakeEventListener implements SensorEventListener {

	public static interface OnShakeListener {
		void onShake();
	}

	/**
	 * Acceleration change, in m/s^2, that counts as a shake
	 */
	private static final float SHAKE_THRESHOLD = 10f;
	/**
	 * Least time between two reported shakes, in nanoseconds
	 */
	private static final long SHAKE_GAP_NS = 1000000000L;

	private OnShakeListener m_listener;
	private long m_lastShake = -SHAKE_GAP_NS;

	public void setOnShakeListener(OnShakeListener p_listener)
	{
		m_listener = p_listener;
	}

	@Override
	public void onSensorChanged(SensorEvent p_event)
	{
		final float x = p_event.values[0];
		final float y = p_event.values[1];
		final float z = p_event.values[2];
		final float change = Math.abs((float) Math.sqrt(x * x + y * y + z * z) - SensorManager.GRAVITY_EARTH);
		if (change > SHAKE_THRESHOLD && p_event.timestamp - m_lastShake >= SHAKE_GAP_NS)
		{
			m_lastShake = p_event.timestamp;
			m_listener.onShake();
		}
	}

	@Override
	public void onAccuracyChanged(Sensor p_sensor, int p_accuracy)
	{
	}
}
