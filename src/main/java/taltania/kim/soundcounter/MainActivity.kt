/*
 * Counts loud sounds picked up by the microphone by polling a MediaRecorder's peak amplitude and
 * comparing it with a threshold set on a seek bar. The updater Runnable reposts itself on the
 * main-thread Handler. On each run it feeds nonzero readings to the visualizer and increments the
 * counter whenever a reading exceeds the threshold. The play, pause and stop handlers move the
 * recorder through its states and switch which buttons are enabled, and isPause decides whether
 * play resumes or does a full setup. The threshold is restored from SharedPreferences in onCreate
 * and saved on every play.
 */
package taltania.kim.soundcounter

import android.Manifest
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.media.MediaRecorder
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.ImageButton
import android.widget.SeekBar

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration

import taltania.kim.soundcounter.databinding.ActivityMainBinding

import java.io.File
import java.io.IOException

class MainActivity : AppCompatActivity() {
    private var requestPermissionArray = arrayOf(Manifest.permission.RECORD_AUDIO)
    /**
     * Counts polls above the threshold, not separate sounds, so one long loud sound can add
     * several counts. It is reset only when play starts from the stopped state.
     */
    private var counter: Int = 0
    /**
     * True from a pause until the next play or stop; the play handler reads it to choose resume()
     * over a full setup.
     */
    private var isPause = false
    private val handler = Handler(Looper.getMainLooper())
    private var sensibilityPreferenceName = "sensibility"
    private lateinit var sharedPreferences: SharedPreferences
    private var mediaRecorder: MediaRecorder? = null
    private lateinit var viewBinding: ActivityMainBinding
    /**
     * maxAmplitude reports the peak since the previous read, and a reading of zero is skipped.
     * With threshold 7500, consecutive readings 9000, 8000, 7000 add 2 to the counter.
     */
    private val updater = object: Runnable {
        override fun run() {
            // Reposting before the read keeps exactly one callback pending, which is what
            // removeCallbacks in onWindowFocusChanged and onDestroy removes.
            handler.postDelayed(this, 1)
            val maxAmplitude = mediaRecorder!!.maxAmplitude
            if(maxAmplitude != 0 && !isPause) {
                viewBinding.visualizerView.addAmplitude(maxAmplitude)
                if (maxAmplitude > viewBinding.seekBarBasisAmplitude.progress) viewBinding.textViewCounter.text = (++counter).toString()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so the activity is created with the night theme already
        // applied.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES) // Force dark mode
        super.onCreate(savedInstanceState)

        viewBinding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)

        // Set sensibility as saved
        sharedPreferences = getSharedPreferences("preference_file_name", Context.MODE_PRIVATE)
        // 7500 is used when no threshold has been saved yet; the value is compared directly with
        // raw amplitude readings.
        val savedSensibility = sharedPreferences.getInt(sensibilityPreferenceName, 7500)
        viewBinding.seekBarBasisAmplitude.progress = savedSensibility

        // Request permission(RECORD_AUDIO)
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.RECORD_AUDIO
            ) != PackageManager.PERMISSION_GRANTED) ActivityCompat.requestPermissions(this, requestPermissionArray, 1)

        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        initialize()
        setSensibilityText()
        // The Context constructor exists only from API 31; older devices use the deprecated
        // no-argument one.
        mediaRecorder = if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) MediaRecorder(this) else @Suppress("DEPRECATION") MediaRecorder()

        // Show ad
        showAd(this, viewBinding.adView)

        // Read & write the value of sensibility
        viewBinding.seekBarBasisAmplitude.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            // Only refreshes the label; the new value is persisted on the next play, not here.
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                setSensibilityText()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}

        })

        // When play button clicked
        viewBinding.playButton.setOnClickListener {
            try {
                // write sensibility in sharedPreferences
                val editor = sharedPreferences.edit()
                // Saved on every play so the threshold in use survives a restart; apply() writes
                // asynchronously.
                editor.putInt(sensibilityPreferenceName, viewBinding.seekBarBasisAmplitude.progress)
                editor.apply()

                // isPause means the recorder is still started, so only resume() is needed and
                // setup is skipped.
                if(isPause) {
                    // from pause to resume
                    mediaRecorder!!.resume()
                } else {
                    // from stop to start
                    // initialize recorder
                    mediaRecorder!!.setAudioSource(MediaRecorder.AudioSource.MIC)
                    // The calls must follow MediaRecorder's order: source, format, encoder, output
                    // file, prepare, start. A call out of order throws IllegalStateException,
                    // which the catch below handles.
                    mediaRecorder!!.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP)
                    mediaRecorder!!.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB)

                    // From Android 10
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        // The audio is written to a file in the app's private files directory,
                        // overwritten on every start; only the amplitude is read by this class.
                        val out = File(this.filesDir, "tmp_media")
                        out.mkdirs()
                        mediaRecorder!!.setOutputFile(File(out, "temp.3gp"))
                    } else {
                        // Before API 29 the audio goes to /dev/null, so nothing is kept.
                        @Suppress("DEPRECATION")
                        mediaRecorder!!.setOutputFile("/dev/null")
                    }

                    // Can throw IOException, handled below by resetting the recorder.
                    mediaRecorder!!.prepare()

                    // start recorder
                    mediaRecorder!!.start()

                    // clear counter
                    counter = 0
                    // The count is cleared only on a fresh start, so after stop the last count
                    // stays visible until the next play.
                    viewBinding.textViewCounter.text = "0"
                }
                viewBinding.textViewStatus.text = getString(R.string.listening)
                setImageButtonEnabled(false, viewBinding.playButton, R.drawable.ic_play_arrow)
                setImageButtonEnabled(true, viewBinding.pauseButton, R.drawable.ic_pause)
                setImageButtonEnabled(true, viewBinding.stopButton, R.drawable.ic_stop)
                // Cleared only after the recorder is running, so the updater starts counting
                // again.
                isPause = false
            } catch (e: IllegalStateException) {
                Log.i("SoundCounter", e.toString())
                // A failed setup is cleared, so the next play can set the recorder up again.
                if(!isPause) mediaRecorder!!.reset()
            } catch (e: IOException) {
                Log.i("SoundCounter", e.toString())
                // Returns the recorder to its initial state so the next play can configure it from
                // scratch.
                mediaRecorder!!.reset()
            }
        }

        // When pause button clicked
        viewBinding.pauseButton.setOnClickListener {
            // The UI and isPause change before pause() is called, so the screen shows paused and
            // readings are ignored even if pause() throws.
            viewBinding.textViewStatus.text = getString(R.string.paused)
            setImageButtonEnabled(true, viewBinding.playButton, R.drawable.ic_play_arrow)
            setImageButtonEnabled(false, viewBinding.pauseButton, R.drawable.ic_pause)
            setImageButtonEnabled(true, viewBinding.stopButton, R.drawable.ic_stop)
            isPause = true

            try {
                mediaRecorder!!.pause()
            }catch (e: Exception) {
                Log.i("SoundCounter", e.toString())
            }
        }

        // When stop button clicked
        viewBinding.stopButton.setOnClickListener {
            viewBinding.textViewStatus.text = getString(R.string.stopped)
            setImageButtonEnabled(true, viewBinding.playButton, R.drawable.ic_play_arrow)
            setImageButtonEnabled(false, viewBinding.pauseButton, R.drawable.ic_pause)
            setImageButtonEnabled(false, viewBinding.stopButton, R.drawable.ic_stop)
            // Cleared so the next play does a full setup, because a stopped recorder cannot be
            // resumed.
            isPause = false

            try {
                // A successful stop returns the recorder to its initial state; any exception is
                // only logged, and the UI already shows stopped.
                mediaRecorder!!.stop()
            } catch (e: Exception) {
                Log.i("SoundCounter", e.toString())
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // stop refreshing as it's destroyed
        handler.removeCallbacks(updater)

        // Clean up
        mediaRecorder!!.reset()
        // The updater is removed first so no poll touches the recorder after release.
        mediaRecorder!!.release()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)

        // Start polling the recorder amplitude, in place of any poll already queued
        handler.removeCallbacks(updater)
        // Focus can change many times, and removing first keeps a single queued updater instead of
        // stacking several, which would multiply the polling rate.
        handler.post(updater)
    }

    /**
     * Device IDs from resources are registered as test devices, and the configuration is set
     * before loadAd so the request uses it.
     */
    private fun showAd(context: Context, adView: AdView) {
        // Show ad
        adView.visibility = View.VISIBLE
        MobileAds.initialize(context) {}
        val testDeviceIds = context.resources.getStringArray(R.array.test_device_id_array).toMutableList()
        val configuration = RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build()
        MobileAds.setRequestConfiguration(configuration)
        val adRequest = AdRequest.Builder().build()
        adView.loadAd(adRequest)
    }

    /**
     * Puts the screen into the stopped state: counter 0, with only play enabled.
     */
    private fun initialize() {
        viewBinding.textViewCounter.text = "0"
        viewBinding.pauseButton.isEnabled = false
        viewBinding.stopButton.isEnabled = false
        setImageButtonEnabled(true, viewBinding.playButton, R.drawable.ic_play_arrow)
        setImageButtonEnabled(false, viewBinding.pauseButton, R.drawable.ic_pause)
        setImageButtonEnabled(false, viewBinding.stopButton, R.drawable.ic_stop)
        viewBinding.textViewStatus.text = getString(R.string.stopped)
    }

    /**
     * A fresh drawable is loaded on every call, so graying the disabled copy never tints the icon
     * shown when the button is enabled.
     */
    private fun setImageButtonEnabled(isEnabled: Boolean, item: ImageButton, iconResId: Int) {
        item.isEnabled = isEnabled
        val icon: Drawable? = ResourcesCompat.getDrawable(resources, iconResId, null)
        item.setImageDrawable(if(isEnabled) {
            icon
        } else  {
            convertDrawableToGrayScale(icon)
        })
    }

    /**
     * mutate() gives this drawable its own state, so the color filter does not spread to other
     * drawables loaded from the same resource. A null input is returned unchanged.
     */
    private fun convertDrawableToGrayScale(drawable: Drawable?): Drawable? {
        if (drawable == null) return null
        val res = drawable.mutate()
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            drawable.colorFilter = BlendModeColorFilter(
                Color.rgb(35,35,35),
                BlendMode.SRC_ATOP
            )
        } else {
            drawable.setColorFilter(Color.GRAY, PorterDuff.Mode.SRC_ATOP)
        }
        return res
    }

    private fun setSensibilityText() {
        // Appends the raw progress to the label, for example the label followed by 7500.
        val text = getString(R.string.sensibility) + viewBinding.seekBarBasisAmplitude.progress
        viewBinding.textViewBasisAmplitude.text = text
    }
}
