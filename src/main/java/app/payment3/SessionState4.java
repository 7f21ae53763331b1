/*
 * Feature check built on one shared instance whose CardSession is replaced on every getInstance
 * call, so the latest session applies to all holders. It is supported while the registry index
 * exceeds the session limit's count.
 */
package app.payment3;

public class SessionState4 extends HceFeature{
    private CardSession config;
    private static SessionState4 sInstance;

    private SessionState4(){}

    public static SessionState4 getInstance(CardSession config){
        if(sInstance == null){
            sInstance = new SessionState4();
        }
        sInstance.setConfig(config);
        return sInstance;
    }

    private void setConfig(CardSession config){
        this.config = config;
    }

    @Override
    public boolean isSupported(){
        return CardRegistry.getIndex() > config.getLimit().getCount();
    }

    @Override
    public Object getValue(){
        return getDefaultStatus();
    }

    public Enum getDefaultStatus(){
        return PaymentStatus.DEFAULT;
    }
}
