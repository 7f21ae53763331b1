package app.payment3;

public class CbpRecord extends com.cysafen.cbp.generic.common.model.ModelException {

}
