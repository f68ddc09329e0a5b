package taltania.kim.soundcounter;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VisualizerViewTest {
    @Test
    public void scalesPeaksToItsHeightAndWrapsAtItsWidth() {
        VisualizerView view = new VisualizerView(RuntimeEnvironment.getApplication(), null);
        view.layout(0, 0, 4, 100);
        for (int peak : new int[] {32767, 100, 100, 100, 16384}) view.addAmplitude(peak);
        Bitmap picture = Bitmap.createBitmap(4, 100, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(picture));
        // The fifth peak took column 0 from the first: half the height, about 49.5 of 99.
        assertEquals(Color.GREEN, picture.getPixel(0, 100 - 48));
        assertEquals(0, picture.getPixel(0, 100 - 52));
        assertEquals(0, picture.getPixel(0, 10));

        // Shrunk while the next column is 1: the next peak goes to column 0 of the new width.
        view.layout(0, 0, 1, 100);
        view.addAmplitude(100);
    }
}
