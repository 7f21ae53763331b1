/*
 * Makes any two CanEqualBase instances equal unless the other side's canEqual refuses.
 */
package app.payment3;

public class CanEqualBase extends BaseEntry {

   @Override
   public boolean equals(final Object that) {
       if (that == this) {
         return true;
       }
       if (!(that instanceof CanEqualBase)) {
         return false;
       }
       final CanEqualBase other = (CanEqualBase) that;
       // Calling canEqual on the other object lets a subclass reject a plain base instance.
       return other.canEqual(this);
     }

   @Override
   public int hashCode() {
     // Constant, since equals compares no fields.
     return 1;
   }

	public boolean canEqual(final Object other) {
		return other instanceof CanEqualBase;
	}
}
