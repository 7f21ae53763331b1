/*
 * Unchecked exception with no state and only the implicit default constructor.
 */
package app.payment3;

public class CvmException extends RuntimeException
{
}
