/*
 * Dispatch callback selected by kind: 0 calls GaiaEventListener.onError, and any other value casts
 * packetType to StateValue and passes it to GaiaStateListener.onError.
 */
package gaia.dispatch;

import packet.PacketTarget;

import value.StateValue;

import listener.GaiaEventListener;
import listener.GaiaStateListener;

import java.util.function.Consumer;

public final class NotifyConsumer implements Consumer {
  public final int kind;
  public final Enum packetType;

  public NotifyConsumer(final Enum packetType, final PacketTarget packetTarget, int notifycons) {
    this.kind = notifycons;

    this.packetType = packetType;
  }

  @Override
  public final void accept(Object object) {
    int notifycon = this.kind;
    switch (notifycon) {
      case 0:
        ((GaiaEventListener) object).onError();
        break;
      // packetType must be a StateValue here or the cast throws ClassCastException;
      // AncNotifyRegistry passes kind 0 and so never reaches this path.
      default:
        ((GaiaStateListener) object).onError((StateValue) packetType);
    }
  }
}
