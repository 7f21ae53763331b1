/*
 * Checked exception for the payment code, with the four usual Exception constructors passing
 * message and cause straight to the superclass.
 */
package app.payment;

public class AppException
  extends Exception
{
  public AppException() {}
  
  public AppException(String paramString)
  {
    super(paramString);
  }
  
  public AppException(String paramString, Throwable paramThrowable)
  {
    super(paramString, paramThrowable);
  }
  
  public AppException(Throwable paramThrowable)
  {
    super(paramThrowable);
  }
}
