package app.binding2;

import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import fr.fensavo.macarte.presentation.CrunchyChip;
import fr.fensavo.macarte.presentation.StepperView;

import app.viewbinding.ViewBindingHolder;

public final class StepperBinding implements ViewBindingHolder {
    public final CrunchyChip chip;

    public final StepperView stepper;

    public final AppCompatTextView label;

    /**
     * Keeps only chip, stepper and label. The root view, the four image buttons and rootLayout are
     * accepted but discarded.
     */
    public StepperBinding(View rootView, ImageButton backImageButton, ImageButton confirmImageButton, ImageButton deleteImageButton, ImageButton setupImageButton, ConstraintLayout rootLayout, CrunchyChip chip, StepperView stepper, AppCompatTextView label) {
        this.chip = chip;
        this.stepper = stepper;
        this.label = label;
    }

}
