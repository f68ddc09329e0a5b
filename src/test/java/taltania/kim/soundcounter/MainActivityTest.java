/*
 * Runs the app's launcher activity under Robolectric and checks what a user sees (counter, status,
 * buttons, graph, slider label, ad banner) against peaks fed to the microphone. Each test launches
 * a fresh activity, then drives it by clicks, by lifecycle calls on the controller, and by polls
 * that set ShadowMicrophone's static peak and move the main looper's clock. ShadowMicrophone's
 * static fields (peak, failure, current, reads) are how a test feeds the recorder and sees what
 * the app did with it. Button clicks must be followed by idling the looper, or the posted work has
 * not yet run when the assertions read the screen.
 */
package taltania.kim.soundcounter;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.MediaRecorder;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.io.IOException;
import java.time.Duration;
import java.util.Arrays;

import taltania.kim.soundcounter.databinding.ActivityMainBinding;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMicrophone.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {
    /**
     * Kept so tests can drive the activity's lifecycle (focus changes, pause, stop, destroy) after
     * launch.
     */
    private ActivityController<? extends Activity> controller;
    private Activity activity;

    @Before
    public void launch() throws Exception {
        // ShadowMicrophone's fields are static and shared by every recorder, so each test begins
        // with no waiting peak and no failure to throw.
        ShadowMicrophone.peak = 0;
        ShadowMicrophone.failure = null;
        // Start.launch also idles the main looper, so startup work has finished before any test
        // reads the screen.
        controller = Start.launch();
        activity = controller.get();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Idling runs whatever the click posted, so the screen reflects it before the caller asserts.
     */
    private void click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /**
     * getMaxAmplitude returns the peak and clears it, so a peak set here is read at most once.
     * Moving the clock by one millisecond lets the scheduled poll run and take it.
     */
    private void poll(int peak) {
        ShadowMicrophone.peak = peak;
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1));
    }

    /** Status text, then whether play, pause and stop are enabled, each greyed when it is not. */
    private void assertScreen(String status, boolean play, boolean pause, boolean stop) {
        assertEquals(status, text(R.id.textViewStatus));
        int[] buttons = {R.id.playButton, R.id.pauseButton, R.id.stopButton};
        boolean[] enabled = {play, pause, stop};
        for (int i = 0; i < buttons.length; i++) {
            ImageButton button = activity.findViewById(buttons[i]);
            assertEquals(enabled[i], button.isEnabled());
            // A disabled button is greyed by a colour filter on its drawable; an enabled one has
            // none.
            assertEquals(!enabled[i], button.getDrawable().getColorFilter() != null);
        }
    }

    @Test
    public void opensStoppedInTheDarkAndAsksForTheMicrophone() throws Exception {
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        assertEquals("0", text(R.id.textViewCounter));
        // With nothing stored, the slider starts at 7500 and the label is the sensibility text
        // followed by that number.
        assertEquals(activity.getString(R.string.sensibility) + 7500, text(R.id.textViewBasisAmplitude));
        assertScreen("Stopped", true, false, false);
        assertEquals(Arrays.asList(Manifest.permission.RECORD_AUDIO),
                Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions));

        // Once the permission is granted, a new launch must not ask again.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        assertNull(shadowOf(Start.launch().get()).getLastRequestedPermission());
    }

    @Test
    public void movingTheSliderRewritesTheLabel() {
        ((SeekBar) activity.findViewById(R.id.seekBarBasisAmplitude)).setProgress(1234);
        assertEquals(activity.getString(R.string.sensibility) + 1234, text(R.id.textViewBasisAmplitude));
    }

    @Test
    public void playSetsUpAndStartsTheRecorder() {
        click(R.id.playButton);
        ShadowMicrophone recorder = ShadowMicrophone.current;
        assertEquals(MediaRecorder.AudioSource.MIC, recorder.getAudioSource());
        assertEquals(MediaRecorder.OutputFormat.THREE_GPP, recorder.getOutputFormat());
        assertEquals(MediaRecorder.AudioEncoder.AMR_NB, recorder.getAudioEncoder());
        // The recording goes to a file inside the app's own files directory.
        assertTrue(recorder.outputFile.getPath().startsWith(activity.getFilesDir().getPath()));
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, recorder.getState());
        assertScreen("Listening", false, true, true);
    }

    @Test
    public void countsEachPollAboveTheSliderOnly() {
        click(R.id.playButton);
        // The slider is a strict threshold: 7501 counts, 7500 (equal) and 100 do not.
        poll(7501);
        assertEquals("1", text(R.id.textViewCounter));
        poll(7500);
        poll(100);
        assertEquals("1", text(R.id.textViewCounter));

        // Focus lost and back, as after a dialog: still one poll each millisecond.
        controller.windowFocusChanged(false).windowFocusChanged(true);
        shadowOf(getMainLooper()).idle();
        // Reads are zeroed only after the focus change has settled, so the count below covers just
        // the one poll.
        ShadowMicrophone.reads = 0;
        poll(0);
        assertEquals(1, ShadowMicrophone.reads);
    }

    @Test
    public void graphsEachNonZeroPeakFromTheBottom() {
        click(R.id.playButton);
        // A zero peak takes no column, so the full peak lands in column 0 and the half peak in
        // column 1.
        poll(0);
        poll(32767);
        poll(16384);
        View graph = activity.findViewById(R.id.visualizerView);
        Bitmap picture = Bitmap.createBitmap(graph.getWidth(), graph.getHeight(), Bitmap.Config.ARGB_8888);
        graph.draw(new Canvas(picture));
        // For a height of 100, top is row 10 and middle row 60. A full bar covers both; a half bar
        // rises only to about row 50, so it covers row 60 but not row 10.
        int top = graph.getHeight() / 10;
        int middle = graph.getHeight() * 6 / 10;
        // Column 0 holds the first non-zero peak, the full one; column 1 the half one.
        assertEquals(Color.GREEN, picture.getPixel(0, top));
        assertEquals(Color.GREEN, picture.getPixel(0, graph.getHeight() - 6));
        assertEquals(Color.GREEN, picture.getPixel(1, middle));
        // Zero is a fully transparent pixel, where nothing was drawn.
        assertEquals(0, picture.getPixel(1, top));
    }

    @Test
    public void pauseStopsCountingAndPlayResumesTheCount() {
        click(R.id.playButton);
        poll(8000);
        click(R.id.pauseButton);
        assertScreen("Paused", true, false, true);
        // While paused, the app does not count this peak; the counter stays at 1.
        poll(8000);
        assertEquals("1", text(R.id.textViewCounter));

        click(R.id.playButton);
        // Play after pause resumes the same recorder rather than setting up a new one.
        assertEquals(Arrays.asList("pause", "resume"), ShadowMicrophone.current.calls);
        assertScreen("Listening", false, true, true);
        poll(8000);
        assertEquals("2", text(R.id.textViewCounter));
    }

    @Test
    public void stopEnablesOnlyPlayAndTheNextPlayStartsAfresh() {
        click(R.id.playButton);
        poll(8000);
        click(R.id.stopButton);
        assertScreen("Stopped", true, false, false);
        // After stop the recorder is back in its initial state. The next play prepares it again,
        // and the counter restarts at 0.
        assertEquals(ShadowMediaRecorder.STATE_INITIAL, ShadowMicrophone.current.getState());

        click(R.id.playButton);
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, ShadowMicrophone.current.getState());
        assertEquals("0", text(R.id.textViewCounter));
        poll(8000);
        assertEquals("1", text(R.id.textViewCounter));
    }

    @Test
    public void theSliderValueStoredOnPlayIsShownOnTheNextLaunch() throws Exception {
        ((SeekBar) activity.findViewById(R.id.seekBarBasisAmplitude)).setProgress(1234);
        click(R.id.playButton);
        // The slider value must outlive the activity being destroyed, because play stored it.
        controller.pause().stop().destroy();
        SeekBar slider = Start.launch().get().findViewById(R.id.seekBarBasisAmplitude);
        assertEquals(1234, slider.getProgress());
    }

    @Test
    public void showsTheAdBannerForTheTestDevices() {
        assertEquals(View.VISIBLE, activity.findViewById(R.id.adView).getVisibility());
        assertTrue(MobileAds.isInitialized());
        // The test device ids given to MobileAds are exactly those in the resource array.
        assertEquals(Arrays.asList(activity.getResources().getStringArray(R.array.test_device_id_array)),
                MobileAds.getRequestConfiguration().getTestDeviceIds());
        // AdView extends TextView, and loadAd sets its text to "Ad", so this shows an ad was
        // requested.
        assertEquals("Ad", text(R.id.adView));
    }

    @Test
    public void closingStopsPollingAndReleasesTheRecorder() {
        click(R.id.playButton);
        controller.pause().stop().destroy();
        // Destroying the activity resets and releases the recorder. The poll afterwards must not
        // change the counter.
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, ShadowMicrophone.current.getState());
        assertTrue(ShadowMicrophone.current.calls.contains("reset"));
        poll(8000);
        assertEquals("0", text(R.id.textViewCounter));
    }

    @Test
    public void aRecorderThatFailsOnPlayLeavesTheScreenAsItWas() {
        // Failures thrown from prepare of either kind leave the screen stopped. Each is logged
        // once under the SoundCounter tag, giving two entries.
        for (Exception failure : new Exception[] {new IOException("no file"), new IllegalStateException("busy")}) {
            ShadowMicrophone.failure = failure;
            click(R.id.playButton);
            assertScreen("Stopped", true, false, false);
        }
        assertEquals(2, ShadowLog.getLogsForTag("SoundCounter").size());

        ShadowMicrophone.failure = null;
        click(R.id.playButton);
        assertScreen("Listening", false, true, true);
    }

    @Test
    public void aPauseOrStopThatFailsIsLogged() {
        click(R.id.playButton);
        // Pause and stop both throw. The screen still moves to Paused and then Stopped, counting
        // stops, and each failure adds one log entry.
        ShadowMicrophone.failure = new IllegalStateException("not recording");
        click(R.id.pauseButton);
        assertScreen("Paused", true, false, true);
        poll(8000);
        assertEquals("0", text(R.id.textViewCounter));
        click(R.id.stopButton);
        assertScreen("Stopped", true, false, false);
        assertEquals(2, ShadowLog.getLogsForTag("SoundCounter").size());
    }

    @Test
    public void theBindingNamesTheFirstMissingView() {
        // The root holds only the ad view, so binding fails at the first required view it checks
        // and cannot find. The message names that view by its resource name.
        ConstraintLayout root = new ConstraintLayout(activity);
        AdView adView = new AdView(activity, null);
        adView.setId(R.id.adView);
        root.addView(adView);
        NullPointerException missing = assertThrows(NullPointerException.class, () -> ActivityMainBinding.bind(root));
        assertEquals("Missing required view with ID: taltania.kim.soundcounter:id/pauseButton", missing.getMessage());
    }
}
