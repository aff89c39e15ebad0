/*
 * Classifies the user's movement from three Android sources (cumulative step counts, accelerometer
 * readings and GPS speed) and reports it through a callback. init registers all listeners and must
 * run before any event arrives; onDestroy unregisters the two sensor listeners. Every source
 * proposes a candidate MotionState to updateState, which commits a candidate only after it has
 * been proposed again more than two seconds after it first appeared. The accelerometer listener
 * also stores its latest linear-acceleration magnitude in lastAcceleration, which the location
 * callback combines with GPS speed.
 */
package com.zensatix.headset.allway_ai.ai_coach_demo.motion_detection

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.util.Log
import com.zensatix.headset.AppApplication
import singleton.SingletonHolder
import kotlin.math.sqrt

class MotionDetection : LocationListener {

    /**
     * The companion's creator supplies the shared instance, so all callers feed the same state and
     * callback.
     */
    companion object : SingletonHolder<MotionDetection>() {
        override fun creator(): MotionDetection = MotionDetection()
    }

    private val TAG = "MotionDetection"

    private val context: Context = AppApplication.instance

    private var lastStepCount = 0
    /**
     * A value of 0 means no step event has been seen yet, which makes the next step event only
     * seed the baseline.
     */
    private var lastStepTime = 0L
    private var averageStepFrequency = 0f
    /**
     * Magnitude of the latest gravity-removed acceleration in m/s²; it is written by
     * accelerationListener and read by onLocationChanged to separate stationary, walking and
     * running.
     */
    private var lastAcceleration = 0f
    private var currentSpeed = 0f

    // 低通滤波器
    private val ALPHA = 0.8f
    /**
     * Running per-axis gravity estimate, starting at zero and smoothed with ALPHA;
     * linearAcceleration holds each sample minus this estimate.
     */
    private val gravity = FloatArray(3)
    private val linearAcceleration = FloatArray(3)


    private var sensorManager: SensorManager? = null
    private var locationManager: LocationManager? = null

    //状态更新，连续2秒状态不变更，则更新为当前状态
    private var lastState: MotionState? = null
    /**
     * Time when lastState was first proposed; only a different candidate resets it.
     */
    private var lastStateChangeTime = 0L
    /**
     * Committed state reported to onChange; because it starts as STATIONARY, a STATIONARY
     * candidate fires no callback until some other state has been committed.
     */
    private var currentState: MotionState = MotionState.STATIONARY

    private var onChange: ((MotionState) -> Unit)? = null

    // 初始化传感器监听器
    fun init(onChange: (MotionState) -> Unit) {
        this.onChange = onChange
        // A missing sensor service throws instead of continuing with a null manager.
        sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager?
            ?: throw NullPointerException("sensorManager is null")
        val stepDetector = sensorManager!!.getDefaultSensor(Sensor.TYPE_STEP_COUNTER)
        val accelerometer = sensorManager!!.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)

        if (stepDetector == null) {
            Log.e(TAG, "设备不支持步数传感器")
        }
        Log.e(TAG, "init  stepDetector:${stepDetector}")

        sensorManager!!.registerListener(
            stepListener,
            stepDetector,
            SensorManager.SENSOR_DELAY_UI
        );
        if (accelerometer != null) {
            sensorManager!!.registerListener(
                accelerationListener,
                accelerometer,
                SensorManager.SENSOR_DELAY_UI
            )
        }

        // 初始化 GPS 定位
        locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager?
        locationManager?.let {
            try {
                // GPS fixes are requested every 1000 ms with no minimum distance; without location
                // permission this is only logged, and the sensors keep working without speed
                // input.
                it.requestLocationUpdates(
                    LocationManager.GPS_PROVIDER,
                    1000,
                    0f,
                    this
                )
            } catch (e: SecurityException) {
                Log.e(TAG, "Location permission not granted", e)
            }
        }
    }

    fun onDestroy() {
        sensorManager?.unregisterListener(stepListener)
        sensorManager?.unregisterListener(accelerationListener)
        locationManager?.removeUpdates(this)
    }

    override fun onLocationChanged(location: Location) {
        currentSpeed = location.speed * 3.6f

        Log.e(TAG, "onLocationChanged   currentSpeed: ${currentSpeed}, lastAcceleration: $lastAcceleration")

        // Location.speed is in metres per second and is converted to km/h, so the bands are 0,
        // (0,5], (5,15], (15,30] and above 30 km/h; combinations that fit no band, such as 4 km/h
        // with acceleration 4, propose nothing.
        if (currentSpeed == 0f && lastAcceleration < 1.5) {  // 静止状态
            updateState(MotionState.STATIONARY)
        } else if (currentSpeed > 0 && currentSpeed <= 5 && lastAcceleration >= 1.5 && lastAcceleration < 3) { // 步行
            updateState(MotionState.WALKING)
        } else if (currentSpeed > 5 && currentSpeed <= 15 && lastAcceleration >= 3) { // 跑步
            updateState(MotionState.RUNNING)
        } else if (currentSpeed > 15 && currentSpeed <= 30) {  // 骑行
            updateState(MotionState.BIKING)
        } else if (currentSpeed > 30) { // 驾驶
            updateState(MotionState.DRIVING)
        }
    }

    private val stepListener = object : SensorEventListener {
        override fun onSensorChanged(event: SensorEvent) {
            Log.e(
                TAG,
                "onSensorChanged: ====================================================="
            )

            // TYPE_STEP_COUNTER reports a cumulative total since boot, so only the difference
            // between events is used.
            val currentStepCount = event.values[0].toInt()
            val currentTime = System.currentTimeMillis()

            // The first event only records a baseline because there is no earlier count to compare
            // with.
            if (lastStepTime == 0L) {
                lastStepCount = currentStepCount
                lastStepTime = currentTime
                return
            }

            val stepIncrement = currentStepCount - lastStepCount
            val timeInterval = (currentTime - lastStepTime) / 1000f

            Log.e(
                TAG,
                "onSensorChanged currentStepCount: $currentStepCount lastStepCount: $lastStepCount stepIncrement: $stepIncrement  timeInterval: $timeInterval"
            )

            if (stepIncrement > 0) {
                if (timeInterval > 0) {
                    // Example: 10 new steps over 4 s give 2.5 steps/s, which is at least 2.1, so
                    // RUNNING is proposed; 6 steps over 4 s give 1.5 and propose WALKING.
                    averageStepFrequency = stepIncrement / timeInterval
                    Log.e(TAG, "onSensorChanged  averageStepFrequency: $averageStepFrequency")

                    if (averageStepFrequency >= 2.1) {
                        updateState(MotionState.RUNNING)
                        Log.d(TAG, "用户正在跑步，步频：$averageStepFrequency 步/秒")
                    } else if (averageStepFrequency > 0) {
                        updateState(MotionState.WALKING)
                        Log.d(TAG, "用户正在步行，步频：$averageStepFrequency 步/秒")
                    }
                }
            }

            // The baseline moves forward even when no steps were added, so the next frequency
            // covers only the latest interval.
            lastStepCount = currentStepCount
            lastStepTime = currentTime
            Log.e(TAG, "onSensorChanged 更新记录 lastStepCount: $lastStepCount  lastStepTime: $lastStepTime")

        }

        override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {}
    }

    private val accelerationListener = object : SensorEventListener {
        override fun onSensorChanged(event: SensorEvent) {
            // Low-pass filter: each axis keeps 80% of the previous gravity estimate and adds 20%
            // of the new reading. Because the estimate starts at zero, a steady 9.8 reading first
            // gives gravity 1.96 and linear acceleration 7.84, so early samples propose RUNNING
            // until the estimate settles.
            gravity[0] = ALPHA * gravity[0] + (1 - ALPHA) * event.values[0]
            gravity[1] = ALPHA * gravity[1] + (1 - ALPHA) * event.values[1]
            gravity[2] = ALPHA * gravity[2] + (1 - ALPHA) * event.values[2]

            linearAcceleration[0] = event.values[0] - gravity[0]
            linearAcceleration[1] = event.values[1] - gravity[1]
            linearAcceleration[2] = event.values[2] - gravity[2]

            lastAcceleration = sqrt(
                linearAcceleration[0] * linearAcceleration[0] +
                        linearAcceleration[1] * linearAcceleration[1] +
                        linearAcceleration[2] * linearAcceleration[2]
            )

            // Thresholds in m/s²: below 1.5 proposes STATIONARY, from 1.5 up to 3 proposes
            // WALKING, and 3 or more proposes RUNNING.
            if (lastAcceleration < 1.5) {
                updateState(MotionState.STATIONARY)
            } else if (lastAcceleration < 3) {
                updateState(MotionState.WALKING)
            } else {
                updateState(MotionState.RUNNING)
            }
        }

        override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {}
    }

    /**
     * Debounce: for example, WALKING at t=0 records the time, WALKING at t=1500 does nothing, and
     * WALKING at t=2100 commits and fires onChange. Any different candidate in between, from any
     * of the three sources, restarts the timer.
     */
    private fun updateState(state: MotionState) {
        val currentTime = System.currentTimeMillis()

        if (state == lastState) {
            // 状态持续超过2秒才更新
            if (currentTime - lastStateChangeTime > 2000) {
                // Repeated proposals of the already committed state do not fire onChange again.
                if (currentState != state) {
                    currentState = state
                    Log.d(TAG, "状态更新：$currentState")

                    onChange?.invoke(currentState)
                }
            }
        } else {
            lastState = state
            lastStateChangeTime = currentTime
        }
    }
}
