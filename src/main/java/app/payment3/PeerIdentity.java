/*
 * Gives PeerIdentity an identity that ignores instance state. equals is true for any two
 * PeerIdentity objects unless the parity check in matchesType throws, and hashCode is constant.
 * Each call rewrites the static sequence, while counter changes only when an object is compared
 * with itself.
 */
package app.payment3;

public class PeerIdentity {
 private static int sequence = 1;
 private static int counter = 0;
 
 @Override
 public boolean equals(Object obj){
 // the counter arithmetic only drives the parity checks below
 int current = counter;
 int masked = current | 63;
 boolean matched = true;
 int next = CounterMath.Ops.combine(masked << 1, ~-(masked & ~(current & 63)), 1, 128);
 sequence = next;
 if(obj == this){
 int updated = (-2 - ~((next ^ 90) + ((next & 90) << 1))) % 128;
 counter = updated;
 int common = updated & 71;
 sequence = (((updated | 71) & ~common) + (common << 1)) % 128;
 return true;
 }
 if(!(obj instanceof PeerIdentity)){
 int diff = current & ~49 | ~current & 49;
 int carry = -(-((current & 49) << 1));
 // The xor-plus-carry pair adds 49 to current, so counter 0 gives sequence 49.
 sequence = ((diff & carry) + (diff | carry)) % 128;
 return false;
 }
 if(!(((PeerIdentity) obj).matchesType(this))){
 int latest = counter;
 int sum = (latest & ~87 | ~latest & 87) + ((latest & 87) << 1);
 sequence = sum % 128;
 return sum % 2 != 0 ? false : matched;
 }
 int latest = counter;
 int diff = latest ^ 35;
 int carry = (latest & 35) << 1;
 sequence = ((diff & carry) + (carry | diff)) % 128;
 return true;
 }

 @Override
 public int hashCode(){
 sequence = (((counter|53) << 1) - (((counter|53) & (~(counter&53)))))%128;
 // A constant 1 keeps hashCode consistent with equals, which reads no instance fields.
 return 1;
 }
 
 public boolean matchesType(final Object obj){
 int current = counter;
 // Computes counter plus 43, e.g. counter 0 gives 43, which is odd, so the method returns
 // normally.
 int sum = (current ^ 43) + ((current & 43) << 1);
 sequence = sum % 128;
 int parity = sum % 2;
 boolean matches = obj instanceof PeerIdentity;
 // an even parity ends in an ArithmeticException
 if(parity == 0){
 int trap = 32 / 0;
 }
 return matches;
 }
}
