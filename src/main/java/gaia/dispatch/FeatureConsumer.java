/*
 * Dispatch callback keyed by x: 0 calls GaiaStateListener.onUpdated, and any other value calls
 * GaiaVoiceListener.onUpdated. A listener of the wrong type throws ClassCastException.
 */
package gaia.dispatch;

import java.util.function.Consumer;

import listener.GaiaStateListener;
import listener.GaiaVoiceListener;

public final class FeatureConsumer implements Consumer{

    public final int x;
    public final Object value;

    public FeatureConsumer(final int y, final Object value){
        this.x = y;
        this.value = value;
    }

    @Override
    public final void accept(final Object object){

       switch (x){
            case 0 : {
                ((GaiaStateListener) object).onUpdated();
                break;
            }
            // Any nonzero x, negative values included, reaches the voice listener.
            default : {
                ((GaiaVoiceListener) object).onUpdated();
                break;}
        }
    }
}
