/*
 * Turns accelerometer readings into a scroll direction and an integer speed, and passes both to a
 * WallpaperScrollController. A single shared instance from getInstance acts as the listener, and
 * setArguments supplies the controller. Until the controller is set, each event still updates the
 * stored direction and the previous value, but nothing is notified.
 */
package com.mideza.lock.components;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import com.mideza.lock.components.WallpaperView.WallpaperScrollController;
import com.mideza.lock.components.WallpaperView.WallpaperScrollController.Derection;

import unnamed.LayoutConfig;

/**
 * the type of sensor is TYPE_ACCELEROMETER 3-axis acceleration sensor
 */
public class LockSceenSensor implements SensorEventListener {

	private static LockSceenSensor mInstance = null;
	private WallpaperScrollController mScrollController;
	/** save the direction of sensor value **/
	private Derection direction;
	/** save the last speed value**/
	private int lastSpeed = 0;
	/** save the last sensor value from sensor **/
	private float pre = 0.0f;
	private LockSceenSensor(){
		
	}
	public static LockSceenSensor getInstance(){
		if(mInstance == null){
			mInstance = new LockSceenSensor();
		}
		return mInstance;
	}
	
	
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
		
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		
		float[] values = event.values;
		float value = values[0];
		if(event.sensor.getType() == Sensor.TYPE_ACCELEROMETER){
			// This reduces to a negative value with a nonzero previous value. A negative reading
			// that follows a zero one, including the first event, still picks RIGHT_TO_LEFT.
			if((value < 0 && pre < 0) || (pre > 0 && value < 0)){
				direction = Derection.LEFT_TO_RIGHT;
			}
			else{
				direction = Derection.RIGHT_TO_LEFT;
			}
			
			pre = value;
			
			int speed;
			// Readings beyond ±1 use a square-root curve. For 4, sqrt(4)*2-1 = 3, which is negated
			// to -3 because the reading is positive, and then -4.8 is passed to floorToInt.
			if (value > 1 || value < -1) {
				float fSpeed = (float) Math.sqrt(Math.abs(value)) * 2 - 1;
				if (values[0] > 0) {
					fSpeed = -fSpeed;
				}
				speed = LayoutConfig.floorToInt((float) (fSpeed * 1.6));
			} else {
				speed = LayoutConfig.floorToInt(-value);
			}
			if(mScrollController != null){
				mScrollController.directionChanged(direction);
				// directionChanged fires on every event, but speedChanged fires only when the
				// speed differs from the last one sent.
				if(lastSpeed != speed){
					lastSpeed = speed;
					mScrollController.speedChanged(speed);
				}
			}
		}
		
	}

	public void setArguments(
			WallpaperScrollController mScrollController) {
		this.mScrollController = mScrollController;
	}
}
