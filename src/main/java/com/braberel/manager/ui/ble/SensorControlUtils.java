/*
 * Detects shakes through the accelerometer and reports each one to a single callback.
 * registerSensor gets the SensorManager, stores the callback and registers this object at UI rate.
 * onSensorChanged fires the callback when any axis exceeds 17 and more than 2000 ms have passed
 * since the last firing. unRegisterSensor stops the updates. There is one shared instance, so the
 * callback and the last-fire time are shared by every caller, and a later registerSensor replaces
 * the earlier callback.
 */
package com.braberel.manager.ui.ble;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class SensorControlUtils implements SensorEventListener {
    private SensorManager sensorManager;
    private InSensorListener inSensorListener;
    /**
     * Starts at 0, so the first shake always fires, because the current time minus 0 is far above
     * 2000.
     */
    private long lastSensorTime = 0;

    static  SensorControlUtils sensorControlUtils;
    /**
     * Creates the instance on first use; each later call returns that same object.
     */
    public static SensorControlUtils getInstance() {
        if (sensorControlUtils ==null){
            sensorControlUtils = new SensorControlUtils();
        }
        return sensorControlUtils;
    }
    private SensorControlUtils(){
    }

    /**
     * Returns true only when both the sensor service and a default accelerometer exist. The
     * callback is stored even when it returns false.
     */
    public boolean registerSensor(Context mContext,InSensorListener mInSensorListener) {
        sensorManager = (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);
        this.inSensorListener = mInSensorListener;
        if (sensorManager != null) {
            // 获取加速度传感器对象
            Sensor sensor_accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            if (sensor_accelerometer != null) {
                sensorManager.registerListener(this, sensor_accelerometer, sensorManager.SENSOR_DELAY_UI);
                return true;
            }else {
                return false;
            }
        }else {
            return false;
        }
    }

    /**
     * Does nothing if registerSensor never obtained a SensorManager.
     */
    public void unRegisterSensor() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        try {
            // DATA_X, DATA_Y and DATA_Z are indices 0, 1 and 2 of the event's values, given in
            // m/s².
            float x = event.values[SensorManager.DATA_X];
            float y = event.values[SensorManager.DATA_Y];
            float z = event.values[SensorManager.DATA_Z];
            // 任一方向的加速度超过阈值即视为摇动
            if (Math.abs(x) > 17 || Math.abs(y) > 17 || Math.abs(z) > 17) {
                // 这里我们设置了只有时间间隔大于2秒，才会执行响应动作。防止多次重复执行操作
                if (Math.abs(System.currentTimeMillis() - lastSensorTime) > 2000) {
                    lastSensorTime = System.currentTimeMillis();
                    inSensorListener.onSensorChange();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    public interface InSensorListener {
        void onSensorChange();
    }
}
