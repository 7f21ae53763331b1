/*
 * Carries one in-app message and lets it pass between Android components as a Parcelable.
 * writeToParcel writes the eight fields in declaration order, with enums as names and both
 * instants as Serializable, and Creator.createFromParcel reads them back in exactly that order, so
 * the two must change together. equals and hashCode cover all eight fields, including the mutable
 * updateDate and status, so changing either on a message already used as a hash key makes it
 * unfindable.
 */
package fr.fensavo.macarte.data.model.message

import android.os.Parcel
import android.os.Parcelable
import org.threeten.bp.Instant as DateTime

class Message(

    val idMessage: String,
    val title: String,
    val text: String,
    val type: MessageType,
    var updateDate: DateTime,
    val endDate: DateTime,
    val link: String?,
    var status: MessageStatus,
) : Parcelable {

    /**
     * No file descriptors are written, so the flags are 0.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(this.idMessage)
        out.writeString(this.title)
        out.writeString(this.text)
        // Enums are written as their names; on reading, valueOf throws IllegalArgumentException
        // for any name that is not one of the constants.
        out.writeString(this.type.name)
        out.writeSerializable(this.updateDate)
        out.writeSerializable(this.endDate)
        // link is the only nullable field: writeString accepts null, and the matching read keeps
        // it without an assertion.
        out.writeString(this.link)
        out.writeString(this.status.name)
    }

    override fun equals(other: Any?): Boolean {

        if (this === other) {
            return true
        }

        if (other !is Message) {
            return false
        }

        if (this.idMessage != other.idMessage) {
            return false
        }

        if (this.title != other.title) {
            return false
        }

        if (this.text != other.text) {
            return false
        }

        if (this.type != other.type) {
            return false
        }

        if (this.updateDate != other.updateDate) {
            return false
        }

        if (this.endDate != other.endDate) {
            return false
        }

        if (this.link != other.link) {
            return false
        }

        return this.status == other.status
    }

    override fun hashCode(): Int {

        val prime: Int = 31
        var result: Int = this.idMessage.hashCode()

        result = prime * result + this.title.hashCode()
        result = prime * result + this.text.hashCode()
        result = prime * result + this.type.hashCode()
        result = prime * result + this.updateDate.hashCode()
        result = prime * result + this.endDate.hashCode()
        // The link is the only term that can be null, and it then counts as 0.
        result = prime * result + (this.link?.hashCode() ?: 0)
        result = prime * result + this.status.hashCode()

        return result
    }

    override fun toString(): String {
        return "Message" +
            "(idMessage=" + this.idMessage +
            ", title=" + this.title +
            ", text=" + this.text +
            ", type=" + this.type +
            ", updateDate=" + this.updateDate +
            ", endDate=" + this.endDate +
            ", link=" + this.link +
            ", status=" + this.status +
            ")"
    }

    class Creator : Parcelable.Creator<Message> {

        override fun createFromParcel(parcel: Parcel): Message {
            // Every read except link is asserted with !!, so a parcel with null in any other slot
            // throws NullPointerException here.
            return Message(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                MessageType.valueOf(parcel.readString()!!),
                parcel.readSerializable()!! as DateTime,
                parcel.readSerializable()!! as DateTime,
                parcel.readString(),
                MessageStatus.valueOf(parcel.readString()!!),
            )
        }

        override fun newArray(size: Int): Array<Message?> = arrayOfNulls(size)
    }

    companion object {

        /**
         * Android finds a Parcelable's creator through a static field named CREATOR, and JvmField
         * makes this one a plain static field.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Message> = Creator()
    }
}
