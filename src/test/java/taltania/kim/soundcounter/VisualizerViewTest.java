package taltania.kim.soundcounter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import taltania.kim.soundcounter.databinding.ActivityMainBinding;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VisualizerViewTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void scalesPeaksToItsHeightAndWrapsAtItsWidth() {
        VisualizerView view = new VisualizerView(context, null);
        view.layout(0, 0, 4, 100);
        for (int peak : new int[] {32767, 100, 100, 100, 16384}) view.addAmplitude(peak);
        Bitmap picture = Bitmap.createBitmap(4, 100, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(picture));
        // The fifth peak took column 0 from the first: half the height, about 49.5 of 99.
        assertEquals(Color.GREEN, picture.getPixel(0, 100 - 48));
        assertEquals(0, picture.getPixel(0, 100 - 52));
        assertEquals(0, picture.getPixel(0, 10));
    }

    @Test
    public void theBindingNamesTheFirstMissingView() {
        ConstraintLayout root = new ConstraintLayout(context);
        AdView adView = new AdView(context, null);
        adView.setId(R.id.adView);
        root.addView(adView);
        NullPointerException missing = assertThrows(NullPointerException.class, () -> ActivityMainBinding.bind(root));
        assertEquals("Missing required view with ID: taltania.kim.soundcounter:id/pauseButton", missing.getMessage());
    }
}
