/*
 * A checked exception type that carries an optional detail message.
 */
package com.cysafen.cbp.generic.common.model;

public class ModelException
  extends Exception
{
  public ModelException() {}
  
  public ModelException(String paramString)
  {
    super(paramString);
  }
}
