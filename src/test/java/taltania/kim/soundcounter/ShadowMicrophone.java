package taltania.kim.soundcounter;

import android.media.MediaRecorder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The host's microphone in the tests: Robolectric's recorder, fed peaks and made to fail by the test. */
@Implements(MediaRecorder.class)
public class ShadowMicrophone extends ShadowMediaRecorder {
    static int peak;
    static Exception failure;
    static ShadowMicrophone current;
    static int reads;
    final List<String> calls = new ArrayList<>();
    File outputFile;

    @Implementation
    protected void setAudioSource(int source) {
        current = this;
        // Like a real recorder: the source comes before the output format.
        if (getState() > STATE_INITIALIZED) throw new IllegalStateException("setAudioSource after setOutputFormat");
        super.setAudioSource(source);
    }

    @Implementation
    protected void setOutputFile(File file) {
        outputFile = file;
    }

    /** Like a real recorder: the peak since the last read. */
    @Implementation
    protected int getMaxAmplitude() {
        reads++;
        int read = peak;
        peak = 0;
        return read;
    }

    @Implementation
    protected void prepare() {
        fail();
        super.prepare();
    }

    @Implementation
    protected void pause() {
        fail();
        calls.add("pause");
    }

    @Implementation
    protected void resume() {
        calls.add("resume");
    }

    @Implementation
    protected void stop() {
        fail();
        super.stop();
    }

    @Implementation
    protected void reset() {
        calls.add("reset");
        super.reset();
    }

    @SuppressWarnings("unchecked")
    private static <E extends Exception> void fail() throws E {
        if (failure != null) throw (E) failure;
    }
}
