package com.cysafen.cbp.domain.cvm;

import android.os.Parcel;
import android.os.Parcelable;

import com.cysafen.cbp.application.Failure;
import com.cysafen.cbp.wallet.common.model.CvmType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * ActiveCvms class
 */
public class ActiveCvms implements Parcelable, Serializable {
	/** List of activated CVMs */
    private List<CvmType> activeCvms = new ArrayList<>();

	/** Reflects the failure of the CVM */
    private Failure failure = null;

    public ActiveCvms(){

    }

    public ActiveCvms(Parcel in) {

        // Reads in the order writeToParcel writes, replacing the empty default list; failure comes
        // back null when none was set.
        this.activeCvms = (List) in.readSerializable();
        this.failure = (Failure) in.readSerializable();

    }

    public static final Creator<ActiveCvms> CREATOR = new Creator<ActiveCvms>(){

        @Override
        public ActiveCvms createFromParcel(Parcel in) {
            return readCvms(in);
        }

        @Override
        public ActiveCvms[] newArray(int size) {
            return newCvmsArray(size);
        }

        public ActiveCvms[] newCvmsArray(int size) {
            return new ActiveCvms[size];
        }

        public ActiveCvms readCvms(Parcel in) {
            return new ActiveCvms(in);
        }
    };

	/**
	 * Add activated CVMs to the CVM list
	 *
	 * @param cvmList CVMs to add
	 */
	public void addActiveCvms(List<CvmType> cvmList) {
        // Duplicates are kept, and a null cvmList throws NullPointerException.
        activeCvms.addAll(cvmList);
	}

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Get the list of activated CVMs
     *
     * @return list of activated CVMs
     */
    public List<CvmType> getActiveCvms() {
        // Returns the live list, so changes by the caller alter this object.
        return activeCvms;
    }

    /**
     * Get the failure
     *
     * @return The failure of the CVM
     */
    public Failure getFailure() {
        return failure;
    }

    /**
     * Set the failure
     *
     * @param failure reflects the failure of the CVM
     */
    public void setFailure(Failure failure) {
        this.failure = failure;
	}

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Write order must match the Parcel constructor, which reads the list first and the
        // failure second; swapping either side misreads both fields.
        parcel.writeSerializable((Serializable) activeCvms);
        parcel.writeSerializable((Serializable) failure);
    }
}
