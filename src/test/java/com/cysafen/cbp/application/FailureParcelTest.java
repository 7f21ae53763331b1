package com.cysafen.cbp.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A failure crosses the wallet service's binder in every callback: it must come back with its
 * type and message, and engine failures must stay apart from the biometric prompt's.
 */
@RunWith(RobolectricTestRunner.class)
public class FailureParcelTest {

    @Test
    public void failureComesBackFromAParcelWithItsTypeAndMessage() {
        Failure sent = new Failure(Failure.Type.WRONG_PIN, "2 tries left");
        Parcel parcel = Parcel.obtain();
        sent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);

        Failure received = Failure.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        assertEquals(Failure.Type.WRONG_PIN, received.getType());
        assertEquals("2 tries left", received.getMessage());
        assertEquals("WRONG_PIN", received.name());
    }

    @Test
    public void onlyBiometricFailuresFallOutsideTheEngineGroup() {
        assertTrue(Failure.UNKNOWN.instanceOf(Failure.FailureGroup.CBP_ERROR));
        assertFalse(BiometricFailure.LOCKOUT.instanceOf(Failure.FailureGroup.CBP_ERROR));
        assertTrue(BiometricFailure.LOCKOUT.instanceOf(Failure.FailureGroup.BIOMETRIC_ERROR));
    }
}
