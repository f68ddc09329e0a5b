/*
 * Turns the activity_main layout into an object holding typed references to its root
 * ConstraintLayout and nine child views: the ad banner, three image buttons, a seek bar, three
 * text views and a VisualizerView. Callers either inflate the layout through one of the two
 * inflate overloads, which both end in bind, or call bind on a view tree they already have. bind
 * looks up every child by id, and construction succeeds only if all of them are found, so each
 * public field of a returned instance is non-null.
 */
package taltania.kim.soundcounter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.AdView;

import taltania.kim.soundcounter.R;
import taltania.kim.soundcounter.VisualizerView;

public final class ActivityMainBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot, so callers reach the layout root through the
     * ViewBinding interface.
     */
    private final ConstraintLayout rootView;
    public final AdView adView;
    public final ImageButton pauseButton;
    public final ImageButton playButton;
    public final SeekBar seekBarBasisAmplitude;
    public final ImageButton stopButton;
    public final TextView textViewBasisAmplitude;
    public final TextView textViewCounter;
    public final TextView textViewStatus;
    public final VisualizerView visualizerView;

    private ActivityMainBinding(ConstraintLayout rootView, AdView adView, ImageButton pauseButton, ImageButton playButton, SeekBar seekBarBasisAmplitude, ImageButton stopButton, TextView textViewBasisAmplitude, TextView textViewCounter, TextView textViewStatus, VisualizerView visualizerView) {
        this.rootView = rootView;
        this.adView = adView;
        this.pauseButton = pauseButton;
        this.playButton = playButton;
        this.seekBarBasisAmplitude = seekBarBasisAmplitude;
        this.stopButton = stopButton;
        this.textViewBasisAmplitude = textViewBasisAmplitude;
        this.textViewCounter = textViewCounter;
        this.textViewStatus = textViewStatus;
        this.visualizerView = visualizerView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates without a parent, so the root gets no layout parameters from a container and is not
     * attached anywhere.
     */
    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When parent is non-null it supplies layout parameters during inflation even though
     * attachment is handled separately below.
     */
    public static ActivityMainBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here so that inflate returns the layout's own root rather
        // than the parent; bind needs that root to look up the children and to cast it to
        // ConstraintLayout.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        // Attaching by hand after inflation gives the same placement in parent while keeping the
        // returned view equal to the layout root.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Requires rootView to be a ConstraintLayout, because the result stores it under that type;
     * the lookups run in a fixed order and stop at the first missing view.
     */
    public static ActivityMainBinding bind(View rootView) {
        // Tracks the view currently being looked up, for the error message
        int id = R.id.adView;
        AdView adView = ViewBindings.findChildViewById(rootView, R.id.adView);
        if (adView != null) {
            id = R.id.pauseButton;
            ImageButton pauseButton = ViewBindings.findChildViewById(rootView, R.id.pauseButton);
            if (pauseButton != null) {
                id = R.id.playButton;
                ImageButton playButton = ViewBindings.findChildViewById(rootView, R.id.playButton);
                if (playButton != null) {
                    id = R.id.seekBarBasisAmplitude;
                    SeekBar seekBarBasisAmplitude = ViewBindings.findChildViewById(rootView, R.id.seekBarBasisAmplitude);
                    if (seekBarBasisAmplitude != null) {
                        id = R.id.stopButton;
                        ImageButton stopButton = ViewBindings.findChildViewById(rootView, R.id.stopButton);
                        if (stopButton != null) {
                            id = R.id.textViewBasisAmplitude;
                            TextView textViewBasisAmplitude = ViewBindings.findChildViewById(rootView, R.id.textViewBasisAmplitude);
                            if (textViewBasisAmplitude != null) {
                                id = R.id.textViewCounter;
                                TextView textViewCounter = ViewBindings.findChildViewById(rootView, R.id.textViewCounter);
                                if (textViewCounter != null) {
                                    id = R.id.textViewStatus;
                                    TextView textViewStatus = ViewBindings.findChildViewById(rootView, R.id.textViewStatus);
                                    if (textViewStatus != null) {
                                        id = R.id.visualizerView;
                                        VisualizerView visualizerView = ViewBindings.findChildViewById(rootView, R.id.visualizerView);
                                        if (visualizerView != null) {
                                            // Reached only when all nine lookups have returned
                                            // non-null views.
                                            return new ActivityMainBinding((ConstraintLayout) rootView, adView, pauseButton, playButton, seekBarBasisAmplitude, stopButton, textViewBasisAmplitude, textViewCounter, textViewStatus, visualizerView);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // id holds the first lookup that failed: if adView and pauseButton are found but
        // playButton is not, id is R.id.playButton, and the message names that resource in the
        // platform's package:type/entry form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
