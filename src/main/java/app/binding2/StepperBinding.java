/*
 * Holds typed references to a stepper screen's views as final fields, each filled once by the
 * constructor. These are four image buttons, the constraint layout of the button row, a chip, a
 * stepper and a label.
 */
package app.binding2;

import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import fr.fensavo.macarte.presentation.CrunchyChip;
import fr.fensavo.macarte.presentation.StepperView;

import app.viewbinding.ViewBindingHolder;

public final class StepperBinding implements ViewBindingHolder {
    public final ImageButton buttonBack;
    /**
     * Set from confirmImageButton, while buttonClose2 takes deleteImageButton and buttonInfo takes
     * setupImageButton. Argument order decides which view each field holds.
     */
    public final ImageButton buttonClose;
    public final ImageButton buttonClose2;
    public final ImageButton buttonInfo;
    /**
     * Takes the constructor's rootLayout argument.
     */
    public final ConstraintLayout buttons;
    public final CrunchyChip chip;

    public final StepperView stepper;

    public final AppCompatTextView label;

    /**
     * Keeps the four image buttons, the button row, chip, stepper and label. The root view is
     * accepted but discarded.
     */
    public StepperBinding(View rootView, ImageButton backImageButton, ImageButton confirmImageButton, ImageButton deleteImageButton, ImageButton setupImageButton, ConstraintLayout rootLayout, CrunchyChip chip, StepperView stepper, AppCompatTextView label) {
        this.buttonBack = backImageButton;
        this.buttonClose = confirmImageButton;
        this.buttonClose2 = deleteImageButton;
        this.buttonInfo = setupImageButton;
        this.buttons = rootLayout;
        this.chip = chip;
        this.stepper = stepper;
        this.label = label;
    }

}
